/*
 * Shows one comment as a RecyclerView row: CommentListItem holds a Data snapshot, and its inner
 * ViewHolder builds and fills the row's views. createViewHolder fixes the row's structure once,
 * from the comment's level, its attachments and whether it has donations. bindViewHolder then
 * fills every field from Data and wires clicks to the item's Listener. getChangePayload and
 * handlePayloads form a partial-update path: the first records changed fields in a Bundle, and the
 * second rebinds the likes, pin, edit and text parts with animation. The ViewHolder also reports
 * its video children as playables so playback can start and stop the first one, and it runs a
 * timed background crossfade to highlight a comment.
 */
package ru.galnelio.osnova.view.listitem

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView

import java.util.Objects

import kotlinx.coroutines.Job

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemCommentOldBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.drawable.SelectorDrawable
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableView
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.ktx.calculateWidth
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.getColorDrawable
import ru.galnelio.osnova.ktx.scaledHeight
import ru.galnelio.osnova.ktx.setDrawableEnd
import ru.galnelio.osnova.ktx.withRipple
import ru.galnelio.osnova.util.isDebugBuild
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.helper.TypeFaceHelper
import ru.galnelio.osnova.util.markdown.MarkdownTag
import ru.galnelio.osnova.util.markdown.tags.EmailTag
import ru.galnelio.osnova.util.markdown.tags.HashTag
import ru.galnelio.osnova.util.markdown.tags.HtmlLinkTag
import ru.galnelio.osnova.util.markdown.tags.LinkTag
import ru.galnelio.osnova.util.markdown.tags.MentionTag
import ru.galnelio.osnova.util.markdown.tags.WebLinkTag
import ru.galnelio.osnova.view.widget.AvatarView
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.TelegramBlockView
import ru.galnelio.osnova.view.widget.blocks.TwitterBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView

/**
 * Equality and hashCode go through data alone, so two items with equal Data compare equal whatever
 * listener or mediaLongClickListener they hold.
 */
class CommentListItem(
    val data: Data
) : OsnovaListItem {

    /**
     * As a data class, Data's equals and hashCode cover every constructor field. isHighlighted is
     * the one var, so changing it changes the item's equality and hash, and the holder's
     * highlightComment writes to it.
     */
    data class Data(
        val comment: CommentPOJO,
        val replyUser: String? = null,
        val nextLevel: Int = 0,
        val parentId: Int = 0,
        val avatars: ArrayList<String>? = null,
        var isHighlighted: Boolean = false,
        val isClickable: Boolean = false,
        val isPostAuthor: Boolean = false,
    )

    /**
     * The ViewHolder is an inner class, so its click lambdas read this field of the item that
     * created it, at the moment of the click; while it is null, every forwarded event is dropped.
     */
    var listener: Listener? = null
    /**
     * Handed to the photo, video and social block views when bindBlocks runs; setting it
     * afterwards does not reach views that were already bound.
     */
    var mediaLongClickListener: MediaLongClickListener? = null

    /**
     * Time of the last accepted donate-badge click, in SystemClock.elapsedRealtime milliseconds;
     * bindDonate's throttle reads and writes it, and it lives on the item rather than on the
     * holder.
     */
    private var lastClickTime: Long = 0

    /**
     * The hash covers exactly what createViewHolder builds into the view tree: level lines, one
     * child view per attachment with its type, index and picture (for a video, also whether it has
     * an external service name), and the donate badge and dividers. Two
     * items with equal ids can share a layout; any new input to createViewHolder must be added
     * here too.
     */
    override val contentId: Int get() {
        return Objects.hash(
            data.comment.level,
            data.comment.dbAttaches.map { it.type },
            data.comment.dbAttaches.map { it.thumb?.uuid ?: it.video?.thumb?.uuid ?: it.movie?.thumb?.uuid },
            data.comment.dbAttaches.map { it.video?.extService?.name.isNullOrEmpty() },
            (data.comment.donate?.count ?: 0) > 0,
        )
    }

    override val itemId: Long get() {
        return data.comment.commentId
    }

    /**
     * Every comment row reports this same fixed view type, whatever its attachments or level.
     */
    override val viewType: Int get() = 14

    override val isEnabled: Boolean get() = false

    override fun matchesFilter(filterTag: String, item: Any?): Boolean {
        return super.matchesFilter(filterTag, item)
    }

    /**
     * Compares this item with newItem and puts only the differing fields into the Bundle, each
     * under its PAYLOAD_ key with the new value; null pin and edit flags become false. If newItem
     * is not a CommentListItem, or nothing differs, the Bundle comes back empty. Example: likes
     * unchanged and text changed from "a" to "b" gives a Bundle holding only PAYLOAD_TEXT_MD =
     * "b".
     */
    override fun getChangePayload(newItem: OsnovaListItem): Bundle {
        val bundle = Bundle()
        if (newItem is CommentListItem) {
            if (data.comment.likes != newItem.data.comment.likes)
                bundle.putParcelable(PAYLOAD_LIKES_LEVEL, newItem.data.comment.likes)
            if (data.isHighlighted != newItem.data.isHighlighted)
                bundle.putBoolean(PAYLOAD_HIGHLIGHTS, newItem.data.isHighlighted)
            if (data.comment.isPinned != newItem.data.comment.isPinned)
                bundle.putBoolean(PAYLOAD_PIN, newItem.data.comment.isPinned ?: false)
            if (data.comment.isEdited != newItem.data.comment.isEdited)
                bundle.putBoolean(PAYLOAD_EDIT, newItem.data.comment.isEdited ?: false)
            if (data.comment.text != newItem.data.comment.text)
                bundle.putString(PAYLOAD_TEXT_MD, newItem.data.comment.text)
        }
        return bundle
    }

    /**
     * Fixes the row's structure for the holder's lifetime: the attachment list, the comment's
     * level (0 when null) and whether the donate count is above zero go into ViewHolder's init and
     * are not re-read on later binds. The level comes from comment.level, not from Data.nextLevel.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemCommentOldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val attaches = data.comment.dbAttaches
        val nextLevel = data.comment.level ?: 0
        return ViewHolder(binding, attaches, nextLevel, (data.comment.donate?.count ?: 0) > 0)
    }

    /**
     * Full bind: each bind call gets its value from data, with null flags read as false and a null
     * date or donate count as 0. Edit and pin icons are set without animation here. bindPinned may
     * already set the background, and the final setBackground call settles it with the highlight
     * flag included.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.bindReplyName(data.replyUser, data.comment.replyTo)
        holder.bindAvatar(data.comment.author?.avatarUrl)
        holder.bindOnlineStatus(data.comment.author?.isOnline == true)
        holder.bindName(data.comment.author?.name, data.comment.author?.isVerified == true, data.isPostAuthor)
        holder.bindTime(data.comment.date ?: 0)
        holder.bindEdited(data.comment.isEdited == true, false)
        holder.bindPinned(data.comment.isPinned == true, false)
        holder.bindText(data.comment.text)
        holder.bindReplyButton(isInteractionBlocked(), data.comment.commentId.toInt())
        holder.bindScrollPinnedCommentButton(data.comment.isPinned == true && data.comment.isPinnedCopy == true, isInteractionBlocked(), data.comment.commentId.toInt())
        holder.bindDonate(data.comment.donate?.count ?: 0)
        holder.bindRating(data.comment.likes, false)
        holder.bindRatingButtons(isInteractionBlocked(), data.comment)
        holder.bindRatingLayout(isRatingHidden())
        holder.bindBlocks(data.comment.dbAttaches)
        holder.bindItemView(data.comment, data.parentId, data.comment.commentId.toInt(), isInteractionBlocked())
        holder.setBackground(data.isHighlighted, (data.comment.donate?.count ?: 0) > 0, isInteractionBlocked(), data.comment.isPinned == true)
    }

    /**
     * Only the last payload is examined. When it is a Bundle, each key present triggers its
     * matching rebind with animation, and the method returns true even for an empty Bundle;
     * otherwise the decision goes to the default implementation.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>): Boolean {
        holder as ViewHolder
        if (payloads.isNotEmpty() && payloads.last() is Bundle) {
            val bundle = payloads.last() as Bundle

            if (bundle.containsKey(PAYLOAD_LIKES_LEVEL))
                holder.bindRating(bundle.getParcelable(PAYLOAD_LIKES_LEVEL), true)

            if (bundle.containsKey(PAYLOAD_PIN))
                holder.bindPinned(bundle.getBoolean(PAYLOAD_PIN), true)

            if (bundle.containsKey(PAYLOAD_EDIT))
                holder.bindEdited(bundle.getBoolean(PAYLOAD_EDIT), true)

            if (bundle.containsKey(PAYLOAD_TEXT_MD)) {
                holder.bindText(bundle.getString(PAYLOAD_TEXT_MD))
                // When the new text equals the same literal that isInteractionBlocked checks, the
                // reply, vote, scroll and click handlers are turned off by passing true directly,
                // since isInteractionBlocked() reads this item's data, which these calls do not
                // change.
                if(bundle.getString(PAYLOAD_TEXT_MD) == "Комментарий удален"){
                    holder.bindReplyButton(true, data.comment.commentId.toInt())
                    holder.bindRatingButtons(true, data.comment)
                    holder.bindScrollPinnedCommentButton(data.comment.isPinned == true && data.comment.isPinnedCopy == true, true, data.comment.commentId.toInt())
                    holder.bindItemView(data.comment, data.parentId, data.comment.commentId.toInt(), true)
                }
            }

            return true
        }
        return super.handlePayloads(holder, position, payloads)
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        super.onViewAttached(holder, position)
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        super.onViewDetached(holder, position)
    }

    /**
     * A comment counts as blocked when it is removed, ignored, or its text equals the fixed
     * literal. Blocked rows lose reply, vote, scroll and click handling.
     */
    fun isInteractionBlocked() = data.comment.isRemoved == true || data.comment.isIgnored == true || data.comment.text == "Комментарий удален"
    fun isHighlighted() = data.isHighlighted
    /**
     * Pinned copies hide the rating row: bindRatingLayout makes it INVISIBLE, which keeps its
     * space in the layout.
     */
    fun isRatingHidden() = data.comment.isPinnedCopy == true

    override fun equals(other: Any?): Boolean {
        return if (this === other)
            true
        else {
            if (other is CommentListItem)
                data == other.data
            else
                false
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "CommentListItem(data=$data)"
    }

    /**
     * Callbacks the holder forwards user actions to; the Job returned by onCommentClick and
     * onVoteClick is ignored by the callers here.
     */
    interface Listener {

        fun onUrlClick(url: String)
        fun onUrlLongClick(url: String)
        fun onCommentClick(comment: CommentPOJO) : Job
        fun onCommentLongClick(commentId: Int)
        fun onDonateClick()
        fun onVoteClick(comment: CommentPOJO, likeLevel: Int): Job
        fun onMarkdownLinkClick(url: String?, type: OsnovaTextView.LinkType)
        fun onScrollToCommentClick(id: Int)
        fun onReplyClick(id: Int)

    }

    /**
     * Built once per createViewHolder call with a fixed attachment list, level and donate flag.
     * init creates one child view per supported attachment, tagged by type and index, and
     * bindBlocks later finds those views by the same tag. Being inner, the holder reads data,
     * listener and mediaLongClickListener of the item that created it.
     */
    inner class ViewHolder(
        val binding: ListitemCommentOldBinding,
        attaches: List<DBAttach>,
        nextLevel: Int,
        hasDonate: Boolean,
    ) : PlayableViewHolder(binding.root) {

        /**
         * Highlight timing in milliseconds: the crossfade takes animateTime, so the default delay
         * waitingTime = 3000 − 350 = 2650 makes the fade end 3000 ms after startHighlightAnimation
         * posts it.
         */
        private val duration = 3000L
        private val animateTime = 350
        private val waitingTime = duration - animateTime

        /**
         * Replaces the root background with a ripple-wrapped TransitionDrawable. Its layer 0 is
         * the highlight color and its layer 1 the resting color, chosen in the order pinned, then
         * donate, then default. startTransition fades from layer 0 to layer 1 over animateTime.
         */
        private val highlightRunnable = Runnable {
            val transparent = ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_BackgroundHighlight)
            val transparentDrawable = ColorDrawable(transparent)
            val color = when {
                data.comment.isPinned == true -> R.color.osnova_theme_skins_BackgroundHighlight
                (data.comment.donate?.count ?: 0) > 0 -> R.color.osnova_theme_skins_DonateHighlightBackground
                isInteractionBlocked() -> R.color.osnova_theme_skins_BgContentDefault
                else -> R.color.osnova_theme_skins_BgContentDefault
            }
            val fromColor = ContextCompat.getColor(itemView.context, color)
            val fromDrawable = ColorDrawable(fromColor)
            val arrayDrawable = TransitionDrawable(arrayOf<Drawable>(transparentDrawable, fromDrawable))
            binding.root.background = itemView.context.withRipple(arrayDrawable)
            // With cross-fade on, layer 0 fades out while layer 1 fades in; without it, layer 0
            // stays drawn underneath layer 1.
            arrayDrawable.isCrossFadeEnabled = true
            arrayDrawable.startTransition(animateTime)
        }

        init {

            itemView.tag = this

            // level line
            binding.levelLine1.visibility = if (nextLevel > 0) VISIBLE else GONE
            binding.levelLine2.visibility = if (nextLevel > 1) VISIBLE else GONE
            binding.levelLine3.visibility = if (nextLevel > 2) VISIBLE else GONE
            // donate
            binding.donateBadge.visibility = if (hasDonate) VISIBLE else GONE
            binding.donateTopDivider.visibility = if (hasDonate) VISIBLE else GONE
            binding.donateBottomDivider.visibility = if (hasDonate) VISIBLE else GONE
            // The top and bottom spacers appear only on root comments, at level 0.
            binding.topSpaceView.visibility = if (nextLevel == 0) VISIBLE else GONE
            binding.bottomSpaceView.visibility = if (nextLevel == 0) VISIBLE else GONE
            // media
            binding.mediaLayout.removeAllViews()
            // The media container is hidden when there are no attachments. Otherwise it gets one
            // child per attachment of a known type, and attachments of any other type add nothing.
            binding.mediaLayout.visibility = if (attaches.isEmpty()) GONE else VISIBLE

            // Indentation grows by 17 dp per level and stops at 51 dp for level 3 and above; level
            // 0 or a negative level gives 0.
            val indentation = if (nextLevel == 1)
                17.dipToPxInt(itemView.context)
            else if (nextLevel == 2)
                34.dipToPxInt(itemView.context)
            else if (nextLevel >= 3)
                51.dipToPxInt(itemView.context)
            else 0

            val screenWidth = itemView.context.resources.displayMetrics.widthPixels
            val margins = indentation + 2 * itemView.resources.getDimension(R.dimen.app_margin).toInt()
            // The width left for media after the indentation and one app_margin on each side.
            // Example: a 1080 px screen, an indentation that converts to 102 px and an app_margin
            // of 48 px give margins = 102 + 96 = 198 and mediaWidth = 882.
            val mediaWidth = screenWidth - margins

            // This one LayoutParams instance, full width with a 10 dp top margin, is passed to
            // every telegram, tweet and link block added below.
            val layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 10.dipToPxInt(itemView.context)
            }
            // Each child is tagged with its attachment's position in the full list. An unknown
            // type therefore leaves a gap in the indices rather than shifting later tags, and
            // bindBlocks depends on this to find views by the same index.
            attaches.forEachIndexed { index, attachPOJO ->
                when(attachPOJO.type) {
                    "telegram" -> {
                        // Debug builds use the dedicated view built with mediaWidth; other builds
                        // use a SocialBlockView set to the TELEGRAM type.
                        if (isDebugBuild()) {
                            binding.mediaLayout.addView(TelegramBlockView(itemView.context, mediaWidth).apply {
                                tag = tag("telegram", index)
                            }, layoutParams)
                        } else {
                            binding.mediaLayout.addView(SocialBlockView(itemView.context).apply {
                                setDisplayWidth(mediaWidth)
                                setElementsClickable(true)
                                setSocialType(SocialBlockView.Type.TELEGRAM)
                                tag = tag("telegram", index)
                            }, layoutParams)
                        }
                    }
                    "tweet" -> {
                        if (isDebugBuild()) {
                            binding.mediaLayout.addView(TwitterBlockView(itemView.context, mediaWidth).apply {
                                tag = tag("tweet", index)
                            }, layoutParams)
                        } else {
                            binding.mediaLayout.addView(SocialBlockView(itemView.context).apply {
                                setDisplayWidth(mediaWidth)
                                setElementsClickable(true)
                                setSocialType(SocialBlockView.Type.TWEET)
                                tag = tag("tweet", index)
                            }, layoutParams)
                        }
                    }
                    "link", "universalbox" -> {
                        // Both link and universalbox attachments use a LinkBlockView, tagged with
                        // the raw type so bindBlocks can look it up under either name.
                        binding.mediaLayout.addView(LinkBlockView(itemView.context).apply {
                            tag = tag(attachPOJO.type, index)
                        }, layoutParams)
                    }
                    "image" -> {
                        // Sizes come from the thumbnail: scaledHeight gets the thumb's width and
                        // height, mediaWidth, and two thirds of the screen height (a 2400 px tall
                        // screen gives 1600). Its result is stored as width and calculateWidth's
                        // as height. LinearLayoutCompat.LayoutParams takes width first, so the
                        // value named height becomes the child's layout width and width its layout
                        // height.
                        val width = scaledHeight(
                            attachPOJO.thumb?.width,
                            attachPOJO.thumb?.height,
                            mediaWidth,
                            (itemView.context.resources.displayMetrics.heightPixels / 1.5f).toInt()
                        )
                        val height = calculateWidth(attachPOJO.thumb?.width, attachPOJO.thumb?.height, width)
                        // Gif and mp4 images get a VideoView instead of a PhotoView. bindBlocks
                        // checks the same condition to pick its cast.
                        if (MediaItem.fromThumb(attachPOJO.id.toInt(), attachPOJO.thumb).run { isGif || isMP4 }) {
                            binding.mediaLayout.addView(VideoView(itemView.context).apply {
                                tag = tag("image", index)
                            }, LinearLayoutCompat.LayoutParams(height, width).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = 10.dipToPxInt(itemView.context)
                            })
                        } else {
                            binding.mediaLayout.addView(PhotoView(itemView.context, null).apply {
                                tag = tag("image", index)
                            }, LinearLayoutCompat.LayoutParams(height, width).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = 10.dipToPxInt(itemView.context)
                            })
                        }
                    }
                    "video" -> {
                        // Sizing works as for images but uses the video's own thumbnail. A video
                        // with no external service name gets an inline VideoView; one that names a
                        // service gets a PhotoView.
                        val width = scaledHeight(
                            attachPOJO.video?.thumb?.width,
                            attachPOJO.video?.thumb?.height,
                            mediaWidth,
                            (itemView.context.resources.displayMetrics.heightPixels / 1.5f).toInt()
                        )
                        val height = calculateWidth(attachPOJO.video?.thumb?.width, attachPOJO.video?.thumb?.height, width)
                        if (attachPOJO.video?.extService?.name.isNullOrEmpty()) {
                            binding.mediaLayout.addView(VideoView(itemView.context).apply {
                                tag = tag("video", index)
                            }, LinearLayoutCompat.LayoutParams(height, width).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = 10.dipToPxInt(itemView.context)
                            })
                        } else {
                            binding.mediaLayout.addView(PhotoView(itemView.context, null).apply {
                                tag = tag("video", index)
                            }, LinearLayoutCompat.LayoutParams(height, width).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = 10.dipToPxInt(itemView.context)
                            })
                        }
                    }
                    "movie" -> {
                        // Movies always get a VideoView, sized from the movie thumbnail with the
                        // same two-thirds-of-screen-height bound.
                        val width = scaledHeight(
                            attachPOJO.movie?.thumb?.width,
                            attachPOJO.movie?.thumb?.height,
                            mediaWidth,
                            (itemView.context.resources.displayMetrics.heightPixels / 1.5f).toInt()
                        )
                        val height = calculateWidth(attachPOJO.movie?.thumb?.width, attachPOJO.movie?.thumb?.height, width)
                        binding.mediaLayout.addView(VideoView(itemView.context).apply {
                            tag = tag("movie", index)
                        }, LinearLayoutCompat.LayoutParams(height, width).apply {
                            gravity = Gravity.CENTER_HORIZONTAL
                            topMargin = 10.dipToPxInt(itemView.context)
                        })
                    }
                }
            }
        }

        /**
         * Looks up a child of mediaLayout by the tag init gave it. The generic type is not checked
         * here, so callers ask for View and cast with as?.
         */
        private fun<V : View> findBlockView(type: String?, index: Int) : V {
            return binding.mediaLayout.findViewWithTag(tag(type, index))
        }

        /**
         * Posts highlightRunnable on the item view; the default delay is waitingTime (2650 ms),
         * and highlightComment passes 500 ms. Posting again before the runnable has run queues it
         * a second time.
         */
        fun startHighlightAnimation(start: Long = waitingTime) {
            itemView.postDelayed(highlightRunnable, start)
        }

        /**
         * Tag format shared by init and findBlockView, e.g. tag("video", 2) gives "tag-video-2"; a
         * null type is written as "null" in both places, so lookups still match.
         */
        private fun tag(type: String?, index: Int) = "tag-$type-$index"

        fun bindAvatar(url: String?) {
            binding.avatar.load(AvatarView.Transform.CIRCLE, url, 24, 24)
        }

        /**
         * Binds into the child views that init created for the same attaches. Each branch must
         * make the same view-class choice as init (isDebugBuild for telegram and tweet, gif or mp4
         * for image, empty external service name for video). On a mismatch the as? cast fails and that
         * attachment is quietly left unbound.
         */
        fun bindBlocks(attaches: List<DBAttach>) {
            // An empty list returns at once; init has already hidden the media layout in this
            // case.
            if (attaches.isEmpty())
                return
            else {
                attaches.forEachIndexed { index, attachPOJO ->
                    when(attachPOJO.type) {
                        "telegram" -> {
                            // findBlockView is asked for a plain View, so the check on the view's
                            // class happens in the as? casts below.
                            val view = findBlockView<View>("telegram", index)
                            if (isDebugBuild()) {
                                (view as? TelegramBlockView)?.run {
                                    markdownDelegateClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
                                        override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                                            this@CommentListItem.listener?.onMarkdownLinkClick(url, type)
                                        }
                                    }
                                    mediaLongClickListener = this@CommentListItem.mediaLongClickListener
                                    // A telegram attachment without social data keeps its view but
                                    // skips setData.
                                    attachPOJO.social?.let { setData(BlockData(it, 0, true)) }
                                }
                            } else {
                                (view as? SocialBlockView)?.run {
                                    setMarkdownDelegateClickListener(object : OsnovaTextView.MarkdownDelegateClickListener {
                                        override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                                            this@CommentListItem.listener?.onMarkdownLinkClick(url, type)
                                        }
                                    })
                                    setMediaLongClickListener(this@CommentListItem.mediaLongClickListener)
                                    attachPOJO.social?.let { setData(BlockData(it, 0, true)) }
                                }
                            }
                        }
                        "tweet" -> {
                            val view = findBlockView<View>("tweet", index)
                            if (isDebugBuild()) {
                                (view as? TwitterBlockView)?.run {
                                    markdownDelegateClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
                                        override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                                            this@CommentListItem.listener?.onMarkdownLinkClick(url, type)
                                        }
                                    }
                                    mediaLongClickListener = this@CommentListItem.mediaLongClickListener
                                    attachPOJO.social?.let { setData(BlockData(it, 0, true)) }
                                }
                            } else {
                                (view as? SocialBlockView)?.run {
                                    setMarkdownDelegateClickListener(object : OsnovaTextView.MarkdownDelegateClickListener {
                                        override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                                            this@CommentListItem.listener?.onMarkdownLinkClick(url, type)
                                        }
                                    })
                                    setMediaLongClickListener(this@CommentListItem.mediaLongClickListener)
                                    attachPOJO.social?.let { setData(BlockData(it, 0, true)) }
                                }
                            }
                        }
                        "link", "universalbox" -> {
                            (findBlockView<View>(attachPOJO.type, index) as? LinkBlockView)?.run {
                                // The link block forwards taps and long taps to onUrlClick and
                                // onUrlLongClick of the item's listener.
                                listener = object : LinkBlockView.Listener {
                                    override fun onLinkClick(value: String) {
                                        this@CommentListItem.listener?.onUrlClick(value)
                                    }
                                    override fun onLinkLongClick(value: String) {
                                        this@CommentListItem.listener?.onUrlLongClick(value)
                                    }
                                }
                                setData(LinkBlockView.Data(attachPOJO.link))
                            }
                        }
                        "image" -> {
                            if (MediaItem.fromThumb(attachPOJO.id.toInt(), attachPOJO.thumb).run { isGif || isMP4 }) {
                                (findBlockView<View>("image", index) as? VideoView)?.run {
                                    touchEnabled = true
                                    longClickListener = this@CommentListItem.mediaLongClickListener
                                    setMedia(MediaItem.fromThumb(attachPOJO.id.toInt(), attachPOJO.thumb))
                                }
                            } else {
                                (findBlockView<View>("image", index) as? PhotoView)?.run {
                                    setTouchEnable(true)
                                    longClickListener = this@CommentListItem.mediaLongClickListener
                                    setMedia(MediaItem.fromThumb(attachPOJO.id.toInt(), attachPOJO.thumb))
                                }
                            }
                        }
                        "video" -> {
                            if (!attachPOJO.video?.extService?.name.isNullOrEmpty()) {
                                (findBlockView<View>("video", index) as? PhotoView)?.run {
                                    setTouchEnable(true)
                                    longClickListener = this@CommentListItem.mediaLongClickListener
                                    setMedia(MediaItem.fromVideo(attachPOJO.id.toInt(), attachPOJO.video))
                                }
                            } else {
                                (findBlockView<View>("video", index) as? VideoView)?.run {
                                    touchEnabled = true
                                    longClickListener = this@CommentListItem.mediaLongClickListener
                                    setMedia(MediaItem.fromVideo(attachPOJO.id.toInt(), attachPOJO.video))
                                }
                            }
                        }
                        "movie" -> {
                            (findBlockView<View>("movie", index) as? VideoView)?.run {
                                touchEnabled = true
                                longClickListener = this@CommentListItem.mediaLongClickListener
                                setMedia(MediaItem.fromMovie(attachPOJO.id.toInt(), attachPOJO.movie))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Sets the amount text with the ruble label and a throttled click: a click within 5000 ms
         * of the last accepted one is dropped. Example: after a click accepted at 10000 ms, a
         * click at 12000 ms is ignored and one at 15000 ms goes through, since 5000 is not below
         * 5000. A zero or negative amount changes nothing here; the badge's visibility was set in
         * init.
         */
        fun bindDonate(donate: Int) {
            if (donate > 0) {
                binding.donateBadgeText.text = "$donate ${itemView.context.getString(R.string.ruble)}"
                binding.donateBadge.setOnClickListener {
                    if(SystemClock.elapsedRealtime() - lastClickTime < 5000L){
                        return@setOnClickListener
                    }else {
                        lastClickTime = SystemClock.elapsedRealtime()
                        listener?.onDonateClick()
                    }
                }
            }
        }

        /**
         * Shows or hides the edit icon, returning early when its visibility already matches. With
         * animate, the icon scales between 0 and 1 over 200 ms with overshoot. On show it becomes
         * VISIBLE at scale 0 when the animation starts; on hide it becomes GONE and its scale is
         * reset to 1 at the end, so a later show without animation appears at full size. An
         * INVISIBLE icon matches neither early-return check.
         */
        fun bindEdited(edited: Boolean, animate: Boolean) {
            if ((binding.editIcon.visibility == VISIBLE && edited) ||
                (binding.editIcon.visibility == GONE && !edited)
            )
                return

            if (animate) {

                ObjectAnimator.ofPropertyValuesHolder(
                    binding.editIcon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, if (edited) 0f else 1f, if (edited) 1f else 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, if (edited) 0f else 1f, if (edited) 1f else 0f)
                ).apply {
                    duration = 200L
                    interpolator = OvershootInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }
                        override fun onAnimationEnd(animator: Animator) {
                        }
                        override fun onAnimationCancel(animator: Animator) {
                        }
                        override fun onAnimationStart(animator: Animator) {
                            if (edited) {
                                binding.editIcon.scaleX = 0f
                                binding.editIcon.scaleY = 0f
                                binding.editIcon.visibility = VISIBLE
                            }
                        }
                    })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }
                        override fun onAnimationEnd(animator: Animator) {
                            if (!edited) {
                                binding.editIcon.scaleX = 1f
                                binding.editIcon.scaleY = 1f
                                binding.editIcon.visibility = GONE
                            }
                        }
                        override fun onAnimationCancel(animator: Animator) {
                        }
                        override fun onAnimationStart(animator: Animator) {
                        }
                    })
                    start()
                }
            } else
                binding.editIcon.visibility = if (edited) VISIBLE else GONE
        }

        /**
         * A blocked row gets its click listener removed, and its long click returns false so the
         * event is not consumed. Otherwise a click reports the comment, and a long click reports
         * parentId unless it is -1, in which case the comment's own id is reported: parentId 42
         * reports 42, parentId -1 reports itemId.
         */
        fun bindItemView(comment: CommentPOJO, parentId: Int, itemId: Int, isInteractionBlocked: Boolean) {
            itemView.isClickable = !isInteractionBlocked
            if (isInteractionBlocked) {
                binding.root.setOnClickListener(null)
            } else {
                binding.root.setOnClickListener {
                    listener?.onCommentClick(comment)
                }
            }
            binding.root.setOnLongClickListener {
                if (isInteractionBlocked) false
                else {
                    listener?.onCommentLongClick(if (parentId != -1) parentId else itemId)
                    true
                }
            }
        }

        /**
         * Only when the commenter is the post's author does the name get a rectangle background
         * with corner radius 4 in the author indicator color, plus 4 dp side padding; otherwise
         * both are cleared. The verification icon is set as the end drawable when verified, and 0
         * is passed otherwise.
         */
        fun bindName(author: String?, verified: Boolean, postAuthor: Boolean) {
            binding.name.run {
                text = author.toString()
                background = if (postAuthor)
                    DrawableHelper.gradientBuilder(context).run {
                        setColorRes(R.color.osnova_theme_skins_CommentAuthorIndicator)
                        setShape(GradientDrawable.RECTANGLE)
                        setCornerRadius(4)
                        build()
                    }
                else null
                setDrawableEnd(if (verified) R.drawable.osnova_theme_ic_verification else 0)
                updatePadding(
                    left = if (postAuthor) 4.dipToPxInt(context) else 0,
                    right = if (postAuthor) 4.dipToPxInt(context) else 0
                )
            }
        }

        fun bindOnlineStatus(isOnline: Boolean) {
            binding.avatar.setIndicatorVisible(isOnline, false)
        }

        /**
         * Same early return and scale animation as bindEdited, applied to the pin icon. The
         * background is also recomputed, at the animation's end or at once without animation,
         * using the passed pinned flag rather than data.comment.isPinned, because setBackground
         * gives pinned rows the highlight color.
         */
        fun bindPinned(pinned: Boolean, animate: Boolean) {
            if ((binding.pinIcon.visibility == VISIBLE && pinned) ||
                (binding.pinIcon.visibility == GONE && !pinned)
            )
                return

            if (animate){
                ObjectAnimator.ofPropertyValuesHolder(
                    binding.pinIcon,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, if (pinned) 0f else 1f, if (pinned) 1f else 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, if (pinned) 0f else 1f, if (pinned) 1f else 0f)
                ).apply {
                    duration = 200L
                    interpolator = OvershootInterpolator()
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }
                        override fun onAnimationEnd(animator: Animator) {
                        }
                        override fun onAnimationCancel(animator: Animator) {
                        }
                        override fun onAnimationStart(animator: Animator) {
                            if (pinned) {
                                binding.pinIcon.scaleX = 0f
                                binding.pinIcon.scaleY = 0f
                                binding.pinIcon.visibility = VISIBLE
                            }
                        }
                    })
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animator: Animator) {
                        }
                        override fun onAnimationEnd(animator: Animator) {
                            if (!pinned) {
                                binding.pinIcon.scaleX = 1f
                                binding.pinIcon.scaleY = 1f
                                binding.pinIcon.visibility = GONE
                            }
                            setBackground(data.isHighlighted, (data.comment.donate?.count ?: 0) > 0, isInteractionBlocked(), pinned)
                        }
                        override fun onAnimationCancel(animator: Animator) {
                        }
                        override fun onAnimationStart(animator: Animator) {
                        }
                    })
                    start()
                }
            } else {
                binding.pinIcon.visibility = if (pinned) VISIBLE else GONE
                setBackground(data.isHighlighted, (data.comment.donate?.count ?: 0) > 0, isInteractionBlocked(), pinned)
            }
        }

        /**
         * The text is the hidden-rating string when rating.isHidden, else the count. The color is
         * checked in order: a count of 0, then the item's own likes being hidden, give the
         * secondary color; a positive count gives the positive color; anything else, a null rating
         * included, gives the negative color. Example: count −3, not hidden, gives the negative
         * color; count 5 gives the positive color.
         */
        fun bindRating(rating: Embeds.CommentLikes?, animate: Boolean) {
            val ratingText = if (rating?.isHidden == true)
                itemView.context.getString(R.string.widget_footer_entry_rating_hided)
            else rating?.count.toString()

            val colorRes = when {
                rating?.count == 0 -> R.color.osnova_theme_skins_TextSecondaryDefault
                data.comment.likes?.isHidden == true -> R.color.osnova_theme_skins_TextSecondaryDefault
                (rating?.count ?: 0) > 0 -> R.color.osnova_theme_skins_ButtonPrimaryPositive
                else -> R.color.osnova_theme_skins_ButtonPrimaryNegative
            }

            binding.rating.run {
                setTextColor(ContextCompat.getColor(itemView.context, colorRes))
                setTypeface(TypeFaceHelper.loadTypeface(itemView.context, "Roboto-Medium.ttf"))
            }
            // The second argument is true only on the payload path, so full binds set the rating
            // text without animation.
            binding.rating.setText(ratingText, animate)

            // Vote 1 gives the up icon a fixed positive tint and the down icon a selector; −1
            // mirrors that. Vote 0 gives both icons selectors with a colored selected state and a
            // RatingNormal pressed state. Any other value, null included, leaves the icons as they
            // were.
            when (rating?.vote) {
                1 -> {
                    binding.ratingDown.setImageDrawable(
                        DrawableHelper.stateListBuilder().apply {
                            setSelectedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_down)
                                    setTint(R.color.osnova_theme_skins_ButtonPrimaryNegative)
                                }
                            )
                            setPressedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_down)
                                    setTint(R.color.osnova_theme_skins_RatingNormal)
                                }
                            )
                        }.build()
                    )
                    binding.ratingUp.setImageDrawable(
                        DrawableHelper.getTintedDrawable(
                            itemView.context,
                            R.drawable.osnova_theme_ic_rating_up,
                            R.color.osnova_theme_skins_ButtonPrimaryPositive
                        )
                    )
                }
                -1 -> {
                    binding.ratingDown.setImageDrawable(
                        DrawableHelper.getTintedDrawable(
                            itemView.context,
                            R.drawable.osnova_theme_ic_rating_down,
                            R.color.osnova_theme_skins_ButtonPrimaryNegative
                        )
                    )
                    binding.ratingUp.setImageDrawable(
                        DrawableHelper.stateListBuilder().apply {
                            setSelectedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_up)
                                    setTint(R.color.osnova_theme_skins_ButtonPrimaryPositive)
                                }
                            )
                            setPressedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_up)
                                    setTint(R.color.osnova_theme_skins_RatingNormal)
                                }
                            )
                        }.build()
                    )

                }
                0 -> {
                    binding.ratingDown.setImageDrawable(
                        DrawableHelper.stateListBuilder().apply {
                            setSelectedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_down)
                                    setTint(R.color.osnova_theme_skins_ButtonPrimaryNegative)
                                }
                            )
                            setPressedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_down)
                                    setTint(R.color.osnova_theme_skins_RatingNormal)
                                }
                            )
                        }.build()
                    )
                    binding.ratingUp.setImageDrawable(
                        DrawableHelper.stateListBuilder().apply {
                            setSelectedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_up)
                                    setTint(R.color.osnova_theme_skins_ButtonPrimaryPositive)
                                }
                            )
                            setPressedState(
                                SelectorDrawable.DrawableState.create(itemView.context).apply {
                                    setDrawableRes(R.drawable.osnova_theme_ic_rating_up)
                                    setTint(R.color.osnova_theme_skins_RatingNormal)
                                }
                            )
                        }.build()
                    )
                }
            }
        }

        /**
         * Clickability follows the blocked flag, but listeners are only set when the row is not
         * blocked, so a listener from an earlier bind stays attached on a blocked row. Each tap
         * gives long-press haptic feedback and reports a like level of 1 or −1.
         */
        fun bindRatingButtons(isInteractionBlocked: Boolean, comment: CommentPOJO) {
            binding.ratingUp.isClickable = !isInteractionBlocked
            binding.ratingDown.isClickable = !isInteractionBlocked
            if (!isInteractionBlocked) {
                binding.ratingUp.setOnClickListener { view ->
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener?.onVoteClick(comment, 1)
                }
                binding.ratingDown.setOnClickListener { view ->
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener?.onVoteClick(comment, -1)
                }
            }
        }

        fun bindRatingLayout(isRatingHidden: Boolean) {
            binding.ratingLayout.visibility = if (isRatingHidden) INVISIBLE else VISIBLE
        }

        /**
         * Same pattern as the rating buttons: a tap reports the comment id given at bind time, and
         * a blocked row only loses clickability.
         */
        fun bindReplyButton(isInteractionBlocked: Boolean, commentId: Int) {
            binding.replyLayout.isClickable = !isInteractionBlocked
            if (!isInteractionBlocked) {
                binding.replyLayout.setOnClickListener {
                    listener?.onReplyClick(commentId)
                }
            }
        }

        /**
         * The reply name is hidden when there is no reply target (null or 0) or no name, although
         * its text is still set.
         */
        fun bindReplyName(replyUser: String?, replyTo: Long?) {
            binding.replyName.run {
                text = replyUser
                visibility = if (replyTo == 0L || replyTo == null || replyUser.isNullOrEmpty())
                    GONE
                else
                    VISIBLE
            }
        }

        /**
         * bindViewHolder makes the jump button visible only for a pinned copy; a tap reports the
         * item id to onScrollToCommentClick.
         */
        fun bindScrollPinnedCommentButton(isVisible: Boolean, isInteractionBlocked: Boolean, itemId: Int) {
            binding.moveCommentButton.visibility = if (isVisible) VISIBLE else GONE
            binding.moveCommentButton.isClickable = !isInteractionBlocked
            if (!isInteractionBlocked) {
                binding.moveCommentButton.setOnClickListener {
                    listener?.onScrollToCommentClick(itemId)
                }
            }
        }

        /**
         * Non-empty text is rendered as markdown with link, HTML link, hashtag, mention, web link
         * and e-mail spans in the link color, then quote spans are applied, and link taps go to
         * onMarkdownLinkClick; native selection stays off. Null or empty text hides the view but
         * leaves its old contents in place.
         */
        fun bindText(text: String?) {
            if (!text.isNullOrEmpty()) {
                binding.text.run {
                    setNativeSelectable(false)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    setLineHeight(22.dipToPxInt(itemView.context))
                    setMarkdownTags(
                        arrayOf<MarkdownTag>(
                            LinkTag(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink)),
                            HtmlLinkTag(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink)),
                            HashTag(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink)),
                            MentionTag(
                                itemView.context,
                                ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink)
                            ),
                            WebLinkTag(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink)),
                            EmailTag(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_TextPrimaryLink))
                        )
                    )
                    setMarkdownText(text, true)
                    applyQuoteSpans()
                    markdownDelegateClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
                        override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                            this@CommentListItem.listener?.onMarkdownLinkClick(url, type)
                        }
                    }
                }
                binding.text.visibility = VISIBLE
            }
            else binding.text.visibility = GONE
        }

        fun bindTime(time: Long) {
            binding.time.text = DateHelper(itemView.context).formatTimeAgo(time)
        }

        /**
         * Collects mediaLayout's children in attachment order: in debug builds every child that
         * implements Playable, otherwise only VideoView children. The first entry is the one that
         * playback and the position queries use.
         */
        override fun getPlayableViews(): List<Playable> {
            val playables = mutableListOf<Playable>()
            binding.mediaLayout.run {
                for (index in 0 until childCount) {
                    getChildAt(index).let {
                        if (isDebugBuild()) {
                            if (it is Playable)
                                playables.add(it)
                        } else {
                            if (it is VideoView)
                                playables.add(it)
                        }
                    }
                }
            }
            return playables
        }

        /**
         * Null when there are no playables or when the first one is not a PlayableView; the same
         * holds for percentHeightOnScreen below.
         */
        override val playerCenterY: Int? get() {
            return (getPlayableViews().firstOrNull() as? PlayableView)?.playerCenterY
        }

        override val percentHeightOnScreen: Int? get() {
            return (getPlayableViews().firstOrNull() as? PlayableView)?.percentHeightOnScreen
        }

        /**
         * Shows the highlight color at once, then after 500 ms crossfades back to the resting
         * color. isHighlighted is true only for the setBackground call and ends as false whatever
         * it was before, which also changes Data's equality.
         */
        fun highlightComment() {
            data.isHighlighted = true
            setBackground(data.isHighlighted, (data.comment.donate?.count ?: 0) > 0, isInteractionBlocked(), data.comment.isPinned == true)
            startHighlightAnimation(500L)
            data.isHighlighted = false
        }

        /**
         * Order of precedence: highlighted or pinned gives the highlight color, then donate gives
         * the donate color; blocked and plain rows both get the default content color.
         */
        fun setBackground(highlighted: Boolean, donate: Boolean, blocked: Boolean, pinned: Boolean) {
            binding.root.background = if (highlighted || pinned)
                itemView.context.getColorDrawable(R.color.osnova_theme_skins_BackgroundHighlight)
            else if (donate)
                itemView.context.getColorDrawable(R.color.osnova_theme_skins_DonateHighlightBackground)
            else if (blocked)
                ColorDrawable(ContextCompat.getColor(itemView.context, R.color.osnova_theme_skins_BgContentDefault))
            else
                itemView.context.getColorDrawable(R.color.osnova_theme_skins_BgContentDefault)
        }

        /**
         * Only the first playable child is started, and stopPlayback below likewise stops only
         * that one; later video attachments in the same comment are not touched by these calls.
         */
        override fun startPlayback() {
            val playables = getPlayableViews()
            val firstPlayable = playables.firstOrNull()
            firstPlayable?.startPlayback()
        }

        override fun stopPlayback() {
            val playables = getPlayableViews()
            val firstPlayable = playables.firstOrNull()
            firstPlayable?.stopPlayback()
        }

    }

    /**
     * Bundle keys shared by getChangePayload and handlePayloads; the presence of a key signals
     * that its field changed.
     */
    companion object {
        const val PAYLOAD_LIKES_LEVEL = "payload_likes"
        const val PAYLOAD_HIGHLIGHTS = "payload_highlights"
        const val PAYLOAD_PIN = "payload_pin"
        const val PAYLOAD_EDIT = "payload_edit"
        const val PAYLOAD_TEXT_MD = "payload_text_md"
    }

}
