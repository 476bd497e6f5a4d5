/*
 * Renders the top block of a post in a RecyclerView: a header with dates, avatars, badge and
 * subscribe state, an editorial note, an optional repost preview, and a title that may end in an
 * editorial icon. `bindViewHolder` does a full bind from the constructor values.
 * `calculatePayloads` compares this item with a newer one and reports only changes to the
 * subscription flags. `handlePayloads` then routes those payloads through `PayloadHandler` to
 * `updateSubscriptionState`, which refreshes the header without a full rebind. `equals` and
 * `hashCode` cover every constructor property but leave out the two mutable listeners.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.spans.CenteredImageSpan
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_avatar.player.PlayableAvatarViewHolder
import ru.galnelio.feature_avatar.player.PlayableView
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.delegate.ktx.getCachedBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.ui.component.DatesMenuState
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_post.view.OriginalPostView
import ru.galnelio.feature_post.view.PostHeaderView
import ru.galnelio.osnova.databinding.ListitemPostTopBinding
import ru.galnelio.osnova.mvvm.model.entry.EntryHyperlinkListener
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class PostTopListItem(
    val contentId: Int,
    val entryTitle: String,
    val entryIsEditorial: Boolean,
    val editorialNote: String?,
    val subsiteId: Int,
    val authorSubsiteId: Int,
    val isSubscribed: Boolean,
    val isSubscribedToNewPosts: Boolean,
    val isSubscribeButtonAvailable: Boolean,
    val avatarProvider: AvatarProvider,
    val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    val subsiteAvatarUuid: String?,
    val subsiteAvatarType: String?,
    val isAnimatedAvatarAvailable: Boolean?,
    val subsiteName: String?,
    val time: Long,
    val modifiedDate: Long,
    val authorSubsiteName: String,
    val authorSubsiteBadgeId: String?,
    val authorAvatarUuid: String?,
    val authorAvatarType: String?,
    val editorialNoteProvider: EditorialNoteProvider,
    val originalPostState: OriginalPostState?,
    val repostId: Int,
    val isFromTelegramChannel: Boolean) : ListItem {
    /**
     * Assigned after construction. It is applied to the header on each bind, but only when it is
     * non-null.
     */
    var listener: PostHeaderView.Listener? = null
    /**
     * Forwarded to the repost view, where a click calls `onOriginalPostClick(repostId)`.
     */
    var linkClickListener: EntryHyperlinkListener? = null

    /**
     * `attachToRoot` is false because RecyclerView attaches the row view itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemPostTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder keeps its own reference to `editorialNoteProvider` so it can parse the note
        // HTML during binding.
        return ViewHolder(binding, editorialNoteProvider)
    }

    /**
     * Binds in this order: header, listener, editorial note, repost view, then title. The title
     * step may return early, so everything that must always run comes before it.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context
        val vh = holder as ViewHolder
        // The badge URL is looked up only when a badge id exists. Without one, the header receives
        // null.
        val badgeUrl: String? = if (authorSubsiteBadgeId != null)
            badgeAssetMemoryCache.getCachedBadgeUrl(authorSubsiteBadgeId)
        else null
        // The subsite avatar is always built with `false` for the animation flag. Only the author
        // avatar honours `isAnimatedAvatarAvailable`.
        val subsiteAvatar: Avatar? = if (subsiteAvatarUuid != null)
            avatarProvider.createAvatarFromUrls(subsiteAvatarUuid, subsiteAvatarType, false)
        else null
        val authorAvatar: Avatar? = if (authorAvatarUuid != null) {
            avatarProvider.createAvatarFromUrls(authorAvatarUuid, authorAvatarType, isAnimatedAvatarAvailable)
        } else null
        // A whitespace-only title counts as missing, so it both hides the title and suppresses the
        // spacer above the editorial note.
        val isTitlePresent = !entryTitle.isBlank()
        vh.setupPostHeader(
            PostHeaderView.Data(
                isSubscribed,
                isSubscribeButtonAvailable,
                DateHelper(context).format(time, true, true),
                if (modifiedDate != time && modifiedDate != 0L) {
                    val format = context.getString(R.string.post_date_format)
                    val dateHelper = DateHelper(context)
                    val published = createPlain(dateHelper.formatDate(time, format))
                    val modified = createPlain(dateHelper.formatDate(modifiedDate, format))
                    DatesMenuState(published, modified)
                } else null,
                subsiteId != authorSubsiteId,
                subsiteName,
                subsiteAvatar,
                authorSubsiteName,
                authorAvatar,
                badgeUrl,
                isFromTelegramChannel,
            )
        )
        listener?.let { vh.setupPostHeaderListener(it) }
        // The note view is shown only for a non-blank note. The spacer also needs a title, and a
        // null note is passed on as an empty string.
        vh.setupEditorialNote(
            !editorialNote.isNullOrBlank(),
            isTitlePresent,
            editorialNote.orEmpty(),
        )
        // The repost view is shown only when `originalPostState` is non-null.
        vh.bindRepostView(originalPostState != null, originalPostState, repostId, linkClickListener)
        // With no title, the title view is hidden and no span work is done.
        if (!isTitlePresent) {
            vh.binding.titleText.visibility = View.GONE
            return
        }
        // Calling `toString()` on the `fromHtml` result keeps only the decoded text and drops any
        // spans that HTML produced.
        val titleSpanned = SpannableStringBuilder()
            .append(Html.fromHtml(entryTitle, Html.FROM_HTML_MODE_LEGACY).toString())
        if (entryIsEditorial) {
            // The non-breaking space keeps the icon on the same line as the last word of the
            // title.
            val editorialText = "\u00A0{editorial}"
            titleSpanned.append(editorialText)
            val icon: Drawable = DrawableHelper.getTintedDrawable(
                R.drawable.osnova_theme_ic_tick_redaction,
                holder.itemView.context,
                R.color.osnova_theme_colorAccentDark
            )
            // An `ImageSpan` drawable needs bounds before it can be measured and drawn, and here
            // the icon keeps its intrinsic size.
            icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            // For the title "Hello", the placeholder text starts at 5 and is 12 characters long,
            // so `endIndex` is 17 and the span covers 6 to 17.
            val startIndex = titleSpanned.toString().indexOf(editorialText)
            val endIndex = startIndex + editorialText.length
            // The icon replaces the "{editorial}" placeholder, keeping the non-breaking space before it
            titleSpanned.setSpan(
                CenteredImageSpan(icon, ImageSpan.ALIGN_BASELINE),
                startIndex + 1,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        vh.binding.titleText.apply {
            visibility = View.VISIBLE
            // Selectable text lets the user copy the title.
            setTextIsSelectable(true)
            text = titleSpanned
        }
    }

    /**
     * Checks every constructor property, including the providers by their own `equals`. `listener`
     * and `linkClickListener` are ignored, so two items that differ only in listeners compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostTopListItem) return false
        return contentId == other.contentId &&
            entryTitle == other.entryTitle &&
            entryIsEditorial == other.entryIsEditorial &&
            editorialNote == other.editorialNote &&
            subsiteId == other.subsiteId &&
            authorSubsiteId == other.authorSubsiteId &&
            isSubscribed == other.isSubscribed &&
            isSubscribedToNewPosts == other.isSubscribedToNewPosts &&
            isSubscribeButtonAvailable == other.isSubscribeButtonAvailable &&
            avatarProvider == other.avatarProvider &&
            badgeAssetMemoryCache == other.badgeAssetMemoryCache &&
            subsiteAvatarUuid == other.subsiteAvatarUuid &&
            subsiteAvatarType == other.subsiteAvatarType &&
            isAnimatedAvatarAvailable == other.isAnimatedAvatarAvailable &&
            subsiteName == other.subsiteName &&
            time == other.time &&
            modifiedDate == other.modifiedDate &&
            authorSubsiteName == other.authorSubsiteName &&
            authorSubsiteBadgeId == other.authorSubsiteBadgeId &&
            authorAvatarUuid == other.authorAvatarUuid &&
            authorAvatarType == other.authorAvatarType &&
            editorialNoteProvider == other.editorialNoteProvider &&
            originalPostState == other.originalPostState &&
            repostId == other.repostId &&
            isFromTelegramChannel == other.isFromTelegramChannel
    }

    /**
     * Combines the same properties as `equals` with the usual multiply-by-31 chain. Nulls
     * contribute 0, which keeps equal items at equal hashes.
     */
    override fun hashCode(): Int {
        var result = contentId.hashCode()
        result = result * 31 + entryTitle.hashCode()
        result = result * 31 + entryIsEditorial.hashCode()
        result = result * 31 + (editorialNote?.hashCode() ?: 0)
        result = result * 31 + subsiteId.hashCode()
        result = result * 31 + authorSubsiteId.hashCode()
        result = result * 31 + isSubscribed.hashCode()
        result = result * 31 + isSubscribedToNewPosts.hashCode()
        result = result * 31 + isSubscribeButtonAvailable.hashCode()
        result = result * 31 + avatarProvider.hashCode()
        result = result * 31 + badgeAssetMemoryCache.hashCode()
        result = result * 31 + (subsiteAvatarUuid?.hashCode() ?: 0)
        result = result * 31 + (subsiteAvatarType?.hashCode() ?: 0)
        result = result * 31 + (isAnimatedAvatarAvailable?.hashCode() ?: 0)
        result = result * 31 + (subsiteName?.hashCode() ?: 0)
        result = result * 31 + time.hashCode()
        result = result * 31 + modifiedDate.hashCode()
        result = result * 31 + authorSubsiteName.hashCode()
        // Slot of the author badge type, which is always null
        result = result * 31
        result = result * 31 + (authorSubsiteBadgeId?.hashCode() ?: 0)
        result = result * 31 + (authorAvatarUuid?.hashCode() ?: 0)
        result = result * 31 + (authorAvatarType?.hashCode() ?: 0)
        result = result * 31 + editorialNoteProvider.hashCode()
        result = result * 31 + (originalPostState?.hashCode() ?: 0)
        result = result * 31 + repostId.hashCode()
        result = result * 31 + isFromTelegramChannel.hashCode()
        return result
    }

    /**
     * Lists the constructor values in declaration order. The listeners are not included.
     */
    override fun toString(): String {
        return "PostTopListItem(contentId=" + contentId +
            ", entryTitle=" + entryTitle +
            ", entryIsEditorial=" + entryIsEditorial +
            ", editorialNote=" + editorialNote +
            ", subsiteId=" + subsiteId +
            ", authorSubsiteId=" + authorSubsiteId +
            ", isSubscribed=" + isSubscribed +
            ", isSubscribedToNewPosts=" + isSubscribedToNewPosts +
            ", isSubscribeButtonAvailable=" + isSubscribeButtonAvailable +
            ", avatarProvider=" + avatarProvider +
            ", badgeAssetMemoryCache=" + badgeAssetMemoryCache +
            ", subsiteAvatarUuid=" + subsiteAvatarUuid +
            ", subsiteAvatarType=" + subsiteAvatarType +
            ", isAnimatedAvatarAvailable=" + isAnimatedAvatarAvailable +
            ", subsiteName=" + subsiteName +
            ", time=" + time +
            ", modifiedDate=" + modifiedDate +
            ", authorSubsiteName=" + authorSubsiteName +
            ", authorSubsiteBadgeType=null, authorSubsiteBadgeId=" + authorSubsiteBadgeId +
            ", authorAvatarUuid=" + authorAvatarUuid +
            ", authorAvatarType=" + authorAvatarType +
            ", editorialNoteProvider=" + editorialNoteProvider +
            ", originalPostState=" + originalPostState +
            ", repostId=" + repostId +
            ", isFromTelegramChannel=" + isFromTelegramChannel +
            ")"
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Carries the new values of both flags, so a single update sets the full subscription state
     * even if only one flag changed.
     */
    data class IsSubscriptionStateChangedPayload(
        val isSubscribed: Boolean,
        val isSubscribedToNewPosts: Boolean) : ChangedPayload

    /**
     * Precondition: `item` must be a `PostTopListItem`. For example, old (false, false) and new
     * (true, false) yield one `Change` with payload (true, false).
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val newItem = (item as PostTopListItem)
        val isSubscribedChanged = this@PostTopListItem.isSubscribed != newItem.isSubscribed
        val isSubscribedToNewPostsChanged =
            this@PostTopListItem.isSubscribedToNewPosts != newItem.isSubscribedToNewPosts
        if (isSubscribedChanged || isSubscribedToNewPostsChanged) {
            val payload = IsSubscriptionStateChangedPayload(
                isSubscribed = newItem.isSubscribed,
                isSubscribedToNewPosts = newItem.isSubscribedToNewPosts,
            )
            builder.addResult(PayloadResult.Change(payload))
        }
        // `IsContentEquals` is reported only when no change payload was added, including when
        // properties other than the two subscription flags differ.
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    /**
     * Payload batches are flattened in order. Type 2 selects the `onBindPostTop` branch of
     * `PayloadHandler`, which maps `IsSubscriptionStateChangedPayload` to
     * `updateSubscriptionState`.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean {
        return handlePayloads(holder, payloads.flatten(), PayloadHandler(this, 2))
    }

    /**
     * Precondition: the payload must be an `IsSubscriptionStateChangedPayload`. The method returns
     * true in every case where the cast succeeds.
     */
    internal fun updateSubscriptionState(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val subscriptionPayload = payload as IsSubscriptionStateChangedPayload
        holder.updateSubscriptionState(
            subscriptionPayload.isSubscribed,
            subscriptionPayload.isSubscribedToNewPosts
        )
        return true
    }

    /**
     * Returns the same fixed value for every instance, whatever the `contentId`.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(-428666557)
    }

    class ViewHolder(
        val binding: ListitemPostTopBinding,
        private val editorialNoteProvider: EditorialNoteProvider
    ) : BaseViewHolder(binding.root), PlayableAvatarViewHolder {
        /**
         * Visibility is set before the null check, so a null state still hides the view and leaves
         * its earlier content untouched.
         */
        fun bindRepostView(
            isShowRepostView: Boolean,
            state: OriginalPostState?,
            repostId: Int,
            listener: OriginalPostView.Listener?,
        ) = binding.originalPostView.run {
            visibility = if (isShowRepostView) View.VISIBLE else View.GONE
            // This return exits only the `run` block, which is the whole body of the function.
            state ?: return@run
            binding.originalPostView.setContent(state)
            val hasContent = when (state) {
                is OriginalPostState.Ready -> true
                is OriginalPostState.Removed -> false
            }
            // For a removed post, the null listener clears any click handler left on a recycled
            // holder.
            val onClickListener = if (hasContent) {
                View.OnClickListener { listener?.onOriginalPostClick(repostId) }
            } else null
            binding.originalPostView.setOnClickListener(onClickListener)
            // Set after `setOnClickListener`, because Android marks a view clickable whenever a
            // listener is attached. This line then makes a removed post non-clickable again.
            binding.originalPostView.isClickable = hasContent
        }

        /**
         * Exposes the header's avatar view to the avatar playback code through
         * `PlayableAvatarViewHolder`.
         */
        override val playableView: PlayableView get() = binding.header.getPlayableAvatarView()

        /**
         * The content is parsed and set even when the note is hidden. With a blank note,
         * `parseHtml` receives an empty string.
         */
        fun setupEditorialNote(
            isShowEditorialNote: Boolean,
            hasTitle: Boolean,
            editorialNote: String,
        ) {
            binding.editorialNoteView.visibility = if (isShowEditorialNote) {
                View.VISIBLE
            } else View.GONE
            binding.editorialNoteSpace.visibility = if (isShowEditorialNote && hasTitle) {
                View.VISIBLE
            } else View.GONE
            binding.editorialNoteView.setContent(
                editorialNoteProvider.parseHtml(editorialNote, true)
            )
        }

        fun setupPostHeader(data: PostHeaderView.Data) {
            binding.header.setup(data)
        }

        fun setupPostHeaderListener(listener: PostHeaderView.Listener) {
            binding.header.setListener(listener)
        }

        /**
         * Refreshes only the subscribe controls in the header and leaves every other bound view as
         * it is.
         */
        fun updateSubscriptionState(isSubscribed: Boolean, isSubscribedToNewPosts: Boolean) {
            binding.header.updateSubscribeState(isSubscribed, isSubscribedToNewPosts, false, false, true)
        }
    }
}
