/*
 * Lazily reads an Int fragment argument whose bundle key is the delegated property's name, on
 * first access.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class IntArgumentDelegate : LazyProvider<Fragment, Int> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>) = lazy {
        thisRef.requireArguments()[prop.name] as Int
    }
}
