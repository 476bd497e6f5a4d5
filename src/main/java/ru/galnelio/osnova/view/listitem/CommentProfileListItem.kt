/*
 * Renders one of a user's comments as a RecyclerView row, showing the entry title, author avatar
 * and name, time, reaction total, markdown text, a donate badge and blocks for each attachment.
 * createViewHolder passes the comment's attaches and donate flag to ViewHolder, whose constructor
 * builds the media, link and social views once and tags each with its attach type and list
 * position. bindViewHolder then fills the text fields and calls setBlocksData, which finds each
 * built view by that same tag and hands it its data and listeners. Clicks go out through Listener,
 * and the holder exposes its playable children to the scroll-driven player, acting only on the
 * first of them. isStrictModeEnabled is read at build, fill and playback time to pick the block
 * classes.
 */
package ru.galnelio.osnova.view.listitem

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemCommentProfileBinding
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.calculateWidth
import ru.galnelio.osnova.ktx.scaledHeight
import ru.galnelio.osnova.ktx.setDrawableEnd
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.isStrictModeEnabled
import ru.galnelio.osnova.util.markdown.MarkdownTag
import ru.galnelio.osnova.util.markdown.tags.EmailTag
import ru.galnelio.osnova.util.markdown.tags.HashTag
import ru.galnelio.osnova.util.markdown.tags.HtmlLinkTag
import ru.galnelio.osnova.util.markdown.tags.MentionTag
import ru.galnelio.osnova.util.markdown.tags.WebLinkTag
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
 * A data class over the comment, so two items with equal comments compare equal; the three
 * listener vars are declared in the body and take no part in equals or hashCode.
 */
data class CommentProfileListItem(private val comment: CommentProfilePojo): OsnovaListItem {

    /**
     * The comment id serves as the stable item id.
     */
    override val itemId: Long get() = comment.commentId

    /**
     * The same constant for every item of this class.
     */
    override val viewType: Int get() = 22

    /**
     * Hashes the inputs the ViewHolder constructor reads to decide which views exist: each
     * attach's type, its thumb's uuid and its external video service name, plus whether a donate
     * count is positive. Two comments with the same layout of blocks thus give the same value even
     * when their text or counts differ.
     */
    override val contentId: Int get() = Objects.hash(
        comment.attaches.map { it.type },
        comment.attaches.map { it.thumb?.uuid },
        comment.attaches.map { it.video?.extService?.name },
        (comment.donate?.count ?: 0) > 0
    )

    /**
     * The holder gets this item's attaches and donate flag at creation time, so its child views
     * fit this comment. If it is later bound to a comment with a different set of attaches,
     * setBlocksData finds no matching views for the extra blocks and leaves them empty.
     */
    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        ViewHolder(
            ListitemCommentProfileBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            comment.attaches,
            (comment.donate?.count ?: 0) > 0
        )

    /**
     * Fills a holder built by createViewHolder; the cast fails for any other holder type.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder as ViewHolder
        // let, not ?.let, is used so the lambda also runs for a null entry or title, and both null
        // and empty fall back to the no-title string.
        holder.binding.titleTextView.text = comment.entry?.title.let {
            if (it.isNullOrEmpty()) context.getString(R.string.error_entry_no_title) else it
        }
        // Picasso's load rejects an empty path, so a non-empty fallback URL is passed instead and
        // the circle placeholder covers the failed load.
        val imageUrl = comment.author?.avatarUrl.let {
            if (it.isNullOrEmpty()) "http://null" else it
        }
        // The avatar is decoded at 22dp square and center-cropped, matching a small round image.
        Picasso.get().load(imageUrl)
            .resize(22.dipToPxInt(context), 22.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_circle_placeholder)
            .error(R.drawable.osnova_common_circle_placeholder)
            .into(holder.binding.avatarImageView)
        holder.binding.nameTextView.apply {
            text = comment.author?.name
            // Passing 0 for an unverified or unknown author leaves no end drawable.
            setDrawableEnd(
                when (comment.author?.isVerified) {
                    true -> R.drawable.osnova_theme_ic_verification
                    else -> 0
                }
            )
        }
        holder.binding.authorLayout.setOnClickListener {
            // A missing author id is reported as 0.
            listener?.onAuthorClick(comment.authorId ?: 0)
        }
        holder.binding.timeTextView.text =
            DateHelper(context).formatTimeAgo(comment.date ?: 0L)
        // The reactions' total (0 without any) shows in the secondary color. Positive counts use
        // the positive color and negative counts the negative one.
        val rating = comment.reactionCounter.sumOf { it.count }
        holder.binding.ratingTextView.apply {
            text = rating.toString()
            setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        rating > 0 -> R.color.osnova_theme_skins_ButtonPrimaryPositive
                        rating < 0 -> R.color.osnova_theme_skins_ButtonPrimaryNegative
                        else -> R.color.osnova_theme_skins_TextSecondaryDefault
                    }
                )
            )
        }

        holder.binding.textView.apply {
            // Null and empty text both hide the view with GONE, so it takes no space.
            if (!comment.text.isNullOrEmpty()) {
                visibility = View.VISIBLE
                val linkColor =
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryLink)
                setNativeSelectable(false)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                lineHeight = 22.dipToPxInt(context)
                // Links, hashtags, mentions, web addresses and emails are all drawn in the same
                // link color.
                setMarkdownTags(arrayOf<MarkdownTag>(
                    HtmlLinkTag(linkColor),
                    HashTag(linkColor),
                    MentionTag(context, linkColor),
                    WebLinkTag(linkColor),
                    EmailTag(linkColor)
                ))
                setMarkdownText(comment.text, true)
                applyQuoteSpans()

                // The listener is copied from this item at each bind, so a listener set on the
                // item after binding only reaches the text view on the next bind.
                markdownDelegateClickListener = this@CommentProfileListItem.markdownDelegateClickListener
            } else {
                visibility = View.GONE
            }
        }
        // Only sets the badge text; whether the badge shows was fixed in the holder's constructor.
        holder.setDonate(comment.donate?.count)
        // Feeds data into the block views the constructor built for the same attaches.
        holder.setBlocksData(comment.attaches)

        // A tap on the reply area runs the row's own click handler below.
        holder.binding.replyLayout.setOnClickListener { holder.itemView.performClick() }

        holder.itemView.setOnClickListener {
            // Nothing happens for a null or 0 entry id, so a comment without its entry is not clickable.
            comment.entryId?.takeIf { it != 0 }?.let {
                // The entry id is passed first and the comment id second; toInt keeps only the low
                // 32 bits of the Long comment id.
                listener?.onCommentClick(it, comment.commentId.toInt())
            }
        }
    }

    /**
     * An inner class, so listener, markdownDelegateClickListener and mediaLongClickListener
     * resolve to the item that created this holder, not to the item currently being bound.
     */
    inner class ViewHolder(
        val binding: ListitemCommentProfileBinding,
        attaches: List<DBAttach>,
        hasDonate: Boolean
    ) : PlayableViewHolder(binding.root) {

        init {
            // Stores the holder on its root view so it can be read back from the view alone.
            itemView.tag = this

            binding.donateBadge.visibility = when (hasDonate) {
                true -> View.VISIBLE
                else -> View.GONE
            }

            binding.mediaLayout.let {
                // Drops any children left in mediaLayout before the attach views are added.
                it.removeAllViews()
                val visible = attaches.isNotEmpty()
                it.visibility = if (visible) View.VISIBLE else View.GONE
                // One params object with full width, wrapped height and a 10dp top margin, used
                // for the link and social blocks.
                val layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 10.dipToPxInt(context)
                }
                // Screen width minus the app margin on both sides; e.g. a 1080 px screen with a 42
                // px margin gives 1080 - 84 = 996 px. getDimension returns a float that toInt
                // truncates.
                val maxWidth = context.resources.displayMetrics.widthPixels -
                        itemView.resources.getDimension(R.dimen.app_margin).toInt() * 2
                // Caps media at two thirds of the screen height, e.g. 2340 px gives 1560 px.
                val maxHeight = (context.resources.displayMetrics.heightPixels / 1.5F).toInt()

                for ((index, attach) in attaches.withIndex()) {
                    // An attach with no type is skipped, but withIndex still counts it, so each
                    // view's index matches its attach's position in the list, as setBlocksData
                    // expects.
                    val tag = attach.type ?: continue
                    when (tag) {
                        "image" -> {
                            val thumb = attach.thumb
                            // The height is found first from the thumb's size within the width and
                            // height bounds, and the width is then derived from that height; a
                            // missing thumb passes nulls to both helpers.
                            val dstHeight = scaledHeight(
                                thumb?.width,
                                thumb?.height,
                                maxWidth,
                                maxHeight
                            )
                            val dstWidth = calculateWidth(
                                thumb?.width,
                                thumb?.height,
                                dstHeight
                            )
                            // setBlocksData makes the same gif-or-mp4 check on the thumb, so both
                            // sides agree on VideoView or PhotoView.
                            val media = when (MediaItem.fromThumb(attach.id.toInt(), thumb).run { isGif || isMP4 }) {
                                true -> VideoView(context)
                                else -> PhotoView(context, null)
                            }
                            media.apply {
                                // Gives e.g. "tag-image-0", the key findBlockView later looks up.
                                setTag(tag(tag, index))
                                LinearLayoutCompat.LayoutParams(dstWidth, dstHeight).apply {
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    topMargin = 10.dipToPxInt(context)
                                }.also { this.layoutParams = it }
                            }
                            // Media views keep their own size-based layout params
                            it.addView(media)
                        }
                        "movie" -> {
                            // Movies take their size from the movie's own thumb rather than
                            // attach.thumb.
                            val thumb = attach.movie?.thumb
                            val dstHeight = scaledHeight(
                                thumb?.width,
                                thumb?.height,
                                maxWidth,
                                maxHeight
                            )
                            val dstWidth = calculateWidth(
                                thumb?.width,
                                thumb?.height,
                                dstHeight
                            )
                            // A movie always gets a VideoView, which setBlocksData looks up as
                            // such.
                            val media = VideoView(context).apply {
                                setTag(tag(tag, index))
                                LinearLayoutCompat.LayoutParams(dstWidth, dstHeight).apply {
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    topMargin = 10.dipToPxInt(context)
                                }.also { this.layoutParams = it }
                            }
                            it.addView(media)
                        }
                        "video" -> {
                            // Videos are sized from the video's thumb.
                            val thumb = attach.video?.thumb
                            val dstHeight = scaledHeight(
                                thumb?.width,
                                thumb?.height,
                                maxWidth,
                                maxHeight
                            )
                            val dstWidth = calculateWidth(
                                thumb?.width,
                                thumb?.height,
                                dstHeight
                            )
                            val url = attach.video?.extService?.name
                            // No external service gets a VideoView and any other a PhotoView.
                            // setBlocksData mirrors this choice when it looks the view up.
                            val media = when (url.isNullOrEmpty()) {
                                true -> VideoView(context)
                                else -> PhotoView(context, null)
                            }
                            media.apply {
                                setTag(tag(tag, index))
                                LinearLayoutCompat.LayoutParams(dstWidth, dstHeight).apply {
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    topMargin = 10.dipToPxInt(context)
                                }.also { this.layoutParams = it }
                            }
                            it.addView(media)
                        }
                        "link", "universalbox" -> it.addView(
                            LinkBlockView(context).apply { setTag(tag(tag, index)) },
                            layoutParams
                        )
                        "tweet" -> {
                            // With strict mode on, a tweet gets a TwitterBlockView sized to
                            // maxWidth; otherwise a generic SocialBlockView set to tweet type.
                            // setBlocksData checks the flag again, and if it changed in between,
                            // the lookup by class returns null and the block stays empty.
                            val view = when (isStrictModeEnabled()) {
                                true -> TwitterBlockView(context, maxWidth).apply { setTag(tag(tag, index)) }
                                else -> SocialBlockView(context).apply {
                                    setDisplayWidth(maxWidth)
                                    setElementsClickable(true)
                                    setSocialType(SocialBlockView.Type.TWEET)
                                    setTag(tag(tag, index))
                                }
                            }
                            it.addView(view, layoutParams)
                        }
                        "telegram" -> {
                            // Same choice as for tweets, with TelegramBlockView or a
                            // SocialBlockView of telegram type.
                            val view = when (isStrictModeEnabled()) {
                                true -> TelegramBlockView(
                                    context, maxWidth
                                ).apply {
                                    setTag(tag(tag, index))
                                }
                                else -> SocialBlockView(context).apply {
                                    setDisplayWidth(maxWidth)
                                    setElementsClickable(true)
                                    setSocialType(SocialBlockView.Type.TELEGRAM)
                                    setTag(tag(tag, index))
                                }
                            }
                            it.addView(view, layoutParams)
                        }
                        else -> Unit
                    }
                }
            }
        }

        /**
         * Walks the attaches in the same order and with the same index rules as the constructor,
         * finds each view by its tag and class, and skips any block whose view is missing or of
         * another class.
         */
        fun setBlocksData(attaches: List<DBAttach>) {
            for ((index, attach) in attaches.withIndex()) {
                val tag = attach.type ?: continue
                when (tag) {
                    "image" -> {
                        // Repeats the constructor's gif-or-mp4 test so the lookup asks for the
                        // class that was built.
                        when (MediaItem.fromThumb(attach.id.toInt(), attach.thumb).run { isGif || isMP4 }) {
                            true -> findBlockView<VideoView>(tag, index)?.let {
                                it.touchEnabled = true
                                // Each media view gets the creating item's long-click listener.
                                it.longClickListener = mediaLongClickListener
                                it.setMedia(MediaItem.fromThumb(attach.id.toInt(), attach.thumb))
                            }
                            else -> findBlockView<PhotoView>(tag, index)?.let {
                                it.setTouchEnable(true)
                                it.longClickListener = mediaLongClickListener
                                it.setMedia(MediaItem.fromThumb(attach.id.toInt(), attach.thumb))
                            }
                        }
                    }
                    "movie" -> {
                        findBlockView<VideoView>(tag, index)?.let {
                            it.touchEnabled = true
                            it.longClickListener = mediaLongClickListener
                            it.setMedia(MediaItem.fromMovie(attach.id.toInt(), attach.movie))
                        }
                    }
                    "video" -> {
                        val url = attach.video?.extService?.name
                        // The test is negated here, so a named external service means PhotoView,
                        // the same pairing the constructor used.
                        when (!url.isNullOrEmpty()) {
                            true -> findBlockView<PhotoView>(tag, index)?.let {
                                it.setTouchEnable(true)
                                it.longClickListener = mediaLongClickListener
                                it.setMedia(MediaItem.fromVideo(attach.id.toInt(), attach.video))
                            }
                            else -> findBlockView<VideoView>(tag, index)?.let {
                                it.touchEnabled = true
                                it.longClickListener = mediaLongClickListener
                                it.setMedia(MediaItem.fromVideo(attach.id.toInt(), attach.video))
                            }
                        }
                    }
                    "link", "universalbox" -> {
                        findBlockView<LinkBlockView>(tag, index)?.let {
                            // A fresh anonymous listener forwards link taps and long taps to the
                            // creating item's Listener at the time of the tap.
                            it.listener = object: LinkBlockView.Listener {
                                override fun onLinkClick(value: String) {
                                    listener?.onLinkClick(value)
                                }

                                override fun onLinkLongClick(value: String) {
                                    listener?.onLinkLongClick(value)
                                }
                            }
                            it.setData(LinkBlockView.Data(attach.link))
                        }
                    }
                    "tweet" -> {
                        when (isStrictModeEnabled()) {
                            true -> findBlockView<TwitterBlockView>(tag, index)?.let {
                                it.markdownDelegateClickListener = markdownDelegateClickListener
                                it.mediaLongClickListener = mediaLongClickListener
                                // Listeners are set even when the attach has no social data; only
                                // setData is skipped then.
                                attach.social?.let { attach ->
                                    it.setData(
                                        BlockData(attach, 0, true)
                                    )
                                }
                            }
                            else -> findBlockView<SocialBlockView>(tag, index)?.let {
                                it.setMarkdownDelegateClickListener(markdownDelegateClickListener)
                                it.setMediaLongClickListener(mediaLongClickListener)
                                attach.social?.let { social -> it.setData(BlockData(social, 0, true)) }
                            }
                        }
                    }
                    "telegram" -> {
                        when (isStrictModeEnabled()) {
                            true -> findBlockView<TelegramBlockView>(tag, index)?.let {
                                it.markdownDelegateClickListener = markdownDelegateClickListener
                                it.mediaLongClickListener = mediaLongClickListener
                                attach.social?.let { attach ->
                                    it.setData(
                                        BlockData(attach, 0, true)
                                    )
                                }
                            }
                            else -> findBlockView<SocialBlockView>(tag, index)?.let {
                                it.setMarkdownDelegateClickListener(markdownDelegateClickListener)
                                it.setMediaLongClickListener(mediaLongClickListener)
                                attach.social?.let { social -> it.setData(BlockData(social, 0, true)) }
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }

        /**
         * A null or non-positive count leaves the text unchanged; e.g. 150 gives "150 " followed
         * by the ruble string.
         */
        fun setDonate(donate: Int?) {
            when ((donate ?: 0) > 0) {
                true -> binding.donateBadgeTextView.text = "$donate ${context.getString(R.string.ruble)}"
                else -> Unit
            }
        }

        // Returns null when the view under the tag is missing or of another type
        private inline fun <reified V : View> findBlockView(
            tag: String,
            index: Int,
        ): V? {
            // findViewWithTag compares tags with equals, so a freshly built string with the same
            // type and index matches, and the search covers mediaLayout and its descendants.
            return binding.mediaLayout.findViewWithTag<View>(tag(tag, index)) as? V
        }

        /**
         * Gives "tag-<type>-<index>", e.g. "tag-movie-2"; the index alone keeps tags apart within
         * one list.
         */
        private fun tag(tag: String, index: Int) = "tag-$tag-$index"

        /**
         * With strict mode on, any direct child of mediaLayout that implements Playable counts;
         * otherwise only VideoView children do. The order follows the order the views were added.
         */
        override fun getPlayableViews(): List<Playable> {
            return when (isStrictModeEnabled()) {
                true -> binding.mediaLayout.children.toList().filterIsInstance<Playable>()
                else -> binding.mediaLayout.children.toList().filterIsInstance<VideoView>()
            }
        }

        /**
         * All four members act on the first playable view only; with none, the values are null and
         * the calls do nothing.
         */
        override val playerCenterY: Int?
            get() = getPlayableViews().firstOrNull()?.playerCenterY

        override val percentHeightOnScreen: Int?
            get() = getPlayableViews().firstOrNull()?.percentHeightOnScreen

        override fun startPlayback() {
            // A new list is built on each call, so it reflects the children present at the time.
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }
    }

    // Listeners
    var listener: Listener? = null
    /**
     * Passed to the comment text view at bind time and to tweet and telegram blocks in
     * setBlocksData.
     */
    var markdownDelegateClickListener: OsnovaTextView.MarkdownDelegateClickListener? = null
    /**
     * Given to every photo, video and social block the holder fills.
     */
    var mediaLongClickListener: MediaLongClickListener? = null

    /**
     * Implemented by the screen that owns the list to receive this row's clicks.
     */
    interface Listener {
        fun onAuthorClick(authorId: Int)
        /**
         * Receives the comment's entry id as parentId and its comment id converted to Int.
         */
        fun onCommentClick(parentId: Int, commentId: Int)
        fun onLinkClick(url: String)
        /**
         * Called on a long press of a link block, with the value the block reports.
         */
        fun onLinkLongClick(url: String)
    }
}
