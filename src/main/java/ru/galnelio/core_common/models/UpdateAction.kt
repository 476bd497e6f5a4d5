package ru.galnelio.core_common.models

/**
 * An edit to one field: set it to a new value, clear it, or keep the value it has.
 */
sealed interface UpdateAction<out T> {
    data class Modify<T>(val value: T) : UpdateAction<T>

    data object Delete : UpdateAction<Nothing>

    data class Preserve<T>(val value: T) : UpdateAction<T>
}
