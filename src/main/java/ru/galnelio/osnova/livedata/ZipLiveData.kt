/*
 * Merges two LiveData sources into one that emits a pair of their latest values, starting from a
 * pair of nulls.
 */
package ru.galnelio.osnova.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class ZipLiveData<A, B>(ld1: LiveData<A>, ld2: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {
    private var ld1value: A? = null
    private var ld2value: B? = null

    init {
        value = Pair(ld1value, ld2value)

        addSource(ld1) { value: A ->
            value?.let {
                ld1value = it
            }
            // A null shows here, but the cache keeps the prior value.
            this.value = Pair(value, ld2value)
        }
        addSource(ld2) { value: B ->
            value?.let {
                ld2value = it
            }
            this.value = Pair(ld1value, value)
        }
    }
}
