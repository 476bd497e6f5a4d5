package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.artrobot.siliconrus.R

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
    /** resId names the option on the filter screen. */
    enum class Sort(val resId: Int) {
        RELEVANT(R.string.discovery_search_filter_sort_relevant), DATE(R.string.discovery_search_filter_sort_date)
    }

    enum class Date(val resId: Int) {
        ANY(R.string.discovery_search_filter_date_any), DAY(R.string.discovery_search_filter_date_day),
        WEEK(R.string.discovery_search_filter_date_week), MONTH(R.string.discovery_search_filter_date_month),
        YEAR(R.string.discovery_search_filter_date_year)
    }
}
