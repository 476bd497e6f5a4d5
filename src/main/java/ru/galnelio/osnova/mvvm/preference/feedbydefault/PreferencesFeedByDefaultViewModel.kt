package ru.galnelio.osnova.mvvm.preference.feedbydefault

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PreferencesFeedByDefaultViewModel : ViewModel() {

    /**
     * No replay: an emit with no active collector is dropped, so events sent before a collector
     * subscribes are lost.
     */
    private val changeEvents = MutableSharedFlow<FeedSortingConfiguration>()
    val changeEventsFlow: Flow<FeedSortingConfiguration> = changeEvents

    val sortingConfiguration = MutableStateFlow(
        FeedSortingConfiguration(
            FeedByDefaultType.Popular,
            MyFeedSortingType.Rating
        )
    )

    fun initWithDefaultFeedAndSortingIds(defaultFeedId: Int, defaultSortingId: Int) {
        viewModelScope.launch {
            // Unknown feed ids fall back to Popular, unknown sorting ids to Rating
            val feedType = when (defaultFeedId) {
                FeedByDefaultType.My.id -> FeedByDefaultType.My
                FeedByDefaultType.New.id -> FeedByDefaultType.New
                else -> FeedByDefaultType.Popular
            }
            // Every id other than Date's, including unknown ones, maps to Rating.
            val sortingType = if (defaultSortingId != MyFeedSortingType.Date.id) {
                MyFeedSortingType.Rating
            } else {
                MyFeedSortingType.Date
            }
            // Only emits; sortingConfiguration keeps its previous value.
            changeEvents.emit(
                FeedSortingConfiguration(feedType, sortingType)
            )
        }
    }

    /**
     * Publishes whatever sortingConfiguration holds when the coroutine runs.
     */
    fun notifyAboutChangingFeedSortingConfiguration() {
        viewModelScope.launch {
            changeEvents.emit(
                sortingConfiguration.value
            )
        }
    }
}
