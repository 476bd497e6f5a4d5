/*
 * A Source that serves promo items placed before given feed positions. It looks each position up
 * in the current value of itemsFlow and hands the match to loadItem. The same flow also answers
 * matchesPosition and is exposed to LiveData observers.
 */
package ru.galnelio.osnova.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.feature_promo.Booster

abstract class LoaderMultiItemSource<F, I, O> : Source<F, O> {
    data class InjectedItem<I>(
        val element: Booster.Promo,
        val beforeFeedPosition: Int
    )

    abstract fun itemsFlow(): StateFlow<List<InjectedItem<I>>>

    abstract fun loadItem(item: InjectedItem<I>, first: F?, second: F?): List<O>

    override suspend fun load(position: Int, first: F?, second: F?): List<O> {
        /**
         * first throws NoSuchElementException when no item has this position, so callers must
         * check matchesPosition beforehand. With duplicate positions, the earliest entry wins.
         */
        val item = itemsFlow().value.first { it.beforeFeedPosition == position }
        return loadItem(item, first, second)
    }

    override fun matchesPosition(index: Int): Boolean {
        return itemsFlow().value.any { it.beforeFeedPosition == index }
    }

    override fun liveDataSources(): List<LiveData<*>> {
        // Emits every change of the item list, so observers can react when injected positions
        // move.
        return listOf(itemsFlow().asLiveData())
    }
}
