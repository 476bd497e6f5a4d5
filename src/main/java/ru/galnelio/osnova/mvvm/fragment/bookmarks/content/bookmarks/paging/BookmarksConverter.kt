/*
 * Turns one paged bookmark record into the list rows the bookmarks feed displays. The loader calls
 * convert once per record, and the converter picks rows by the record's stored type string. A
 * comment becomes the rows CommentProfileSectionListItem builds. An entry becomes a header, a
 * content row and a footer, in that order. The auth, listeners, Gson and UI helpers given to the
 * constructor are passed into every row built, so all rows from one converter share the same
 * instances.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging

import com.google.gson.Gson
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.db.pojo.BookmarkItem
import ru.galnelio.osnova.ext.getHeaderAdditionalTextState
import ru.galnelio.osnova.ext.isTelegramBotEntry
import ru.galnelio.osnova.loader.LoaderConverter
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.view.listitem.CommentProfileSectionListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

/**
 * Implements LoaderConverter for BookmarkItem; each constructor dependency is handed unchanged
 * into the rows built by convert.
 */
class BookmarksConverter(
    private val auth: Auth,
    private val commentListener: CommentProfileSectionListItem.Listener,
    private val entryListener: FeedListItem.Listener,
    private val gson: Gson,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val avatarProvider: AvatarProvider,
    private val dynamicResources: DynamicResources<ColorResources, ColorResources.Variants>,
    private val reactionUiMapper: ReactionUiMapper,
    private val postPlayerControls: PostPlayerControls,
    private val editorialNoteProvider: EditorialNoteProvider
) : LoaderConverter<BookmarkItem, ListItem> {
    /**
     * Returns zero or more rows for a single record; an empty list means the record contributes
     * nothing to the feed.
     */
    override fun convert(position: Int, data: BookmarkItem): List<ListItem> {
        // A record with neither an entry nor a comment gives no rows, whatever its type says.
        if (data.entry == null && data.comment == null) return listOf()

        // The type string is looked up in BookmarkItem.Type.byName; a name missing from that map
        // resolves to null and reaches the else branch, giving an empty list.
        return when (BookmarkItem.Type.byName[data.type]) {
            // Comment bookmarks delegate entirely to buildItems, which receives the comment
            // listener and the shared colour and reaction helpers.
            BookmarkItem.Type.COMMENT -> CommentProfileSectionListItem.buildItems(
                data.comment!!, commentListener, dynamicResources, reactionUiMapper
            )

            // An entry bookmark yields up to three rows in fixed order: header, content, then
            // footer.
            BookmarkItem.Type.ENTRY -> {
                // Each let returns null when entry is null and listOfNotNull drops those nulls.
                // For example, a record typed ENTRY that holds only a comment passes the check
                // above but produces an empty list here.
                listOfNotNull(
                    data.entry?.let {
                        // Author and subsite may be null; header fields then fall back to 0, an
                        // empty string or null.
                        val author = it.author
                        val subsite = it.subsite

                        // A missing author or flag counts as not subscribed, so with no author the
                        // subscribe button stays available unless the current user id equals null.
                        val isSubscribed: Boolean = author?.isSubscribed ?: false
                        val isNewPostsSubscribed: Boolean = author?.isSubscribedToNewPosts ?: false

                        // isSubscribed takes the author subscription, while isSubscribedToNewPosts
                        // takes the new-posts flag; keep them apart. The subscribe button is
                        // hidden on the user's own posts and for authors already followed.
                        PostFeedHeaderListItem(
                            contentId = it.entryId,
                            subsiteId = it.subsiteId,
                            authorSubsiteId = author?.id ?: 0,
                            shouldAnimateBadgeChanging = auth.getUserId().isEqualOrFalse(author?.id),
                            entryHeaderAdditionalTextState = it.getHeaderAdditionalTextState(),
                            isSubscribed = isSubscribed,
                            isSubscribedToNewPosts = isNewPostsSubscribed,
                            isSubscribeButtonAvailable = auth.getUserId() != author?.id && !isSubscribed,
                            avatarProvider = avatarProvider,
                            subsiteAvatarUuid = subsite?.avatarUuid,
                            subsiteAvatarType = subsite?.avatarType,
                            isAnimatedAvatarAvailable = author?.isPlus,
                            subsiteName = subsite?.name,
                            contentName = it.title,
                            time = it.date ?: 0L,
                            modifiedDate = it.dateModified ?: 0L,
                            authorSubsiteName = author?.name ?: "",
                            authorSubsiteBadgeId = author?.badgeId,
                            authorAvatarType = author?.avatarType,
                            authorAvatarUuid = author?.avatarUuid,
                            badgeAssetMemoryCache = badgeAssetMemoryCache,
                            isAudioAvailable = it.isAudioAvailable,
                            postPlayerControls = postPlayerControls,
                            audioUrl = it.audioUrl,
                            hasSummaryContent = it.isExistSummaryContent,
                            isFromTelegramChannel = it.isTelegramBotEntry(),
                            listener = entryListener
                        )
                    },
                    data.entry?.let {
                        // The content row always gets isDraft = false and receives the full entry,
                        // the Gson instance and the editorial note provider.
                        EntryFeedContentListItem(
                            entry = it,
                            gson = gson,
                            listener = entryListener,
                            auth = auth,
                            dynamicColors = dynamicResources,
                            isDraft = false,
                            editorialNoteProvider = editorialNoteProvider
                        )
                    },
                    data.entry?.let {
                        // Frozen entries and entries removed by user request get the reduced
                        // footer, which only forwards clicks to entryListener.onEntryClick; every
                        // other entry gets the full footer.
                        if (it.isFrozen || it.isRemovedByUserRequest) {
                            EmptyPostFeedFooterListItem(
                                entry = it,
                                entryListener::onEntryClick
                            )
                        } else {
                            // booleanOrFalse turns a null author or a null isPlus flag into false.
                            val isEntryAnimatedAvatar = it.author?.isPlus.booleanOrFalse()
                            // Both conditions must hold: gifts enabled for the author and the
                            // author not being the current user. For example, the user's own post
                            // with gifts enabled gives false.
                            val isMelteZoButtonAvailable =
                                it.author?.isPlusGiftEnabled.booleanOrFalse() && auth.getUserId() != it.author?.id

                            // The full footer receives the reaction mapper and avatar provider
                            // along with the two flags computed just above.
                            EntryFeedFooterListItem(
                                entry = it,
                                dynamicColors = dynamicResources,
                                reactionUiMapper = reactionUiMapper,
                                avatarProvider = avatarProvider,
                                isCommentAnimatedAvatarAvailable = isEntryAnimatedAvatar,
                                isMelteZoButtonAvailable = isMelteZoButtonAvailable,
                                listener = entryListener
                            )
                        }
                    }
                )
            }
            else -> listOf()
        }
    }
}
