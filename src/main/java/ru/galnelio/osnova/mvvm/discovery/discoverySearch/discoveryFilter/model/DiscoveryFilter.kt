package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The post search filter: the order, the period, and the three switches of the filter screen.
 */
@Parcelize
data class DiscoveryFilter(
    val sort: Sort,
    val date: Date,
    val flagOne: Boolean,
    val flagTwo: Boolean,
    val flagThree: Boolean
) : Parcelable {
    enum class Sort { RELEVANT, DATE }

    enum class Date { ANY, DAY, WEEK, MONTH, YEAR }
}
