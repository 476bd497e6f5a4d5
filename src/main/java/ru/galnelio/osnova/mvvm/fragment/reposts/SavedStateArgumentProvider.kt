/*
 * Reads an Int from saved state, keyed by the given property's name, on every invocation.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

class SavedStateArgumentProvider(
    model: RepostsViewModel,
    private val property: KProperty<*>,
    private val savedState: SavedStateHandle
) : () -> Int {
    /**
     * A missing or non-Int value makes this cast throw.
     */
    override operator fun invoke() = savedState.get<Any>(property.name) as Int
}
