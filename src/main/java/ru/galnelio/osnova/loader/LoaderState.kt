/*
 * Models a loader phase: loading, idle, or failed with an error. Each subclass compares its own
 * type in equals, so Loading and NotLoading with the same flags are never equal. Failed always
 * passes false for both flags.
 */
package ru.galnelio.osnova.loader

sealed class LoaderState(
    val isReload: Boolean,
    val endOfPaginationReached: Boolean
) {
    class Loading(isReload: Boolean, endOfPaginationReached: Boolean) : LoaderState(isReload, endOfPaginationReached) {
        override fun equals(other: Any?): Boolean {
            return other is Loading && other.isReload == isReload && other.endOfPaginationReached == endOfPaginationReached
        }

        /**
         * Adds the two hashes instead of weighting them, so the flags are order-insensitive. For
         * example, Loading(true, false) and Loading(false, true) both give 1231 + 1237 = 2468.
         * That is allowed because equals still tells them apart.
         */
        override fun hashCode(): Int {
            var result = isReload.hashCode()
            result = endOfPaginationReached.hashCode() + result
            return result
        }

        override fun toString(): String {
            return "Loading(isReload=$isReload, endOfPaginationReached=$endOfPaginationReached)"
        }
    }

    class NotLoading(isReload: Boolean, endOfPaginationReached: Boolean) : LoaderState(isReload, endOfPaginationReached) {
        override fun equals(other: Any?): Boolean {
            return other is NotLoading && other.isReload == isReload && other.endOfPaginationReached == endOfPaginationReached
        }

        override fun hashCode(): Int {
            var result = isReload.hashCode()
            result = endOfPaginationReached.hashCode() + result
            return result
        }

        override fun toString(): String {
            return "NotLoading(isReload=$isReload, endOfPaginationReached=$endOfPaginationReached)"
        }
    }

    class Failed(val error: Throwable) : LoaderState(false, false) {
        override fun equals(other: Any?): Boolean {
            // Equality rests on the error's own equals. For a Throwable without an override, that
            // means the same instance.
            return other is Failed && other.error == error
        }

        override fun hashCode(): Int {
            // Both flags are always false here, so the result is 2474 plus the error's hash. This
            // stays consistent with equals, which compares only the error.
            var result = isReload.hashCode()
            result = endOfPaginationReached.hashCode() + result
            result = error.hashCode() + result
            return result
        }

        override fun toString(): String {
            return "Failed(error=$error)"
        }
    }
}
