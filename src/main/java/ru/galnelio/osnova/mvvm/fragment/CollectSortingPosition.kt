/*
 * Feeds each reaction-event position to a FeedSortingCollector and never returns normally.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun HomeChildFragment.collectSortingPosition(): Nothing = model.reactionEvents.collect(FeedSortingCollector(this))
