/*
 * Builds a fixed list of two rows that share one click listener. A tap on a row becomes a
 * destination id, and that id is emitted on screenData for the screen to navigate with.
 */
package ru.galnelio.osnova.mvvm.preference.blockAndHide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem

/** The "block and hide" settings: rows opening the list of blocked users, and the blacklist of hidden words and hashtags. */
@HiltViewModel
class PreferencesBlockAndHideViewModel @Inject constructor(
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /** The destination id of a tapped row. */
    val screenData = MutableSharedFlow<Int>()

    /**
     * Only the key "blacklist" opens the blacklist; every other key, "blocked_users" included,
     * opens the blocked users list.
     */
    private val listener = object : EntityListener {
        override fun onEntityClick(key: String) {
            // screenData has no replay, so a tap emitted while nothing collects it is dropped.
            viewModelScope.launch { screenData.emit(if (key == "blacklist") R.id.blackList else R.id.preferencesBlockedUsers) }
        }
    }

    /**
     * This is a single emission: the rows never change after they are built.
     */
    val items: Flow<List<ListItem>> = flowOf(listOf(
        TextEntityListItem(TextEntityListItem.Data("blocked_users", R.string.settings_block_and_hide_blocked_users, listener = listener)),
        TextEntityListItem(TextEntityListItem.Data("blacklist", R.string.blacklist, listener = listener))
    ))
}
