/*
 * Lazily reads a Boolean fragment argument keyed by the property name, giving null if absent,
 * while a non-Boolean value throws.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import ru.galnelio.osnova.util.LazyProvider
import kotlin.reflect.KProperty

class NullableBooleanArgumentProvider : LazyProvider<Any, Boolean?> {
    override fun provideDelegate(
        thisRef: Any,
        prop: KProperty<*>
    ): Lazy<Boolean?> = lazy {
        (thisRef as Fragment).requireArguments().get(prop.name) as Boolean?
    }
}
