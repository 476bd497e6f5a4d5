/*
 * Holds one mutable index per block type in a consolidated list; each defaults to -1.
 */
package ru.galnelio.osnova.models

data class ConsolidationItemPositions(
    var flashPosition: Int = -1,
    var onboardingPosition: Int = -1,
    var boosterPosition: Int = -1,
    var vacanciesPosition: Int = -1,
    var eventsPosition: Int = -1,
    var subscribeBannerPosition: Int = -1,
    var rateBannerPosition: Int = -1,
    var ratingBlockPosition: Int = -1
)
