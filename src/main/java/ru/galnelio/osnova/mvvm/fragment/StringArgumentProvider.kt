/*
 * Lazily reads a nullable String from the fragment's arguments, keyed by the delegated property's
 * name.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

internal class StringArgumentProvider : LazyProvider<Any, String?> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>) = lazy {
        val fragment = thisRef as Fragment
        // Throws if no arguments bundle was set; a missing key gives null.
        fragment.requireArguments().get(property.name) as String?
    }
}
