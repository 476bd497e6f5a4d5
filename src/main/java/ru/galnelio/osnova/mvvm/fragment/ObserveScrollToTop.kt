/*
 * Scrolls the list to its first item at zero offset on each scroll-flow emission, after logging
 * the current sorting key.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

internal suspend fun HomeChildFragment.observeScrollToTop() {
    model.scrollFlow.collectLatest {
        Timber.tag("HomeChildFragment")
        Timber.d("5 ${model.currentSortingKey()} scrollToPosition 0")
        layoutManager?.scrollToPositionWithOffset(0, 0)
    }
}
