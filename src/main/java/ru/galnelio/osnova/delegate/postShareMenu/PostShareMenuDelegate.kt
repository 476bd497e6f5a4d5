package ru.galnelio.osnova.delegate.postShareMenu

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import ru.galnelio.osnova.delegate.postShareMenu.model.PostShareMenuItem

/**
 * Builds a post's share menu (the bottom sheet and its callbacks) and reports the chosen item.
 */
interface PostShareMenuDelegate {

    /** Where the share button was: a feed island or the post's own screen. */
    enum class Place { ISLAND, DETAIL }

    interface Callback {
        fun onPostShareMenuItemSelected(item: PostShareMenuItem, entryId: Int) {}
    }

    val events: Flow<Pair<ShareBottomSheetState, ShareBottomSheetCallbacks>>

    fun attach(coroutineScope: CoroutineScope?, callback: Callback?)

    fun onPostShareClicked(entryId: Int, place: Place)
}
