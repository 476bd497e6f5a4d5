package ru.galnelio.osnova.ktx

import androidx.lifecycle.MutableLiveData

import ru.galnelio.osnova.livedata.LiveDataEvent

/**
 * Sets value of post event in MutableLiveData<LiveDataEvent<T>>
 *
 * @param content new value for event
 */
fun <T> MutableLiveData<LiveDataEvent<T>>.postEvent(content: T) {
    // Assigns value directly, so callers must already be on the main thread.
    value = LiveDataEvent(content)
}
