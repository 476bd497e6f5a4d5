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
 * Builds the rows that show one draft in the drafts list, reusing the feed's post rows.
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
     * Always returns exactly three items in this order: header, content, footer. With no author,
     * the author id is 0 and the name is empty. With no date, the timestamp is 0.
     */
    fun provide(post: EntryPojoMini): List<ListItem> {
        val author = post.author
        val subsite = post.subsite

        // False when the author is null or the flag is unset. The same applies to the new-posts
        // flag below.
        val isSubscribed = author?.isSubscribed.booleanOrFalse()

        val isSubscribedToNewPosts = author?.isSubscribedToNewPosts.booleanOrFalse()

        // Data-class copy with isWritable forced to true. The passed post is left as is, and all
        // three rows get the copy.
        val entry =
            post.copy(
                isWritable = true,
            )

        // The pin is always shown, and the author is never marked as subscribed to the current
        // user. The content row hides its own footer; the empty footer row only forwards clicks to
        // onEntryClick.
        return listOf(
            PostFeedHeaderListItem(
                entryId = entry.id,
                subsiteId = entry.subsiteId,
                authorId = author?.id ?: 0,
                needShowPin = true,
                headerAdditionalTextState = entry.getHeaderAdditionalTextState(),
                isSubscribed = isSubscribed,
                isSubscribedToNewPosts = isSubscribedToNewPosts,
                avatarProvider = avatarProvider,
                subsiteAvatarUUID = subsite?.avatarUuid,
                subsiteAvatarType = subsite?.avatarType,
                subsiteIsPlus = author?.isPlus,
                subsiteName = subsite?.name,
                publishTimestamp = entry.date ?: 0L,
                authorName = author?.name.orEmpty(),
                authorSubscribedToCurrentUser = false,
                authorBadgeId = author?.badgeId,
                authorAvatarType = author?.avatarType,
                authorAvatarUuid = author?.avatarUuid,
                badgeCache = badgeCache,
                postListener = postListener,
                isTelegramBot = entry.isTelegramBotEntry()
            ),
            EntryFeedContentListItem(
                hideEntryFooter = true,
                entry = entry,
                gson = gson,
                postListener = postListener,
                auth = auth,
                dynamicResources = dynamicResources,
                editorialNoteProvider = editorialNoteProvider,
            ),
            EmptyPostFeedFooterListItem(
                entry = entry,
                listener = postListener::onEntryClick,
            ),
        )
    }
}
