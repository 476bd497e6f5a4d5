/*
 * Lazily reads a Boolean fragment argument keyed by the property name, and the first access throws
 * if it is missing or not a Boolean.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.util.LazyProvider
import kotlin.reflect.KProperty

class NonNullBooleanArgumentProvider : LazyProvider<Any, Boolean> {
    override fun provideDelegate(
        thisRef: Any,
        prop: KProperty<*>
    ): Lazy<Boolean> = lazy {
        (thisRef as Fragment).requireArguments().get(prop.name) as Boolean
    }
}
