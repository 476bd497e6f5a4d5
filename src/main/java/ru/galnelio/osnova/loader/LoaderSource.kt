/*
 * A Source bound to one fixed position. load ignores the position and delegates to loadData.
 */
package ru.galnelio.osnova.loader

import androidx.lifecycle.LiveData

abstract class LoaderSource<T, V> : Source<T, V> {
    override suspend fun load(position: Int, first: T?, second: T?): List<V> {
        return loadData(first, second)
    }

    /**
     * By default it matches only Int.MIN_VALUE, so a subclass that does not override this matches
     * no real index.
     */
    open fun position(): Int {
        return Int.MIN_VALUE
    }

    override fun matchesPosition(index: Int): Boolean {
        return position() == index
    }

    override fun liveDataSources(): List<LiveData<*>> {
        return emptyList()
    }

    abstract fun loadData(first: T?, second: T?): List<V>

    companion object
}
