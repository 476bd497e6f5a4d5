/*
 * Turns each CommentBuilder element of one comment into its own Android view and wires that view's
 * callbacks to a shared CommentListItem.Listener. createView picks the CommentView subclass that
 * matches the element's sealed type and fills it from the element and from binderData. It then
 * attaches one of the prebuilt listener objects and sets the horizontal padding from the nesting
 * level. The listener objects read binderData.comment only when a tap happens, so every callback
 * carries the id or author id of the comment this binder was built with. Diff and BinderData are
 * nested data types that travel with the binder.
 */
package ru.galnelio.osnova.view.listitem.comment.binder

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat

import com.google.gson.Gson

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.view.listitem.comment.CommentListItem
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentDonateView
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentMediaView
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentSpaceView
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentTextView
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentUnavailableView
import ru.galnelio.osnova.view.listitem.comment.view.CommentFooterView
import ru.galnelio.osnova.view.listitem.comment.view.CommentHeaderView
import ru.galnelio.osnova.view.listitem.comment.view.CommentHiddenHeaderView
import ru.galnelio.osnova.view.listitem.comment.view.CommentMoreView
import ru.galnelio.osnova.view.listitem.comment.view.CommentView
import ru.galnelio.osnova.view.listitem.comment.view.LinkAttachListener
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem

class CommentViewBinder(
    private val binderData: BinderData,
    private val listener: CommentListItem.Listener
) {

    /**
     * Forwards taps on the header. Each handler does nothing when the field it needs (replyTo,
     * authorId or the author's badge id) is null.
     */
    private val headerViewListener = object : CommentHeaderView.Listener {
        override fun onReplyClick() {
            // The id of the replied-to comment is converted to Long before it is handed over as
            // the original to navigate to.
            binderData.comment.replyTo?.let {
                listener.onGoToOriginalClick(it.toLong())
            }
        }

        override fun onAvatarClick() {
            // Avatar and name taps go to the same place: the author id, converted with toInt, is
            // passed to onSubsiteClick.
            binderData.comment.authorId?.let {
                listener.onSubsiteClick(it.toInt())
            }
        }

        override fun onNameClick() {
            binderData.comment.authorId?.let {
                listener.onSubsiteClick(it.toInt())
            }
        }

        override fun onBadgeClick() {
            binderData.comment.author?.badgeId?.let {
                listener.onBadgeClick(it)
            }
        }
    }

    /**
     * Every footer callback identifies the comment by binderData.comment.commentId.
     */
    private val footerViewListener = object : CommentFooterView.Listener {
        override fun onReactionSelected(reactionId: Int) {
            listener.onReactionClick(reactionId, binderData.comment.commentId)
        }

        override fun onReplyClick() {
            // Replying is ignored while the comment is hidden; donating at the donate view follows
            // the same rule.
            if (binderData.isHidden) return
            listener.onReplyClick(binderData.comment.commentId)
        }

        override fun onShareClick() {
            // A share tap is forwarded as onDonationAmountClick, with the author id passed through
            // intOrZero, together with the comment id.
            listener.onDonationAmountClick(
                binderData.comment.authorId.intOrZero(),
                binderData.comment.commentId
            )
        }

        override fun onReactionsClick() {
            // A tap on the reactions area is forwarded as onDonationsClick with the comment id.
            listener.onDonationsClick(binderData.comment.commentId)
        }

        override fun onMoreClick(point: Point) {
            // The tap point is passed on unchanged along with the comment id.
            listener.onCommentClick(binderData.comment.commentId, point)
        }
    }

    /**
     * Hyperlink clicks in the comment text are routed to onLinkLongClick, and quoted text goes to
     * onQuoteCommentClick.
     */
    private val textViewListener = object : CommentContentTextView.Listener {
        override fun onHyperlinkClicked(hyperlink: Hyperlink) {
            listener.onLinkLongClick(hyperlink)
        }

        override fun onQuote(quote: String) {
            listener.onQuoteCommentClick(quote)
        }
    }

    private val donateViewListener = object : CommentContentDonateView.Listener {
        override fun onDonateClick() {
            if (binderData.isHidden) return
            listener.onDonateClick()
        }
    }

    /**
     * Each media event is mapped to one listener call, and the hyperlink, link string or media
     * item is passed along as received.
     */
    private val mediaViewListener = object : CommentContentMediaView.Listener {
        override fun onHyperlinkLongClick(hyperlink: Hyperlink) {
            listener.onLinkLongClick(hyperlink)
        }

        override fun onLinkClick(link: String) {
            listener.onWidgetLinkClick(link)
        }

        override fun onLinkLongClick(link: String) {
            listener.onWidgetLinkLongClick(link)
        }

        override fun onMediaLongClick(mediaItem: MediaItem) {
            listener.onMediaLongClick(mediaItem)
        }
    }

    /**
     * Asks the owner to load more replies, keyed by this comment's id.
     */
    private val moreViewListener = object : CommentMoreView.Listener {
        override fun onMoreClick() {
            listener.onLoadingMore(binderData.comment.commentId)
        }
    }

    /**
     * Expanding a hidden header calls onMoreClick with the comment id.
     */
    private val commentHiddenHeaderListener = object : CommentHiddenHeaderView.Listener {
        override fun onExpandClick() {
            listener.onMoreClick(binderData.comment.commentId)
        }
    }

    /**
     * Builds a fresh view on each call and never reuses one. The returned value is the underlying
     * view of the CommentView, with its start and end padding already set for
     * binderData.commentLevel.
     */
    fun createView(
        element: CommentBuilder.Element,
        context: Context
    ): View {
        val commentLevel = binderData.commentLevel
        val dynamicColors = binderData.dynamicColors

        // This when is exhaustive over the sealed Element type, so a new Element subtype needs a
        // branch here. Its view class also needs a branch in the padding when below.
        val view: CommentView<*> = when (element) {
            is CommentBuilder.Element.Header -> {
                CommentHeaderView(context).apply {
                    // A null avatar leaves the view's default avatar in place.
                    element.avatar?.let {
                        setAvatar(it)
                    }

                    setName(element.name)
                    setBadge(element.badgePath)

                    setEditedVisibility(element.isEdited)
                    setOnlineStatus(element.isOnline)
                    setReplyIconVisibility(element.isReply)
                    setPinnedVisibility(element.isPinned)
                    // Post-author status comes from binderData rather than from the element.
                    setPostAuthorVisibility(binderData.isPostAuthor)

                    binding.authorTextView.applyDynamicTextActiveColorToTextColor(dynamicColors)

                    // The date is converted to Long. With no date, setTime is not called.
                    element.date?.let { setTime(it.toLong()) }

                    listener = headerViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.HiddenHeader -> {
                CommentHiddenHeaderView(context).apply {
                    val date = element.date
                    val text = element.text
                    val isRemoved = element.isRemoved
                    val isIgnored = element.isIgnored
                    val isFrozen = element.isFrozen

                    setTime(date)

                    // The flags are checked in order: frozen, then ignored, then removed, then
                    // removed by user request. A comment that is both ignored and removed
                    // therefore shows the ignored icon and text. With no flag set, the icon is 0
                    // and the message is Text.Resource(0).
                    val (icon, message) = when {
                        isFrozen -> R.drawable.ic_avatar_comment_frozen to Text.Resource(R.string.auth_account_frozen)
                        isIgnored -> R.drawable.ic_avatar_comment_ignored to Text.Resource(R.string.comment_is_ignored)
                        // A removed comment that still has text shows that text as plain text;
                        // without text it shows the comment_is_deleted string.
                        isRemoved -> R.drawable.ic_avatar_comment_removed to
                            (text?.let(::createPlain) ?: Text.Resource(R.string.comment_is_deleted))
                        element.isRemovedByUserRequest -> R.drawable.ic_avatar_comment_auther_removed to Text.Resource(R.string.comment_is_removed_by_user)
                        else -> 0 to Text.Resource(0)
                    }

                    // Only a removed comment with its own text may wrap to any number of lines.
                    // For example, isRemoved with text gives Integer.MAX_VALUE, while a frozen or
                    // ignored comment gives 1.
                    val maxLines = if (isRemoved && text != null) Integer.MAX_VALUE else 1
                    val hasDate = date != null

                    setAvatarIconRes(icon)

                    binding.text.apply {
                        setText(message.resolve(this.context.resources))
                        setMaxLines(maxLines)
                        // Frozen comments use roboto_medium. Every other case passes null, which
                        // leaves the TextView with its default typeface.
                        setTypeface(
                            if (isFrozen) {
                                ResourcesCompat.getFont(this.context, R.font.roboto_medium)
                            } else {
                                null
                            }
                        )
                    }

                    // The peek button appears only for ignored comments, and the time is hidden
                    // for them even when a date exists.
                    binding.peekComment.visibility = if (isIgnored) View.VISIBLE else View.GONE
                    binding.time.visibility = if (hasDate && !isIgnored) View.VISIBLE else View.GONE

                    this.element = element
                    listener = commentHiddenHeaderListener
                }
            }
            is CommentBuilder.Element.Footer -> {
                CommentFooterView(context).apply {
                    val reactions = element.reactions
                    val groupId = element.groupId

                    // Reactions are shown together with their group id.
                    binding.reactionsView.setReactions(groupId, reactions)
                    listener = footerViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.Text -> {
                CommentContentTextView(context).apply {
                    val text = element.text

                    binding.textView.apply {
                        // Text selection in this TextView uses the view's customSelectionMenu as
                        // its action-mode callback.
                        customSelectionActionModeCallback = customSelectionMenu
                        // Image loading and GIF animation are on. The onQuote lambda reads
                        // listener only when a quote happens, and by then it is textViewListener,
                        // assigned a few lines below.
                        renderTextWithDefaults(
                            text = text,
                            loadImages = true,
                            animateGif = true,
                            onQuote = { listener?.onQuote(it) },
                        )

                        // Link color is tied to the accent of dynamicColors through bindUpdate
                        // instead of being set once.
                        bindUpdate(dynamicColors) { view ->
                            view.setLinkTextColor(accent)
                        }
                    }

                    listener = textViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.Unavailable -> {
                CommentContentUnavailableView(context).apply {
                    this.element = element
                }
            }
            is CommentBuilder.Element.Donate -> {
                CommentContentDonateView(context).apply {
                    // A donation amount is converted with toInt; a null amount leaves the view's
                    // default.
                    element.amount?.let {
                        setDonateAmount(it.toInt())
                    }

                    listener = donateViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.Media -> {
                CommentContentMediaView(context).apply {
                    val attaches = element.attaches
                    // Same value as the outer commentLevel, shadowed for use inside this block.
                    val commentLevel = binderData.commentLevel

                    // Clears the layout so that it holds only the children added below.
                    binding.mediaLayout.removeAllViews()

                    // Works in two passes. The first pass creates one child view per known attach
                    // type and adds it, tagged by createTag(index, type). The second pass finds
                    // each child again by that same index and type and binds data to it, so both
                    // passes must use the same index and type values.
                    val mediaViews = mutableListOf<View?>()
                    attaches.forEachIndexed { index, attach ->
                        val type = attach.type
                        val thumb = attach.thumb
                        val movie = attach.movie
                        val video = attach.video

                        // Unknown types give null and are skipped, but index still counts every
                        // attach. Tags therefore keep the attach list positions and may have gaps:
                        // for attaches [image, poll, link], the tags are (0, image) and (2, link).
                        val mediaView = when (type) {
                            "image" -> {
                                // Width and height come from the image thumb and may be null. The
                                // nesting level is passed as screenMargin.
                                createMediaView(
                                    id = type,
                                    position = index,
                                    width = thumb?.width,
                                    height = thumb?.height,
                                    screenMargin = commentLevel
                                )
                            }
                            "video" -> {
                                createMediaView(
                                    id = type,
                                    position = index,
                                    width = video?.thumb?.width,
                                    height = video?.thumb?.height,
                                    screenMargin = commentLevel
                                )
                            }
                            "movie" -> {
                                createMediaView(
                                    id = type,
                                    position = index,
                                    width = movie?.thumb?.width,
                                    height = movie?.thumb?.height,
                                    screenMargin = commentLevel
                                )
                            }
                            "telegram" -> {
                                // These values are copied into locals so that inside the
                                // LayoutParams apply block they still mean the media view's
                                // margins. Unqualified, topMargin and bottomMargin there would
                                // resolve to the layout params' own fields.
                                val bottomMargin = bottomMargin
                                val topMargin = topMargin
                                SocialBlockView(this.context).apply {
                                    setElementsClickable(true)
                                    // The display width is derived from the nesting level with
                                    // computeMediaWidth.
                                    setDisplayWidth(computeMediaWidth(commentLevel))
                                    setSocialType(SocialBlockView.Type.TELEGRAM)
                                    tag = CommentContentMediaView.createTag(index, type)
                                    layoutParams = LinearLayoutCompat.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        this.topMargin = topMargin
                                        this.bottomMargin = bottomMargin
                                    }
                                }
                            }
                            "tweet" -> {
                                val bottomMargin = bottomMargin
                                val topMargin = topMargin
                                SocialBlockView(this.context).apply {
                                    setElementsClickable(true)
                                    setDisplayWidth(computeMediaWidth(commentLevel))
                                    setSocialType(SocialBlockView.Type.TWEET)
                                    tag = CommentContentMediaView.createTag(index, type)
                                    layoutParams = LinearLayoutCompat.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        this.topMargin = topMargin
                                        this.bottomMargin = bottomMargin
                                    }
                                }
                            }
                            "link",
                            "universalbox" -> {
                                val bottomMargin = bottomMargin
                                val topMargin = topMargin
                                LinkBlockView(this.context).apply {
                                    tag = CommentContentMediaView.createTag(index, type)
                                    layoutParams = LinearLayoutCompat.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    ).apply {
                                        this.topMargin = topMargin
                                        this.bottomMargin = bottomMargin
                                    }
                                }
                            }
                            else -> null
                        }
                        mediaView?.let {
                            mediaViews.add(it)
                        }
                    }

                    // Children are added in attach order.
                    mediaViews.forEach {
                        binding.mediaLayout.addView(it)
                    }

                    // Second pass: binds each attach to the child created for it in the first
                    // pass.
                    attaches.forEachIndexed { index, attach ->
                        when (attach.type) {
                            "image" -> {
                                val type = attach.type
                                val mediaItem = MediaItem.fromThumb(attach.entryId, attach.thumb)
                                // GIF images go through bindMediaItemLongClick; every other thumb
                                // type, including a null one, goes through bindMediaItem.
                                when (attach.thumb?.type) {
                                    "gif" -> bindMediaItemLongClick(type, index, mediaItem, commentLevel)
                                    else -> bindMediaItem(type, index, mediaItem, commentLevel)
                                }
                            }
                            "video" -> {
                                val type = attach.type
                                val video = attach.video
                                val mediaItem = MediaItem.fromVideo(attach.entryId, video)
                                // A video whose external service name is null or empty uses
                                // bindMediaItemLongClick; a video with a service name uses
                                // bindMediaItem.
                                when (video?.extService?.name.isNullOrEmpty()) {
                                    true -> bindMediaItemLongClick(type, index, mediaItem, commentLevel)
                                    else -> bindMediaItem(type, index, mediaItem, commentLevel)
                                }
                            }
                            "movie" -> {
                                val type = attach.type
                                val movie = attach.movie
                                val mediaItem = MediaItem.fromMovie(attach.entryId, movie)
                                // Movies always use bindMediaItemLongClick.
                                bindMediaItemLongClick(type, index, mediaItem, commentLevel)
                            }
                            "telegram" -> {
                                val type = attach.type
                                bindSocialAttach(type, index, attach)
                            }
                            "tweet" -> {
                                val type = attach.type
                                bindSocialAttach(type, index, attach)
                            }
                            "link",
                            "universalbox" -> {
                                val type = attach.type
                                // Looked up by the same type and index used for its tag. If
                                // nothing is found, or the child is not a LinkBlockView, the
                                // attach is left unbound.
                                val mediaView = findMediaView<View>(type, index)
                                (mediaView as? LinkBlockView)?.let {
                                    // Each link block gets its own LinkAttachListener wrapping
                                    // this media view, and its data is built from attach.link.
                                    it.listener = LinkAttachListener(this)
                                    it.setData(LinkBlockView.Data(attach.link))
                                }
                            }
                        }
                    }

                    listener = mediaViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.More -> {
                CommentMoreView(context).apply {
                    // Shows how many more comments there are.
                    setCommentCount(element.count)

                    binding.commentsMoreText.applyDynamicTextActiveColorToTextColor(dynamicColors)

                    listener = moreViewListener
                    this.element = element
                }
            }
            is CommentBuilder.Element.Space -> {
                CommentContentSpaceView(context).apply {
                    val length = element.length
                    // The element's length is in dp and is converted to pixels for the spacer
                    // height.
                    setSpaceHeight(length.dpToPxInt(this.context))
                    this.element = element
                }
            }
        }

        // Horizontal paddings in dp; the start padding grows with the comment's nesting level
        val (startPadding, endPadding) = when (view) {
            is CommentContentDonateView, is CommentContentMediaView, is CommentContentSpaceView,
            is CommentContentTextView, is CommentContentUnavailableView, is CommentHeaderView,
            is CommentHiddenHeaderView -> {
                // For example, at level 2 the start padding is 16 + 38 = 54dp and the end padding
                // is 16dp. At level 0 a footer gets 10dp and 12dp, and at level 1 a more view gets
                // 27dp and 16dp.
                16 + 19 * commentLevel to 16
            }
            is CommentFooterView -> {
                10 + 19 * commentLevel to 12
            }
            is CommentMoreView -> {
                8 + 19 * commentLevel to 16
            }
        }

        // Only start and end padding are replaced; top and bottom keep the values the view already
        // had.
        view.view.apply {
            setPadding(
                startPadding.dpToPxInt(context),
                paddingTop,
                endPadding.dpToPxInt(context),
                paddingBottom
            )
        }

        return view.view
    }

    /**
     * Describes one change to a comment's element list: the element at an index replaced, one
     * element appended at the end, or the last element removed.
     */
    sealed interface Diff {
        data class Changed(
            val index: Int,
            val element: CommentBuilder.Element,
        ) : Diff

        data class AddedLast(
            val element: CommentBuilder.Element,
        ) : Diff

        data object RemovedLast : Diff
    }

    /**
     * Holds everything the binder needs besides the element itself. commentLevel drives padding
     * and media width, isHidden blocks replies and donations, and comment supplies the ids used by
     * every callback.
     */
    data class BinderData(
        val comment: CommentPOJO,
        val commentLevel: Int,
        val isHidden: Boolean,
        val isPostAuthor: Boolean,
        val gson: Gson,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    )
}
