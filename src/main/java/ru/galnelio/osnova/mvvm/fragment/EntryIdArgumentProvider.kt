/*
 * Lazily reads a nullable Int from the fragment's arguments, keyed by the delegated property's
 * name.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

class EntryIdArgumentProvider : LazyProvider<Fragment, Int?> {
    override fun provideDelegate(thisRef: Fragment, prop: KProperty<*>): Lazy<Int?> = lazy { thisRef.requireArguments().get(prop.name) as Int? }
}
