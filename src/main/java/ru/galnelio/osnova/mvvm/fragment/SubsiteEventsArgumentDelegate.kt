/*
 * Supplies a lazy Int read from the fragment's arguments under the property's name, so thisRef
 * must be a Fragment holding that key.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import ru.galnelio.osnova.util.LazyProvider

internal class SubsiteEventsArgumentDelegate: LazyProvider<Any, Int> {

    override fun provideDelegate(thisRef: Any, property: KProperty<*>): kotlin.Lazy<Int>
            = lazy { (thisRef as Fragment).requireArguments().get(property.name) as Int }

}
