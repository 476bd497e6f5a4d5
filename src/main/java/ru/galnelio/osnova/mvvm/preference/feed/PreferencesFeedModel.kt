/*
 * Keeps the default-feed choice and the GIF autoplay choice in two state flows, each seeded from
 * preference storage, and combines them into two rows. A row tap emits a Screen that carries the
 * values current at that moment. findScreen turns that Screen into directions for the matching
 * dialog. Both flows are public and mutable, so the rows change only when something writes to
 * them.
 */
package ru.galnelio.osnova.mvvm.preference.feed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.preference.autoplaygif.AutoPlayGifType
import ru.galnelio.osnova.mvvm.preference.feedbydefault.FeedByDefaultType
import ru.galnelio.osnova.mvvm.preference.feedbydefault.FeedSortingConfiguration
import ru.galnelio.osnova.mvvm.preference.feedbydefault.MyFeedSortingType
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem

/**
 * Feed settings: the feed the app opens with (and the "My" feed's sorting) and GIF autoplay, each
 * row opening its dialog; the dialogs' choices come back through the fragment.
 */
@HiltViewModel
class PreferencesFeedModel @Inject constructor(
    private val context: Context,
    val preferenceStorage: PreferenceStorage,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** A tapped row and the values its dialog opens with. */
    class Screen(val entityKey: String, val autoPlayGifType: AutoPlayGifType, val sorting: FeedSortingConfiguration) {
        /**
         * Any key other than the two row keys yields null, so the caller gets no destination.
         */
        fun findScreen(): NavDirections? = when (entityKey) {
            FEED_BY_DEFAULT -> GraphsDirections.toPreferencesFeedByDefault(sorting.feedByDefaultType.id, sorting.myFeedSortingType.id)
            AUTO_PLAY_GIF -> GraphsDirections.toPreferencesAutoPlayGif(autoPlayGifType.id)
            else -> null
        }
    }

    // The stored autoplay id is "0" until a choice is made: unknown ids mean Always, as in the dialog.
    val autoPlayGifType = MutableStateFlow(AutoPlayGifType.entries.firstOrNull { it.id == preferenceStorage.accessToken } ?: AutoPlayGifType.Always)
    /**
     * An unknown stored feed falls back to Popular, and any sort order other than Date's id means
     * Rating.
     */
    val feedSortingConfiguration = MutableStateFlow(
        FeedSortingConfiguration(
            FeedByDefaultType.entries.firstOrNull { it.id == preferenceStorage.startCount } ?: FeedByDefaultType.Popular,
            if (preferenceStorage.sortOrder == MyFeedSortingType.Date.id) MyFeedSortingType.Date else MyFeedSortingType.Rating
        )
    )

    /**
     * Has no replay, so a tap emitted while nothing collects screenData is lost; screenData
     * exposes it read-only.
     */
    private val screenEvents = MutableSharedFlow<Screen>()
    val screenData: Flow<Screen> = screenEvents

    private val listener = object : EntityListener {
        override fun onEntityClick(key: String) {
            // The values are captured at tap time, so the dialog opens with what the rows
            // currently show.
            viewModelScope.launch { screenEvents.emit(Screen(key, autoPlayGifType.value, feedSortingConfiguration.value)) }
        }
    }

    /**
     * Rebuilt whenever either flow changes. The feed's id indexes settings_timeline_titles
     * directly. The GIF type's position in AUTO_PLAY_ORDER indexes the names array; for example,
     * WifiOnly is at index 1.
     */
    val items: Flow<List<ListItem>> = combine(feedSortingConfiguration, autoPlayGifType) { sorting, gif ->
        listOf(
            TextEntityListItem(TextEntityListItem.Data(FEED_BY_DEFAULT, R.string.settings_feed_default,
                subtitleText = context.resources.getStringArray(R.array.settings_timeline_titles)[sorting.feedByDefaultType.id], listener = listener)),
            TextEntityListItem(TextEntityListItem.Data(AUTO_PLAY_GIF, R.string.settings_common_autostart_video,
                subtitleText = context.resources.getStringArray(R.array.settings_common_autostart_video_names)[AUTO_PLAY_ORDER.indexOf(gif)], listener = listener))
        )
    }

    companion object {
        /**
         * These strings serve both as the rows' keys and as what findScreen matches, so the two
         * uses must stay in step.
         */
        const val FEED_BY_DEFAULT = "feed_by_default"
        const val AUTO_PLAY_GIF = "auto_play_gif"
        // The order of settings_common_autostart_video_names
        private val AUTO_PLAY_ORDER = listOf(AutoPlayGifType.Always, AutoPlayGifType.WifiOnly, AutoPlayGifType.Never)
    }
}
