/*
 * Lazily reads a nullable SubsiteEditorPojo from the fragment's arguments, keyed by the delegated
 * property's name.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.db.pojo.SubsiteEditorPojo
import ru.galnelio.osnova.util.LazyProvider

internal class SubsiteEditorArgumentProvider : LazyProvider<Any, SubsiteEditorPojo?> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>) = lazy {
        val fragment = thisRef as Fragment
        // Throws if no arguments bundle was set; a missing key gives null, and a value of another
        // type fails the cast.
        fragment.requireArguments().get(property.name) as SubsiteEditorPojo?
    }
}
