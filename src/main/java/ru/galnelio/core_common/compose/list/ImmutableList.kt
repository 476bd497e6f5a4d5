package ru.galnelio.core_common.compose.list

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so composables taking it can skip
 * recomposition while an equal list comes in.
 */
@Immutable
class ImmutableList<T>(val items: List<T>) : List<T> by items {
    override fun equals(other: Any?): Boolean = other is ImmutableList<*> && items == other.items

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = items.toString()

    companion object {
        fun <T> empty(): ImmutableList<T> = ImmutableList(emptyList())

        fun <T> from(items: List<T>): ImmutableList<T> = ImmutableList(items)

        fun <T> of(items: List<T>): ImmutableList<T> = from(items)

        fun <T> immutable(items: List<T>): ImmutableList<T> = from(items)

        fun <T> toImmutableList(items: List<T>): ImmutableList<T> = from(items)

        fun <T> collectImmutable(items: List<T>): ImmutableList<T> = from(items)
    }
}
