/*
 * Pairs the chosen default feed with the sort order of the My feed.
 */
package ru.galnelio.osnova.mvvm.preference.feedbydefault

data class FeedSortingConfiguration(
    val feedByDefaultType: FeedByDefaultType,
    val myFeedSortingType: MyFeedSortingType,
)
