package ru.galnelio.osnova.livedata

import androidx.lifecycle.Observer

/**
 * Passes each LiveDataEvent's content on once; an event already handled is skipped.
 */
class EventObserver<T>(private val onEventUnconsumedContent: (T) -> Unit) : Observer<LiveDataEvent<T>> {
    override fun onChanged(value: LiveDataEvent<T>) {
        value.getContentIfNotHandled()?.let(onEventUnconsumedContent)
    }
}
