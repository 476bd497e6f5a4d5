/*
 * Builds and publishes the share bottom sheet for a post, then records analytics for opening it.
 * attach must run first: without a coroutine scope, onPostShareClicked launches nothing and emits
 * nothing. Each click looks up the entry's favorite state and builds five menu items from it. It
 * emits the sheet state together with click callbacks through a shared flow, then sends a share
 * hit and a place-specific event. The place from the latest click is kept in a field so that
 * resolveAnalyticsAction can later pick the matching event name for a selected item.
 */
package ru.galnelio.osnova.delegate.postShareMenu

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import ru.galnelio.osnova.delegate.postShareMenu.model.PostShareMenuItem
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.usecase.entry.EntryUseCase

class PostShareMenuDelegateImpl @Inject constructor(
    private val entryUseCase: EntryUseCase,
    private val analyticsManager: AnalyticsManager
) : PostShareMenuDelegate {
    /**
     * The flow is created with no replay or extra buffer. An emit made while nobody collects is
     * dropped, and otherwise emit suspends until every collector takes it.
     */
    private val mutableEvents = MutableSharedFlow<Pair<ShareBottomSheetState, ShareBottomSheetCallbacks>>()
    override val events = mutableEvents.asSharedFlow()

    /**
     * Defaults to ISLAND until the first click and is overwritten on every click, so it always
     * reflects the most recent one.
     */
    private var place: PostShareMenuDelegate.Place = PostShareMenuDelegate.Place.ISLAND
    private var callback: PostShareMenuDelegate.Callback? = null
    private var coroutineScope: CoroutineScope? = null

    /**
     * Either argument may be null. A null scope disables opening the sheet, and a null callback
     * makes item clicks do nothing.
     */
    override fun attach(
        coroutineScope: CoroutineScope?,
        callback: PostShareMenuDelegate.Callback?
    ) {
        this.callback = callback
        this.coroutineScope = coroutineScope
    }

    override fun onPostShareClicked(
        entryId: Int,
        place: PostShareMenuDelegate.Place
    ) {
        // The place is stored before launching, so resolveAnalyticsAction sees it even if the
        // coroutine has not run yet.
        this.place = place
        coroutineScope?.launch {
            // When no result comes back, the favorite flag is false, so the bookmark item offers
            // adding to favorites.
            val result = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()
            val isFavorite = result?.isFavorited.booleanOrFalse()

            // The ids 0 to 4 are what onItemClick passes to PostShareMenuItem.fromId, so each id
            // must stay paired with the item it labels.
            val actions = ImmutableList.from(
                arrayListOf(
                    ShareBottomSheetState.Item(
                        id = 0,
                        iconRes = R.drawable.osnova_theme_ic_link_copy,
                        iconTint = R.color.icon_default,
                        text = Text.Resource(R.string.action_copy_link)
                    ),
                    ShareBottomSheetState.Item(
                        id = 1,
                        iconRes = R.drawable.ic_telegram_outline,
                        iconTint = R.color.icon_default,
                        text = Text.Resource(R.string.action_send_to_telegram)
                    ),
                    ShareBottomSheetState.Item(
                        id = 2,
                        iconRes = R.drawable.osnova_theme_ic_entry_feed_share,
                        iconTint = R.color.icon_default,
                        text = Text.Resource(R.string.post_share_via)
                    ),
                    ShareBottomSheetState.Item(
                        id = 3,
                        iconRes = if (isFavorite) R.drawable.osnova_theme_ic_entry_feed_bookmark_filled else R.drawable.osnova_theme_ic_bookmark_2,
                        iconTint = if (isFavorite) R.color.icon_active else R.color.icon_default,
                        text = Text.Resource(if (isFavorite) R.string.post_share_remove_favorite else R.string.post_share_add_favorite)
                    ),
                    ShareBottomSheetState.Item(
                        id = 4,
                        iconRes = R.drawable.ic_repost_outline,
                        iconTint = R.color.icon_default,
                        text = Text.Resource(R.string.post_share_write_post_answer)
                    )
                )
            )

            // The click lambda reads the callback field at click time, so a later attach redirects
            // selections. It also captures this click's entryId.
            mutableEvents.emit(
                Pair(
                    ShareBottomSheetState(
                        title = Text.Resource(R.string.action_share),
                        items = actions
                    ),
                    ShareBottomSheetCallbacks(
                        onItemClick = { id ->
                            callback?.onPostShareMenuItemSelected(
                                PostShareMenuItem.fromId(id),
                                entryId
                            )
                        }
                    )
                )
            )

            // Runs only after emit returns and is sent for every opening, whatever item is later
            // picked.
            analyticsManager.sendShareHit(entryId.toLong())

            // Here place is the function parameter, not the field, so a newer click cannot change
            // which event this one tracks.
            val event: AnalyticsEvent = when (place) {
                PostShareMenuDelegate.Place.ISLAND -> AnalyticsEvent.Post.Actions.Share
                PostShareMenuDelegate.Place.DETAIL -> AnalyticsEvent.Post.Actions.ToolbarShare
            }

            analyticsManager.trackEvent(event)
        }
    }

    /**
     * Combines the selected item with the place stored by the last click. For example, COPY_LINK
     * after a click from DETAIL gives ToolbarCopyLink's event name.
     */
    fun resolveAnalyticsAction(item: PostShareMenuItem): String {
        return when (item) {
            PostShareMenuItem.COPY_LINK -> when (place) {
                PostShareMenuDelegate.Place.ISLAND -> {
                    AnalyticsEvent.Post.Actions.CopyLink.eventName
                }
                PostShareMenuDelegate.Place.DETAIL -> {
                    AnalyticsEvent.Post.Actions.ToolbarCopyLink.eventName
                }
            }
            PostShareMenuItem.SEND_TO_TELEGRAM -> when (place) {
                PostShareMenuDelegate.Place.ISLAND -> {
                    AnalyticsEvent.Post.Actions.ShareToTelegram.eventName
                }
                PostShareMenuDelegate.Place.DETAIL -> {
                    AnalyticsEvent.Post.Actions.ToolbarShareToTelegram.eventName
                }
            }
            PostShareMenuItem.SHARE_VIA -> when (place) {
                PostShareMenuDelegate.Place.ISLAND -> {
                    AnalyticsEvent.Post.Actions.ShareVia.eventName
                }
                PostShareMenuDelegate.Place.DETAIL -> {
                    AnalyticsEvent.Post.Actions.ToolbarShareVia.eventName
                }
            }
            // Favorite and write-answer selections have no place-specific event and return an
            // empty name.
            PostShareMenuItem.FAVORITE -> ""
            PostShareMenuItem.WRITE_ANSWER -> ""
        }
    }
}
