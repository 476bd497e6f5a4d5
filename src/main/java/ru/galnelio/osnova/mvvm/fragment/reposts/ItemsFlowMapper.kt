/*
 * Builds the adapter items for the reposts screen from a loading flag and a response of entries.
 * While loading, it returns only placeholder posts, and their number is read from the view model.
 * Otherwise, each entry expands into a header, a content item and a footer, in that order. The
 * view model supplies all shared collaborators: auth, listeners, avatar provider, caches, colors
 * and gson.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_common.extentions.orFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ext.getHeaderAdditionalTextState
import ru.galnelio.osnova.ext.isTelegramBotEntry
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem
import ru.galnelio.osnova.view.listitem.loading.StaticMockListItem
import ru.galnelio.osnova.view.widget.mock.StaticMockView

/**
 * Keeps only the view model, so each call reads the current user id from auth and uses the view
 * model's shared providers at the time of mapping.
 */
class ItemsFlowMapper(
    private val model: RepostsViewModel,
) {
    suspend fun map(
        loading: Boolean,
        response: Either<List<EntryPojoMini>>,
    ): List<ListItem> {
        // Loading takes precedence: when the flag is true, the response is ignored, even if it
        // already holds entries.
        return if (loading) {
            val size = model.placeholderCountFlow.value
            // The current count is converted with toInt. For example, a value of 5 gives five post
            // placeholders. A negative count would make List throw.
            List(size.toInt()) {
                val type = StaticMockView.Type.Post
                StaticMockListItem(type)
            }
        } else {
            // When valueOrNull yields null, the list becomes empty, so a missing or failed
            // response produces no items.
            val entries = response.valueOrNull().orEmpty()

            // Each entry adds exactly three items, so n entries give 3n items. With 4 entries
            // there are 12 items, and position 7 is entry 2's content item (7 / 3 = 2, 7 % 3 = 1).
            // In the header, a missing author gives id 0 and an empty name, and missing dates
            // become 0. The subscribe button is available only when the author is not the current
            // user and the author is not already subscribed.
            entries.flatMap { entry ->
                val postListItem = PostFeedHeaderListItem(
                    contentId = entry.entryId,
                    subsiteId = entry.subsiteId,
                    authorSubsiteId = entry.author?.id ?: 0,
                    shouldAnimateBadgeChanging = model.auth.getUserId().isEqualOrFalse(entry.author?.id),
                    entryHeaderAdditionalTextState = entry.getHeaderAdditionalTextState(),
                    isSubscribed = entry.author?.isSubscribed == true,
                    isSubscribedToNewPosts = entry.author?.isSubscribedToNewPosts == true,
                    isSubscribeButtonAvailable = entry.author?.id != model.auth.getUserId() &&
                            entry.author?.isSubscribed != true,
                    avatarProvider = model.avatarProvider,
                    subsiteAvatarUuid = entry.subsite?.avatarUuid,
                    subsiteAvatarType = entry.subsite?.avatarType,
                    isAnimatedAvatarAvailable = entry.author?.isPlus,
                    subsiteName = entry.subsite?.name,
                    contentName = entry.title,
                    time = entry.date ?: 0L,
                    modifiedDate = entry.dateModified ?: 0L,
                    authorSubsiteName = entry.author?.name.orEmpty(),
                    authorSubsiteBadgeId = entry.author?.badgeId,
                    authorAvatarUuid = entry.author?.avatarUuid,
                    authorAvatarType = entry.author?.avatarType,
                    badgeAssetMemoryCache = model.badgeAssetMemoryCache,
                    isAudioAvailable = entry.isAudioAvailable,
                    postPlayerControls = model.postPlayerControls,
                    audioUrl = entry.audioUrl,
                    hasSummaryContent = entry.isExistSummaryContent,
                    isFromTelegramChannel = entry.isTelegramBotEntry(),
                    listener = model.postListener,
                )
                // isDraft is false for every entry in this list.
                val entryFeedContentListItem = EntryFeedContentListItem(
                    entry = entry,
                    gson = model.gson,
                    listener = model.postListener,
                    auth = model.auth,
                    dynamicColors = model.dynamicColors,
                    isDraft = false,
                    editorialNoteProvider = model.editorialNoteProvider,
                )
                // Frozen entries and entries removed at the user's request get a footer that only
                // reports entry clicks, with no reactions or comments.
                val footerListItem = if (entry.isFrozen || entry.isRemovedByUserRequest) {
                    EmptyPostFeedFooterListItem(
                        entry = entry,
                        listener = PostFooterEntryClickListener(
                            listener = model.postListener,
                        ),
                    )
                } else {
                    // A null isPlus or isPlusGiftEnabled counts as false. The gift button appears
                    // only when gifting is enabled for the author and the author is not the
                    // current user.
                    EntryFeedFooterListItem(
                        entry = entry,
                        dynamicColors = model.dynamicColors,
                        reactionUiMapper = model.reactionUiMapper,
                        avatarProvider = model.avatarProvider,
                        isCommentAnimatedAvatarAvailable = entry.author?.isPlus.orFalse(),
                        isMelteZoButtonAvailable = entry.author?.isPlusGiftEnabled.orFalse() &&
                                model.auth.getUserId() != entry.author?.id,
                        listener = model.postListener,
                    )
                }

                // The explicit ListItem type lets three different item classes share one list, and
                // flatMap joins these lists in entry order.
                listOf<ListItem>(postListItem, entryFeedContentListItem, footerListItem)
            }
        }
    }
}
