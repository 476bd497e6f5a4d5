/*
 * Turns one entry into exactly three list items, header, content and footer, so each post fills
 * three rows in a row. The header takes its data from the entry's author and subsite, the content
 * item wraps the whole entry, and the footer is chosen by the entry's state. The injected
 * collaborators are handed on into the items, and the same listener goes to all three, though the
 * reduced footer gets only its entry-click callback.
 */
package ru.galnelio.osnova.mvvm.discovery.provider

import com.google.gson.Gson
import javax.inject.Inject
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.common.ktx.isEqualOrFalse
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.SubsitePojoMini
import ru.galnelio.osnova.ext.getHeaderAdditionalTextState
import ru.galnelio.osnova.ext.isTelegramBotEntry
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.view.listitem.entry.feed.EmptyPostFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedContentListItem
import ru.galnelio.osnova.view.listitem.entry.feed.EntryFeedFooterListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.listitem.entry.feed.PostFeedHeaderListItem

/**
 * Keeps no state of its own between calls: every field is a read-only injected collaborator passed
 * on to the items built for each entry.
 */
class DiscoveryPostListItemsProvider @Inject constructor(
    val auth: Auth,
    val gson: Gson,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    val postPlayerControls: PostPlayerControls,
    val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    val avatarProvider: AvatarProvider,
    val editorialNoteProvider: EditorialNoteProvider,
    val reactionUiMapper: ReactionUiMapper
) {

    fun provide(
        data: EntryPojoMini,
        listener: FeedListItem.Listener
    ): List<ListItem> {
        val subsite: SubsitePojoMini? = data.subsite
        val author: SubsitePojoMini? = data.author
        // A missing author, or a missing subscription flag, counts as not subscribed.
        val isAuthorSubscribed = author?.isSubscribed == true
        val entryId = data.entryId
        val subsiteId = data.subsiteId
        // With no author the header gets 0 as the author subsite id.
        val authorId = author?.id ?: 0
        // Used only to let the header animate a badge change, which happens for the user's own
        // posts.
        val isAuthorCurrentUser = auth.getUserId() isEqualOrFalse author?.id
        val headerAdditionalTextState = data.getHeaderAdditionalTextState()
        // Subscribing is to the author: it is hidden when the user is the author or already follows them.
        val isSubscribeAvailable = auth.getUserId() != author?.id && !isAuthorSubscribed

        // Missing dates become 0 and a missing author name an empty string, while the subsite
        // fields stay null when there is no subsite.
        val header = PostFeedHeaderListItem(
            contentId = entryId,
            subsiteId = subsiteId,
            authorSubsiteId = authorId,
            shouldAnimateBadgeChanging = isAuthorCurrentUser,
            entryHeaderAdditionalTextState = headerAdditionalTextState,
            isSubscribed = isAuthorSubscribed,
            isSubscribedToNewPosts = author?.isSubscribedToNewPosts.booleanOrFalse(),
            isSubscribeButtonAvailable = isSubscribeAvailable,
            avatarProvider = avatarProvider,
            subsiteAvatarUuid = subsite?.avatarUuid,
            subsiteAvatarType = subsite?.avatarType,
            contentName = data.title,
            isAnimatedAvatarAvailable = author?.isPlus,
            subsiteName = subsite?.name,
            time = data.date ?: 0L,
            modifiedDate = data.dateModified ?: 0L,
            authorSubsiteName = author?.name.orEmpty(),
            authorSubsiteBadgeId = author?.badgeId,
            authorAvatarUuid = author?.avatarUuid,
            authorAvatarType = author?.avatarType,
            badgeAssetMemoryCache = badgeAssetMemoryCache,
            isAudioAvailable = data.isAudioAvailable,
            postPlayerControls = postPlayerControls,
            audioUrl = data.audioUrl,
            hasSummaryContent = data.isExistSummaryContent,
            isFromTelegramChannel = data.isTelegramBotEntry(),
            listener = listener
        )

        // Posts in the discovery feed are never drafts.
        val content = EntryFeedContentListItem(
            entry = data,
            gson = gson,
            listener = listener,
            auth = auth,
            dynamicColors = dynamicColors,
            isDraft = false,
            editorialNoteProvider = editorialNoteProvider
        )

        // Frozen entries and entries removed at the user's request get a reduced footer with no
        // reactions, and it can only open the entry.
        val footer: ListItem = if (data.isFrozen || data.isRemovedByUserRequest) {
            EmptyPostFeedFooterListItem(
                entry = data,
                listener = listener::onEntryClick
            )
        } else {
            // A null Plus flag counts as false. Here it turns on animated avatars in the footer's
            // comment preview.
            val isAuthorPlus = author?.isPlus.booleanOrFalse()
            // The Plus gift button needs the author to allow gifts and the viewer not to be that
            // author. For example, a null isPlusGiftEnabled hides it even for other viewers.
            val isPlusButtonAvailable = author?.isPlusGiftEnabled.booleanOrFalse() && auth.getUserId() != author?.id
            EntryFeedFooterListItem(
                entry = data,
                dynamicColors = dynamicColors,
                reactionUiMapper = reactionUiMapper,
                avatarProvider = avatarProvider,
                isCommentAnimatedAvatarAvailable = isAuthorPlus,
                isMelteZoButtonAvailable = isPlusButtonAvailable,
                listener = listener
            )
        }

        // Callers flatMap these lists, so header, content and footer stay next to each other and
        // in this order.
        return listOf(header, content, footer)
    }
}
