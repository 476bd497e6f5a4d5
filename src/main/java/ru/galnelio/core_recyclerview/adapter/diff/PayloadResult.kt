package ru.galnelio.core_recyclerview.adapter.diff

/**
 * Represents a diff compare result with [DifferListItem]
 */
sealed interface PayloadResult {
    /**
     * Returned if I can't really check what changes to the item appeared.
     */
    object CalculateImpossible : PayloadResult

    /**
     * Returned when you are sure that the entire object and all its fields are identical.
     */
    object IsContentEquals : PayloadResult

    /**
     * Returned when you know the changes that need to be updated in UI
     */
    class Change <T : ChangedPayload>(val value: T) : PayloadResult {

        /**
         * Equality rests only on the wrapped value, so two Change results with equal values are
         * equal whatever T is.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Change<*>) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            // Kept consistent with equals: the hash is the value's hash.
            return value.hashCode()
        }

        override fun toString(): String {
            return "Change(value=$value)"
        }
    }
}
