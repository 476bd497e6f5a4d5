/*
 * Keeps the default-feed choice made in the preference dialog as a StateFlow and publishes it as a
 * one-off event when asked. The stored ids seed the state first, each radio-button check then
 * replaces it, and notifyAboutChangingFeedSortingConfiguration emits the current value to
 * changeEventsFlow collectors. The state and the event stream are separate, so checking buttons
 * never notifies anyone until notify is called.
 */
package ru.galnelio.osnova.mvvm.preference.feedbydefault

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R

class PreferencesFeedByDefaultViewModel : ViewModel() {

    /**
     * No replay and no buffer, so an emission with no active collector is dropped, and with
     * collectors emit suspends until each has taken it.
     */
    private val changeEvents = MutableSharedFlow<FeedSortingConfiguration>()
    val changeEventsFlow: Flow<FeedSortingConfiguration> = changeEvents

    /**
     * Starts as Popular with Rating so the dialog has a value before init has run; being public
     * and mutable, it can also be set from outside.
     */
    val sortingConfiguration = MutableStateFlow(
        FeedSortingConfiguration(
            FeedByDefaultType.Popular,
            MyFeedSortingType.Rating
        )
    )

    /**
     * The assignment runs in a coroutine on viewModelScope, so it is cancelled if the ViewModel is
     * cleared first.
     */
    fun initWithDefaultFeedAndSortingIds(defaultFeedId: Int, defaultSortingId: Int) {
        viewModelScope.launch {
            // Unknown feed ids fall back to Popular, unknown sorting ids to Rating
            val feedType = when (defaultFeedId) {
                FeedByDefaultType.My.id -> FeedByDefaultType.My
                FeedByDefaultType.New.id -> FeedByDefaultType.New
                else -> FeedByDefaultType.Popular
            }
            // Sorting is chosen independently of the feed: the ids (New.id, Date.id) give New with
            // Date, and any other sorting id gives Rating.
            val sortingType = if (defaultSortingId != MyFeedSortingType.Date.id) {
                MyFeedSortingType.Rating
            } else {
                MyFeedSortingType.Date
            }
            // Held, not emitted: the dialog collects it once started, after this has run.
            sortingConfiguration.value = FeedSortingConfiguration(feedType, sortingType)
        }
    }

    /** The radio button checked in the dialog; the "My" feed's two buttons also choose its sorting. */
    fun submitCheckedIdEvent(checkedId: Int) {
        // Any id other than the four dialog buttons throws, so callers must pass only those.
        val type = when (checkedId) {
            R.id.feed_new_type -> FeedByDefaultType.New
            R.id.feed_popular_type -> FeedByDefaultType.Popular
            R.id.feed_my_by_date_type, R.id.feed_my_by_rating_type -> FeedByDefaultType.My
            else -> throw Exception("Unavailable default feed type with button ID $checkedId")
        }
        // Example: feed_popular_type gives (Popular, Rating) and feed_my_by_date_type gives (My,
        // Date); non-My buttons always carry Rating.
        val sorting = if (checkedId == R.id.feed_my_by_date_type) MyFeedSortingType.Date else MyFeedSortingType.Rating
        sortingConfiguration.value = FeedSortingConfiguration(type, sorting)
    }

    /**
     * Emits whatever the state holds when the coroutine runs, so call it after the last
     * submitCheckedIdEvent; if nothing collects changeEventsFlow then, the event is lost.
     */
    fun notifyAboutChangingFeedSortingConfiguration() {
        viewModelScope.launch {
            changeEvents.emit(
                sortingConfiguration.value
            )
        }
    }
}
