/*
 * Binds one post's header row in a feed list: the item holds the post's data and callbacks, builds
 * a PostHeaderView.Data in bindViewHolder, and hands it to the ViewHolder, which wraps the
 * inflated PostHeaderView. Clicks from the header come back through postHeaderViewListener, which
 * adds this item's ids and forwards them to the Listener. When the list is diffed,
 * calculatePayloads compares the old item with the new one and emits small change payloads.
 * handlePayloads then applies them in place or falls back to a full bind. equals and hashCode
 * cover every constructor field, so any field change makes two items unequal.
 */
package ru.galnelio.osnova.view.listitem.entry.feed

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_avatar.player.PlayableAvatarViewHolder
import ru.galnelio.feature_avatar.player.PlayableView
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.delegate.ktx.getCachedBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.ui.component.DatesMenuState
import ru.galnelio.feature_post.view.PostHeaderView
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.osnova.databinding.ListitemPostFeedHeaderBinding
import ru.galnelio.osnova.ext.models.EntryHeaderAdditionalTextState
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class PostFeedHeaderListItem(
    private val contentId: Int,
    private val subsiteId: Int,
    private val authorSubsiteId: Int,
    private val shouldAnimateBadgeChanging: Boolean,
    private val entryHeaderAdditionalTextState: EntryHeaderAdditionalTextState,
    private val isSubscribed: Boolean,
    private val isSubscribedToNewPosts: Boolean = false,
    private val isSubscribeButtonAvailable: Boolean = false,
    private val avatarProvider: AvatarProvider,
    private val subsiteAvatarUuid: String?,
    private val subsiteAvatarType: String?,
    private val contentName: String? = null,
    private val isAnimatedAvatarAvailable: Boolean?,
    private val subsiteName: String?,
    private val time: Long,
    private val modifiedDate: Long,
    private val authorSubsiteName: String,
    private val authorSubsiteBadgeId: String?,
    private val authorAvatarUuid: String?,
    private val authorAvatarType: String?,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val isAudioAvailable: Boolean,
    private val postPlayerControls: PostPlayerControls? = null,
    private val audioUrl: String?,
    private val hasSummaryContent: Boolean,
    private val isFromTelegramChannel: Boolean,
    private val listener: Listener
) : ListItem {

    /**
     * Each item owns its own adapter object, so every callback uses this item's ids and fields,
     * not those of whichever item last bound the view.
     */
    private val postHeaderViewListener = object : PostHeaderView.Listener {
        override fun isPlaybackAvailable(): Boolean {
            return isAudioAvailable
        }

        override fun onAuthorClick() {
            listener.onSubsiteClicked(authorSubsiteId)
        }

        override fun onSubscribeClick() {
            listener.onSubsiteClicked(subsiteId)
        }

        override fun onSubscribeToggle(isSubscribed: Boolean) {
            listener.onSubscriptionChanged(authorSubsiteId, isSubscribed)
        }

        override fun onSubsiteClick() {
            listener.onSubsiteClicked(subsiteId)
        }

        // Does nothing when the author has no badge id, so onBadgeClick never gets a null id.
        override fun onBellClick() {
            authorSubsiteBadgeId?.let { listener.onBadgeClick(it) }
        }

        // Toggles playback of the post's audio, or reports that there is none
        override fun onListenClick() {
            val controls = postPlayerControls
            if (audioUrl.isNullOrEmpty()) {
                listener.onAudioUnavailable()
            } else {
                // When prepare reports true for this url, the click stops playback; otherwise the
                // url is loaded as a one-track list. If postPlayerControls is null, the safe calls
                // in both branches do nothing, so the click has no visible effect.
                if (controls?.prepare(audioUrl).booleanOrFalse()) {
                    controls?.stop()
                } else {
                    controls?.setTrack(
                        index = 0,
                        count = 1,
                        authorName = authorSubsiteName,
                        coverUrl = null,
                        url = audioUrl
                    )
                }
            }
        }

        override fun onHeaderClick() {
            listener.onPostClicked(contentId)
        }

        override fun onSubtitleClick() {
            listener.onPostClicked(contentId)
        }

        // The screen point from the header is passed on unchanged, together with the post id, so
        // the listener can place its menu there.
        override fun showDatesMenu(location: Point) {
            listener.onMenuClicked(contentId, location)
        }

        override fun onMinimapShow() {
            listener.onSummaryClicked(contentId)
        }

        override fun onTelegramIndicatorClick() {
            listener.onTelegramIndicatorClicked(contentId)
        }
    }

    /**
     * The uid pairs a fixed number with contentId, so two items for the same post get equal uids
     * even when their other fields differ.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(360122922, contentId.toLong())
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching it
        // here as well would add it to the parent twice.
        return ViewHolder(
            ListitemPostFeedHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context

        // With no badge id it returns null at once, without a cache lookup.
        fun getAuthorBadgeUrl(): String? {
            authorSubsiteBadgeId ?: return null
            return badgeAssetMemoryCache.getCachedBadgeUrl(authorSubsiteBadgeId)
        }

        // The subsite avatar is always requested as non-animated (false); only the author avatar
        // takes isAnimatedAvatarAvailable.
        fun getSubsiteAvatar(): Avatar? {
            subsiteAvatarUuid ?: return null
            return avatarProvider.createAvatarFromUrls(
                subsiteAvatarUuid,
                subsiteAvatarType,
                false
            )
        }

        fun getAuthorAvatar(): Avatar? {
            authorAvatarUuid ?: return null
            return avatarProvider.createAvatarFromUrls(
                authorAvatarUuid,
                authorAvatarType,
                isAnimatedAvatarAvailable
            )
        }

        // The when is an expression, so it must cover every EntryHeaderAdditionalTextState; adding
        // a state means adding a branch here.
        fun getAdditionalText(): Text? {
            return when (entryHeaderAdditionalTextState) {
                EntryHeaderAdditionalTextState.Promoted -> Text.Resource(R.string.post_header_promoted)
                EntryHeaderAdditionalTextState.None -> null
            }
        }

        val authorBadgeUrl = getAuthorBadgeUrl()
        val subsiteAvatar = getSubsiteAvatar()
        val authorAvatar = getAuthorAvatar()
        val additionalText = getAdditionalText()

        // True only when the post sits in a subsite other than the author's own, for example
        // subsiteId 7 and authorSubsiteId 3. With 5 and 5 the subsite info is hidden.
        // handlePayloads repeats the same expression, so both places agree.
        val isSubscribeEnabled = subsiteId != authorSubsiteId

        val dateHelper = DateHelper(context)
        val datePostHeader = dateHelper.format(time, true, true)

        // A modifiedDate of 0 or one equal to time means no edit date. For example, time=1000 with
        // modifiedDate 1000 or 0 gives null, while modifiedDate=2000 gives a DatesMenuState with
        // both dates in post_date_format.
        val showModifiedDate = modifiedDate != time && modifiedDate != 0L
        val modified = if (showModifiedDate) {
            val dateFormat = context.getString(R.string.post_date_format)
            val modifiedDateHelper = DateHelper(context)
            val postDate = createPlain(modifiedDateHelper.formatDate(time, dateFormat))
            val postDateModified = createPlain(modifiedDateHelper.formatDate(modifiedDate, dateFormat))

            DatesMenuState(postDate, postDateModified)
        } else {
            null
        }

        // The subscribe button's availability is passed separately and can later be changed by
        // payload.
        val initialViewData = PostHeaderView.Data(
            additionalText = additionalText,
            additionalTextStartIcon = 0,
            isSubscribed = isSubscribed,
            isSubscribedToNewPosts = isSubscribedToNewPosts,
            isSubscribeButtonAvailable = isSubscribeButtonAvailable,
            time = datePostHeader,
            datesMenuState = modified,
            isShowSubsiteInfo = isSubscribeEnabled,
            subsiteName = subsiteName,
            subsiteAvatar = subsiteAvatar,
            authorSubsiteName = authorSubsiteName,
            authorSubsiteAvatar = authorAvatar,
            authorSubsiteBadgePath = authorBadgeUrl,
            isListenButtonAvailable = isAudioAvailable,
            postPlayerControls = postPlayerControls,
            audioUrl = audioUrl,
            hasSummaryContent = hasSummaryContent,
            isFromTelegramChannel = isFromTelegramChannel
        )

        // The cast holds only for holders made by createViewHolder above. setupPostHeader runs
        // first because it sets the click tag and the view data that the listeners act on.
        with(holder as ViewHolder) {
            setupPostHeader(initialViewData, contentId)
            setupPostHeaderListener(postHeaderViewListener)
            setupPostHeaderContainerListener(contentId, listener)
        }
    }

    /**
     * RecyclerView may batch several diff results for one holder; flatten merges them so each
     * payload type is checked against one list.
     */
    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        payloads: ArrayList<List<PayloadResult>>
    ): Boolean = with(holder as ViewHolder) {
        handlePayloads(this, payloads.flatten()) {
            // Only the button's availability comes from the payload; the subscription flags and
            // subsite visibility come from this item's fields.
            ifChangesOf<IsSubscribeButtonAvailabilityChangedPayload> { payload ->
                updateSubscriptionState(isSubscribed, isSubscribedToNewPosts, payload.isAvailable, subsiteId != authorSubsiteId)
            }
            // PostHeaderView shows the author's name and avatar only through setup: a full bind.
            onChange<IsAuthorSubsiteNameChangedPayload> { _, _ -> false }
            // A null newBadgeId skips the cache lookup and passes a null path to the header.
            ifChangesOf<IsAuthorSubsiteBadgeChangedPayload> { payload ->
                val authorBadgeUrl = payload.newBadgeId?.let { badgeId ->
                    badgeAssetMemoryCache.getCachedBadgeUrl(badgeId)
                }
                updateAuthorSubsiteBadge(authorBadgeUrl, payload.shouldAnimateBadgeChanging)
            }
            // Like the name change, an avatar change returns false and is not applied here, so the
            // Avatar in the payload is not read.
            onChange<IsAuthorSubsiteAvatarChangedPayload> { _, _ -> false }
            // The bind goes first so that the header's data is set up before the payload's
            // subscription values are applied with animation; reversing the order would let the
            // bind overwrite them.
            ifChangesOf<IsSubscriptionStateChangedPayload> { payload ->
                // The listen and summary buttons are set only through setup: a full bind.
                bindViewHolder(holder)
                updateSubscriptionState(
                    isSubscribed = payload.isSubscribed,
                    isSubscribedToNewPosts = payload.isSubscribedToNewPosts,
                    isSubscribeButtonAvailable = isSubscribeButtonAvailable,
                    isSubsiteAvailable = subsiteId != authorSubsiteId
                )
            }
        }
    }

    /**
     * Follows equals field for field, with nulls hashed as 0, so a field added to one method must
     * be added to the other.
     */
    override fun hashCode(): Int {
        var result = contentId
        result = 31 * result + subsiteId
        result = 31 * result + authorSubsiteId
        result = 31 * result + shouldAnimateBadgeChanging.hashCode()
        result = 31 * result + entryHeaderAdditionalTextState.hashCode()
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + isSubscribedToNewPosts.hashCode()
        result = 31 * result + isSubscribeButtonAvailable.hashCode()
        result = 31 * result + avatarProvider.hashCode()
        result = 31 * result + (subsiteAvatarUuid?.hashCode() ?: 0)
        result = 31 * result + (subsiteAvatarType?.hashCode() ?: 0)
        result = 31 * result + (contentName?.hashCode() ?: 0)
        result = 31 * result + (isAnimatedAvatarAvailable?.hashCode() ?: 0)
        result = 31 * result + (subsiteName?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + modifiedDate.hashCode()
        result = 31 * result + authorSubsiteName.hashCode()
        result = 31 * result + (authorSubsiteBadgeId?.hashCode() ?: 0)
        result = 31 * result + (authorAvatarUuid?.hashCode() ?: 0)
        result = 31 * result + (authorAvatarType?.hashCode() ?: 0)
        result = 31 * result + badgeAssetMemoryCache.hashCode()
        result = 31 * result + isAudioAvailable.hashCode()
        result = 31 * result + (postPlayerControls?.hashCode() ?: 0)
        result = 31 * result + (audioUrl?.hashCode() ?: 0)
        result = 31 * result + hasSummaryContent.hashCode()
        result = 31 * result + isFromTelegramChannel.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    /**
     * Prints every constructor field in declaration order, including the listener and the
     * providers.
     */
    override fun toString(): String {
        return "PostFeedHeaderListItem(contentId=" + contentId +
            ", subsiteId=" + subsiteId +
            ", authorSubsiteId=" + authorSubsiteId +
            ", shouldAnimateBadgeChanging=" + shouldAnimateBadgeChanging +
            ", entryHeaderAdditionalTextState=" + entryHeaderAdditionalTextState +
            ", isSubscribed=" + isSubscribed +
            ", isSubscribedToNewPosts=" + isSubscribedToNewPosts +
            ", isSubscribeButtonAvailable=" + isSubscribeButtonAvailable +
            ", avatarProvider=" + avatarProvider +
            ", subsiteAvatarUuid=" + subsiteAvatarUuid +
            ", subsiteAvatarType=" + subsiteAvatarType +
            ", contentName=" + contentName +
            ", isAnimatedAvatarAvailable=" + isAnimatedAvatarAvailable +
            ", subsiteName=" + subsiteName +
            ", time=" + time +
            ", modifiedDate=" + modifiedDate +
            ", authorSubsiteName=" + authorSubsiteName +
            ", authorSubsiteBadgeId=" + authorSubsiteBadgeId +
            ", authorAvatarUuid=" + authorAvatarUuid +
            ", authorAvatarType=" + authorAvatarType +
            ", badgeAssetMemoryCache=" + badgeAssetMemoryCache +
            ", isAudioAvailable=" + isAudioAvailable +
            ", postPlayerControls=" + postPlayerControls +
            ", audioUrl=" + audioUrl +
            ", hasSummaryContent=" + hasSummaryContent +
            ", isFromTelegramChannel=" + isFromTelegramChannel +
            ", listener=" + listener + ")"
    }

    /**
     * These payloads are data classes, so two payloads with the same values are equal.
     */
    data class IsAuthorSubsiteBadgeChangedPayload(
        val newBadgeId: String?,
        val shouldAnimateBadgeChanging: Boolean
    ) : ChangedPayload

    data class IsAuthorSubsiteNameChangedPayload(val name: String) : ChangedPayload

    data class IsAuthorSubsiteAvatarChangedPayload(val avatar: Avatar?) : ChangedPayload

    data class IsSubscribeButtonAvailabilityChangedPayload(val isAvailable: Boolean) : ChangedPayload

    /**
     * Carries four values together: a change in any of them in calculatePayloads sends all four
     * new values in one payload.
     */
    data class IsSubscriptionStateChangedPayload(
        val isSubscribed: Boolean,
        val isSubscribedToNewPosts: Boolean,
        val isAudioAvailable: Boolean,
        val hasSummaryContent: Boolean
    ) : ChangedPayload

    /**
     * The inflated root is the PostHeaderView, so binding.root is the header itself.
     */
    class ViewHolder(
        val binding: ListitemPostFeedHeaderBinding
    ) : BaseViewHolder(binding.root), OsnovaRecyclerView.Clickable, PlayableAvatarViewHolder {

        override val playableView: PlayableView
            get() = binding.root.getPlayableAvatarView()

        /**
         * Reads the keyed tag that setupPostHeader stores; before that call the tag is null and
         * the cast to Int throws.
         */
        override val tag: Int get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as Int

        /**
         * Stays null until setupPostHeaderContainerListener runs; until then onClick does nothing.
         */
        private var postClick: (() -> Unit)? = null

        override fun onClick() = postClick?.invoke() ?: Unit

        init {
            // The plain tag holds the holder itself and is a separate slot from the keyed tag set
            // in setupPostHeader, so neither overwrites the other.
            itemView.setTag(this)
        }

        fun setupPostHeader(
            data: PostHeaderView.Data,
            contentId: Int
        ) {
            // Objects.hash of a single value gives 31 plus its hash, so contentId 100 is stored as
            // 131.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(contentId))
            binding.root.setup(data)
        }

        fun setupPostHeaderContainerListener(
            contentId: Int,
            listener: PostFeedHeaderListItem.Listener
        ) {
            postClick = { listener.onPostClicked(contentId) }
        }

        fun setupPostHeaderListener(listener: PostHeaderView.Listener) {
            binding.root.setListener(listener)
        }

        /**
         * Always animates, both for payload updates and after the full bind in the
         * subscription-state handler.
         */
        fun updateSubscriptionState(
            isSubscribed: Boolean,
            isSubscribedToNewPosts: Boolean,
            isSubscribeButtonAvailable: Boolean,
            isSubsiteAvailable: Boolean
        ) {
            binding.root.updateSubscribeState(
                isSubscribed = isSubscribed,
                isSubscribedToNewPosts = isSubscribedToNewPosts,
                isSubscribeButtonAvailable = isSubscribeButtonAvailable,
                isSubsiteAvailable = isSubsiteAvailable,
                animate = true
            )
        }

        fun updateAuthorSubsiteBadge(badgePath: String?, animateBadgeChanging: Boolean) {
            binding.root.setAuthorBadge(badgePath, animateBadgeChanging)
        }
    }

    /**
     * The first five callbacks must be implemented; the last three default to doing nothing, so
     * lists without audio, summary or Telegram actions can leave them out.
     */
    interface Listener {
        fun onPostClicked(postId: Int)
        fun onSubsiteClicked(subsiteId: Int)
        fun onBadgeClick(badgeId: String)
        fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean)
        fun onMenuClicked(id: Int, point: Point)
        fun onAudioUnavailable() = Unit

        /** The post's summary button; feeds without post actions leave it out. */
        fun onSummaryClicked(postId: Int) = Unit

        /** The Telegram icon of a post from a Telegram channel. */
        fun onTelegramIndicatorClicked(postId: Int) = Unit
    }

    /**
     * Compares every constructor field, including the listener, the avatar provider and the badge
     * cache, so items with different callbacks or providers are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostFeedHeaderListItem) return false

        if (contentId != other.contentId) return false
        if (subsiteId != other.subsiteId) return false
        if (authorSubsiteId != other.authorSubsiteId) return false
        if (shouldAnimateBadgeChanging != other.shouldAnimateBadgeChanging) return false
        if (entryHeaderAdditionalTextState != other.entryHeaderAdditionalTextState) return false
        if (isSubscribed != other.isSubscribed) return false
        if (isSubscribedToNewPosts != other.isSubscribedToNewPosts) return false
        if (isSubscribeButtonAvailable != other.isSubscribeButtonAvailable) return false
        if (avatarProvider != other.avatarProvider) return false
        if (subsiteAvatarUuid != other.subsiteAvatarUuid) return false
        if (subsiteAvatarType != other.subsiteAvatarType) return false
        if (contentName != other.contentName) return false
        if (isAnimatedAvatarAvailable != other.isAnimatedAvatarAvailable) return false
        if (subsiteName != other.subsiteName) return false
        if (time != other.time) return false
        if (modifiedDate != other.modifiedDate) return false
        if (authorSubsiteName != other.authorSubsiteName) return false
        if (authorSubsiteBadgeId != other.authorSubsiteBadgeId) return false
        if (authorAvatarUuid != other.authorAvatarUuid) return false
        if (authorAvatarType != other.authorAvatarType) return false
        if (badgeAssetMemoryCache != other.badgeAssetMemoryCache) return false
        if (isAudioAvailable != other.isAudioAvailable) return false
        if (postPlayerControls != other.postPlayerControls) return false
        if (audioUrl != other.audioUrl) return false
        if (hasSummaryContent != other.hasSummaryContent) return false
        if (isFromTelegramChannel != other.isFromTelegramChannel) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * The cast throws for any other item type, so the differ must only pair items of this class.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as PostFeedHeaderListItem

        return builder.run {
            // Inside newItem.run, bare names refer to the new item and the qualified names to the
            // old one. For example, if only hasSummaryContent goes from false to true, the payload
            // still carries the unchanged isSubscribed values.
            val isSubscriptionStateChanged = newItem.run {
                isSubscribed != this@PostFeedHeaderListItem.isSubscribed ||
                isSubscribedToNewPosts != this@PostFeedHeaderListItem.isSubscribedToNewPosts ||
                isAudioAvailable != this@PostFeedHeaderListItem.isAudioAvailable ||
                hasSummaryContent != this@PostFeedHeaderListItem.hasSummaryContent
            }

            if (isSubscriptionStateChanged) {
                addResult(
                    PayloadResult.Change(
                        IsSubscriptionStateChangedPayload(
                            isSubscribed = newItem.isSubscribed,
                            isSubscribedToNewPosts = newItem.isSubscribedToNewPosts,
                            isAudioAvailable = newItem.isAudioAvailable,
                            hasSummaryContent = newItem.hasSummaryContent
                        )
                    )
                )
            }

            if (isSubscribeButtonAvailable != newItem.isSubscribeButtonAvailable) {
                addResult(
                    PayloadResult.Change(
                        IsSubscribeButtonAvailabilityChangedPayload(newItem.isSubscribeButtonAvailable)
                    )
                )
            }

            // The animation flag is taken from the new item, not the old one.
            if (authorSubsiteBadgeId != newItem.authorSubsiteBadgeId) {
                addResult(
                    PayloadResult.Change(
                        IsAuthorSubsiteBadgeChangedPayload(
                            newBadgeId = newItem.authorSubsiteBadgeId,
                            shouldAnimateBadgeChanging = newItem.shouldAnimateBadgeChanging
                        )
                    )
                )
            }

            if (authorSubsiteName != newItem.authorSubsiteName) {
                addResult(
                    PayloadResult.Change(
                        IsAuthorSubsiteNameChangedPayload(newItem.authorSubsiteName)
                    )
                )
            }

            // The new Avatar is built here, using this item's avatarProvider with the new item's
            // uuid, type and animation flag; a null uuid gives a null avatar.
            if (authorAvatarUuid != newItem.authorAvatarUuid) {
                val newAuthorAvatar = newItem.authorAvatarUuid?.let { uuid ->
                    avatarProvider.createAvatarFromUrls(
                        uuid,
                        newItem.authorAvatarType,
                        newItem.isAnimatedAvatarAvailable
                    )
                }
                addResult(
                    PayloadResult.Change(
                        IsAuthorSubsiteAvatarChangedPayload(newAuthorAvatar)
                    )
                )
            }

            // results is the list the builder collected above. It is empty only when no Change
            // was added.
            if (results.isEmpty()) {
                // Marks the pair as having no in-place change to apply when none of the checks
                // above added a Change.
                addResult(PayloadResult.IsContentEquals)
            }

            results
        }
    }
}
