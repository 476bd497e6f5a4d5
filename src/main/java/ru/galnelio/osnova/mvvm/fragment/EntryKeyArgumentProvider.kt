/*
 * Lazily reads an EntryKey from the fragment's arguments under the property's name, yielding null
 * when that key is absent.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.util.LazyProvider
import kotlin.reflect.KProperty

class EntryKeyArgumentProvider : LazyProvider<Any, EntryKey?> {
    override fun provideDelegate(
        thisRef: Any,
        prop: KProperty<*>
    ): Lazy<EntryKey?> = lazy {
        (thisRef as Fragment).requireArguments().get(prop.name) as EntryKey?
    }
}
