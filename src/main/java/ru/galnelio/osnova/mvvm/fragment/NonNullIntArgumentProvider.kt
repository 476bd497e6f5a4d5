/*
 * Lazily reads an Int fragment argument keyed by the property name, and the first access throws if
 * it is missing or not an Int.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.util.LazyProvider
import kotlin.reflect.KProperty

class NonNullIntArgumentProvider : LazyProvider<Any, Int> {
    override fun provideDelegate(
        thisRef: Any,
        prop: KProperty<*>
    ): Lazy<Int> = lazy {
        (thisRef as Fragment).requireArguments().get(prop.name) as Int
    }
}
