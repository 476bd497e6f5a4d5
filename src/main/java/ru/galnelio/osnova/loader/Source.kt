/*
 * Contract for position-bound item providers. Implementing initialize is optional, since the
 * default does nothing.
 */
package ru.galnelio.osnova.loader

import androidx.lifecycle.LiveData

interface Source<T, V> {
    suspend fun initialize(data: InitData) {}

    suspend fun load(position: Int, first: T?, second: T?): List<V>

    fun matchesPosition(index: Int): Boolean

    fun liveDataSources(): List<LiveData<*>>
}
