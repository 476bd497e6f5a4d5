/*
 * Lazily reads the fragment argument keyed by the delegated property's name as an Int, throwing if
 * it is absent.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class SubsiteSelectedIdDelegate : LazyProvider<Fragment, Int> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int> = lazy {
        thisRef.requireArguments()[prop.name] as Int
    }
}
