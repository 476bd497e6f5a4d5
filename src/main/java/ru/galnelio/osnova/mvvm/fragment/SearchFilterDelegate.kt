/*
 * Lazily reads the fragment argument keyed by the delegated property's name as a Boolean, throwing
 * if it is missing.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class SearchFilterDelegate : LazyProvider<Fragment, Boolean> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Boolean> = lazy {
        thisRef.requireArguments()[prop.name] as Boolean
    }
}
