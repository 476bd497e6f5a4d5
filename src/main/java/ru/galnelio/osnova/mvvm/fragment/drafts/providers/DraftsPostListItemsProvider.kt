/*
 * Turns one draft post into the three list rows that show it in a feed-style list: a header, a
 * content row and an empty footer. A single provide call reads the post, its author and its
 * subsite. It hands the listener, serializer and caches held by the class to the rows, so every
 * row reports user actions to the same FeedListItem.Listener. The provider keeps no per-post
 * state, so calls for different posts do not affect each other.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts.providers

import com.google.gson.Gson

import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ext.getHeaderAdditionalTextState
import ru.galnelio.osnova.ext.isTelegramBotEntry
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

/**
 * Constructor values are only passed through to the built rows. postListener goes to all three
 * rows; auth, gson, dynamicResources and editorialNoteProvider go only to the content row;
 * avatarProvider and badgeCache go only to the header.
 */
class DraftsPostListItemsProvider(
    private val auth: Auth,
    private val postListener: FeedListItem.Listener,
    private val gson: Gson,
    private val badgeCache: BadgeAssetMemoryCache,
    private val avatarProvider: AvatarProvider,
    private val dynamicResources: DynamicResources<ColorResources, ColorResources.Variants>,
    private val editorialNoteProvider: EditorialNoteProvider,
) {
    /**
     * Returns the rows in the fixed order header, content, footer. A missing author, subsite or
     * date falls back to a default instead of failing: for example, a post with no author gets
     * authorSubsiteId 0 and an empty author name, and a null date becomes time 0L.
     */
    fun provide(post: EntryPojoMini): List<ListItem> {
        val author = post.author
        val subsite = post.subsite

        // The safe call yields null when the post has no author, and booleanOrFalse turns that
        // into a plain Boolean for the header.
        val isSubscribed = author?.isSubscribed.booleanOrFalse()

        // Uses the same null handling as isSubscribed, applied to the new-posts subscription flag.
        val isSubscribedToNewPosts = author?.isSubscribedToNewPosts.booleanOrFalse()

        // A draft is marked as such on its content row (isDraft), which lets it be edited.
        val entry = post

        // The author is never marked as the current user. The content row is a draft's; the empty
        // footer row only forwards clicks to onEntryClick.
        return listOf(
            PostFeedHeaderListItem(
                contentId = entry.entryId,
                subsiteId = entry.subsiteId,
                authorSubsiteId = author?.id ?: 0,
                shouldAnimateBadgeChanging = false,
                entryHeaderAdditionalTextState = entry.getHeaderAdditionalTextState(),
                isSubscribed = isSubscribed,
                isSubscribedToNewPosts = isSubscribedToNewPosts,
                avatarProvider = avatarProvider,
                subsiteAvatarUuid = subsite?.avatarUuid,
                subsiteAvatarType = subsite?.avatarType,
                isAnimatedAvatarAvailable = author?.isPlus,
                subsiteName = subsite?.name,
                time = entry.date ?: 0L,
                modifiedDate = entry.dateModified ?: 0L,
                authorSubsiteName = author?.name.orEmpty(),
                authorSubsiteBadgeId = author?.badgeId,
                authorAvatarType = author?.avatarType,
                authorAvatarUuid = author?.avatarUuid,
                badgeAssetMemoryCache = badgeCache,
                isAudioAvailable = entry.isAudioAvailable,
                audioUrl = entry.audioUrl,
                hasSummaryContent = entry.isExistSummaryContent,
                isFromTelegramChannel = entry.isTelegramBotEntry(),
                listener = postListener
            ),
            EntryFeedContentListItem(
                entry = entry,
                gson = gson,
                listener = postListener,
                auth = auth,
                dynamicColors = dynamicResources,
                isDraft = true,
                editorialNoteProvider = editorialNoteProvider,
            ),
            EmptyPostFeedFooterListItem(
                entry = entry,
                listener = postListener::onEntryClick,
            ),
        )
    }
}
