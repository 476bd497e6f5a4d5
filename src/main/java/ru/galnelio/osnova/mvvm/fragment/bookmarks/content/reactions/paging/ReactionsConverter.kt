/*
 * Turns each bookmarked entry (EntryPojoMini) into one card made of three feed list items: a
 * header, a content block and a footer. The loader calls convert once per entry; the position
 * argument is not used. The injected dependencies are passed straight into the items, and
 * entryListener is shared by all three, so clicks from any part of a card reach the same handler.
 * The current user id from auth drives the header's ownership and subscribe flags and the footer's
 * gift-button flag.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging

import com.google.gson.Gson
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ext.getHeaderAdditionalTextState
import ru.galnelio.osnova.ext.isTelegramBotEntry
import ru.galnelio.osnova.loader.LoaderConverter
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

class ReactionsConverter(
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val auth: Auth,
    private val gson: Gson,
    private val avatarProvider: AvatarProvider,
    private val dynamicResources: DynamicResources<ColorResources, ColorResources.Variants>,
    private val reactionUiMapper: ReactionUiMapper,
    private val postPlayerControls: PostPlayerControls,
    private val entryListener: FeedListItem.Listener,
    private val editorialNoteProvider: EditorialNoteProvider,
) : LoaderConverter<EntryPojoMini, ListItem> {
    override fun convert(position: Int, data: EntryPojoMini): List<ListItem> {
        val author = data.author
        // A missing author counts as not subscribed, so showSubscribe then depends only on
        // auth.getUserId() being non-null.
        val isSubscribed = author?.isSubscribed ?: false
        val isSubscribedToNewPosts = author?.isSubscribedToNewPosts ?: false
        val id = data.entryId
        val subsiteId = data.subsiteId
        // An entry with no author gets author id 0, so the header always receives a numeric id.
        val authorId = author?.id ?: 0
        val isMe = auth.getUserId().isEqualOrFalse(author?.id)
        val headerAdditionalTextState = data.getHeaderAdditionalTextState()
        // The ids are compared with != directly. For example, user 5 viewing author 7 who is not
        // subscribed gets true, while a null user id on an entry with no author gives null !=
        // null, which is false.
        val showSubscribe = (auth.getUserId() != author?.id) && !isSubscribed
        val subsite = data.subsite
        val subsiteImage = subsite?.avatarUuid
        val isVerified = author?.isPlus
        val subsiteAvatarType = subsite?.avatarType
        val subsiteName = subsite?.name
        val title = data.title
        // Missing publish or modified dates become 0L, so the header gets plain timestamps rather
        // than nulls.
        val pubDate = data.date ?: 0L
        val modifiedDate = data.dateModified ?: 0L
        val authorName = author?.name ?: ""
        val badgeId = author?.badgeId
        val authorAvatarType = author?.avatarType
        val authorImage = author?.avatarUuid
        val isPodcast = data.isAudioAvailable
        val podcastUrl = data.audioUrl
        val hasTLDR = data.isExistSummaryContent
        val isBotEntry = data.isTelegramBotEntry()
        // Arguments are positional, so their order must match the PostFeedHeaderListItem
        // constructor; swapping two values of the same type, such as isSubscribed and
        // isSubscribedToNewPosts, would still compile.
        val postHeader = PostFeedHeaderListItem(
            id,
            subsiteId,
            authorId,
            isMe,
            headerAdditionalTextState,
            isSubscribed,
            isSubscribedToNewPosts,
            showSubscribe,
            avatarProvider,
            subsiteImage,
            subsiteAvatarType,
            title,
            isVerified,
            subsiteName,
            pubDate,
            modifiedDate,
            authorName,
            badgeId,
            authorImage,
            authorAvatarType,
            badgeAssetMemoryCache,
            isPodcast,
            postPlayerControls,
            podcastUrl,
            hasTLDR,
            isBotEntry,
            entryListener
        )
        // The content item is always built with isDraft = false, whatever the entry holds.
        val content = EntryFeedContentListItem(
            entry = data,
            gson = gson,
            listener = entryListener,
            auth = auth,
            dynamicColors = dynamicResources,
            isDraft = false,
            editorialNoteProvider = editorialNoteProvider
        )
        // Frozen or user-removed entries get a reduced footer that only forwards clicks to
        // onEntryClick. All other entries get the full reactions footer, whose gift button also
        // needs an author id different from the current user.
        val footer = if (data.isFrozen || data.isRemovedByUserRequest)
            EmptyPostFeedFooterListItem(
                entry = data,
                listener = entryListener::onEntryClick
            )
        else
            EntryFeedFooterListItem(
                entry = data,
                dynamicColors = dynamicResources,
                reactionUiMapper = reactionUiMapper,
                avatarProvider = avatarProvider,
                isCommentAnimatedAvatarAvailable = data.author?.isPlus.booleanOrFalse(),
                isMelteZoButtonAvailable = data.author?.isPlusGiftEnabled.booleanOrFalse() && (auth.getUserId() != data.author?.id),
                listener = entryListener
            )
        // Every entry yields exactly three items, in the order header, content, footer.
        return listOf(postHeader, content, footer)
    }
}
