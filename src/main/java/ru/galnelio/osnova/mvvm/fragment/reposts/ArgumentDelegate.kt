package ru.galnelio.osnova.mvvm.fragment.reposts

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

/**
 * Reads the Int argument from saved state on every call, so later changes to the saved value are
 * seen.
 */
class ArgumentDelegate(
    t: RepostsViewModel,
    private val property: KProperty<*>,
    private val savedStateHandle: SavedStateHandle
) : () -> Int {
    // Reads the argument stored under the property's name; a missing value fails the cast
    override fun invoke(): Int {
        return savedStateHandle.get<Any>(property.name) as Int
    }
}
