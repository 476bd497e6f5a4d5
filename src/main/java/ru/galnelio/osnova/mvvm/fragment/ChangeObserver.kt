/*
 * Adapts a plain function into a LiveData observer, calling it with each changed value.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.Observer

class ChangeObserver<T>(
    private val function: (T) -> Unit
) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

    // Observers wrapping the same function are equal
    override fun equals(other: Any?): Boolean {
        // Comparison is by the function reference, not by the observer instance.
        return other is ChangeObserver<*> && function == other.function
    }

    /**
     * Hashing the function keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return function.hashCode()
    }
}
