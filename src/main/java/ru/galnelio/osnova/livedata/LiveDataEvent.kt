package ru.galnelio.osnova.livedata

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
class LiveDataEvent<T>(private val content: T) {
    private var hasBeenHandled = false

    /**
     * Returns the content once; every later call returns null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    companion object
}
