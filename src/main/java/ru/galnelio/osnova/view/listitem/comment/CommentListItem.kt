/*
 * Turns one node of a CommentTree into a RecyclerView list item. At construction it derives an
 * ordered list of layout elements from the comment's state: spacing, header, donation, text
 * paragraphs, media, footer and a reply-count row. The nested ViewHolder gets one child view per
 * element, each made by CommentViewBinder, in a container. A full bind clears that container and
 * rebuilds every view, plus up to three branch line views. When diffing, the element lists and
 * branch line types are compared, and the resulting payloads replace, append or remove only the
 * affected children. The holder keeps track of the media view among its children, so playback and
 * on-screen measurements are forwarded to it.
 */
package ru.galnelio.osnova.view.listitem.comment

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.galnelio.app_debug.DebugFeatures
import com.google.gson.Gson
import kotlin.math.min
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.player.PlayableAvatarViewHolder
import ru.galnelio.feature_avatar.player.PlayableView
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.delegate.ktx.getCachedBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_reaction.ktx.applyDonatedReaction
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.databinding.ListitemCommentBinding
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.ext.isVisibleComment
import ru.galnelio.osnova.ktx.setTouchPointClickListener
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.model.entry.CommentTree
import ru.galnelio.osnova.mvvm.model.entry.EntryContainsIdPredicate
import ru.galnelio.osnova.view.animation.HorizontalHeartbeatAnimation
import ru.galnelio.osnova.view.listitem.comment.binder.CommentViewBinder
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder
import ru.galnelio.osnova.view.listitem.comment.view.CommentContentMediaView
import ru.galnelio.osnova.view.widget.branch.BranchLineView
import ru.galnelio.osnova.view.widget.media.MediaItem

class CommentListItem(
    val commentTree: CommentTree,
    gson: Gson,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    isFirst: Boolean,
    hasMore: Boolean,
    isPostAuthor: Boolean,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    avatarProvider: AvatarProvider,
    reactionUiMapper: ReactionUiMapper,
    val entryModel: EntryContainsIdPredicate?,
    val listener: Listener
) : ListItem {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Taken once from the tree; it keys the adapter uid, the item click and the thread line click.
     */
    val commentId = commentTree.comment.commentId

    /**
     * Built once when the item is created, so a state change only reaches the screen through a new
     * CommentListItem whose list differs and is diffed against this one.
     */
    val elements = run {
        val comment = commentTree.comment

        val donate = comment.donate
        val text = comment.text
        val date = comment.date
        val author = comment.author

        // Missing donation data falls back through intOrZero and booleanOrFalse, so a comment
        // without donation still gets a reaction list with the donated reaction applied as zero
        // and not own.
        val reactions = ImmutableList(
            reactionUiMapper.mapAll(comment.reactionCounter).applyDonatedReaction(
                amount = comment.donation?.amount.intOrZero(),
                isOwn = comment.donation?.isDonated.booleanOrFalse(),
                isAvailable = author?.isDonationsEnabled.booleanOrFalse()
            )
        )

        val builder = CommentBuilder(
            tree = commentTree,
            avatarProvider = avatarProvider,
            reactions = reactions
        )

        // The number of branch lines for this comment is capped at 3, the same cap the binder's
        // commentLevel and bindBranchLines use.
        val linesCount = commentTree.lineTypes(DEFAULT_POSITION).size
        val branchLineMargin = min(linesCount, 3)

        val isRemoved = comment.isRemoved == true
        val isHidden = comment.isVisibleComment()
        // An author removed by user request or frozen makes the comment unavailable; the header
        // below picks removed-by-request first when both are set.
        val isUnavailable = author?.isRemovedByUserRequest == true || author?.isFrozen == true
        val isRemovedByModerator = comment.isRemovedByModerator == true || comment.isHiddenByBan == true

        // Spacing before item
        val topSpacing = when {
            isFirst -> 18
            branchLineMargin == 0 -> 24
            else -> 20
        }

        val space = CommentBuilder.Element.Space(topSpacing)

        // Branches are tried top to bottom, so a removed comment with children shows nothing even
        // if a moderator removed it, and a moderator removal wins over a plain removal. An empty
        // result leaves only the top Space, which makes hasContent false.
        val remain: List<CommentBuilder.Element> = when {
            // Deleted comment that has replies
            isRemoved && commentTree.hasChildren() -> emptyList()

            // Removed by moderator or hidden by ban
            isRemovedByModerator -> listOf(CommentBuilder.Element.HiddenHeader(null, isRemoved = true, text = text))

            // Deleted comment
            isRemoved -> listOf(CommentBuilder.Element.HiddenHeader(date, isRemoved = true))

            // Hidden comment without any replies
            isHidden && commentTree.replyCount() == 0 -> emptyList()

            // Hidden comment with replies
            isHidden -> listOf(CommentBuilder.Element.HiddenHeader(date, isIgnored = true))

            // Unavailable comment
            isUnavailable -> {
                val header = if (author?.isRemovedByUserRequest == true) {
                    CommentBuilder.Element.HiddenHeader(date, isRemovedByUserRequest = true)
                } else {
                    CommentBuilder.Element.HiddenHeader(date, isFrozen = true)
                }
                val content = CommentBuilder.Element.Unavailable
                val footer = CommentBuilder.Element.Footer(
                    isPinned = comment.isPinned == true,
                    reactions = reactions,
                    groupId = comment.commentId
                )
                listOf(
                    header,
                    CommentBuilder.Element.Space(8),
                    content,
                    footer
                )
            }

            // Simple commentListItem
            else -> buildList<CommentBuilder.Element> {
                // Split the text into paragraphs, keeping quotes apart
                val textElements = text
                    ?.split("((?:[\n]){2,}|\n(?=>))".toRegex())
                    ?.flatMap { if (it.startsWith(">")) listOf(it.substringBefore("\n"), it.substringAfter("\n", "")) else listOf(it) }
                    ?.filter { it.isNotEmpty() } ?: emptyList()

                // Text elements above come from splitting on two or more newlines, or on one
                // newline that is followed by a quote marker. A quote chunk is then cut into its
                // first line and the rest, and empty pieces are dropped.
                val media = comment.dbAttaches
                // Without a donate object the count is taken as 0, so no donate element is added.
                val isDonated = (donate?.count ?: 0) > 0
                val hasText = media.isEmpty()

                val avatarUuid = author?.avatarUuid
                // The avatar is built only when both the author and its avatar uuid exist;
                // otherwise the header gets null.
                val avatar: Avatar? = if (author != null && avatarUuid != null) {
                    avatarProvider.createAvatarFromUrls(avatarUuid, author.avatarType, author.isPlus)
                } else {
                    null
                }

                // Author & Comment info
                add(CommentBuilder.Element.Header(
                    author?.name,
                    avatar,
                    comment.date,
                    author?.badgeId?.let { id -> badgeAssetMemoryCache.getCachedBadgeUrl(id) },
                    commentTree.parent != null,
                    author?.isOnline == true,
                    comment.isEdited == true,
                    comment.isPinned == true
                ))

                if (isDonated) {
                    add(CommentBuilder.Element.Space(5))
                    add(CommentBuilder.Element.Donate(donate?.count))
                }

                // Text
                textElements.forEachIndexed { index, text ->
                    val isFirstText = index == 0
                    // For text "a\n> q\nb", the split gives "a" and "> q\nb", which the flatMap
                    // turns into "a", "> q", "b". The element "b" then has isQuoteLast true
                    // because the element before it starts with the quote marker.
                    val isQuoteFirst = text.startsWith(">")
                    val isQuoteLast = textElements.getOrNull(index - 1)?.startsWith(">") == true
                    // The gap chosen before each paragraph: 8 whenever the comment is donated, 5
                    // before the first paragraph, 6 between two plain paragraphs, and 8 next to a
                    // quote. For "a", "> q", "b" without donation, this gives 5, 8, 8.
                    when {
                        isDonated && (isQuoteFirst || isQuoteLast) -> add(CommentBuilder.Element.Space(8))
                        isDonated -> add(CommentBuilder.Element.Space(8))
                        isFirstText && (isQuoteFirst || isQuoteLast) -> add(CommentBuilder.Element.Space(5))
                        isFirstText -> add(CommentBuilder.Element.Space(5))
                        !isQuoteFirst && !isQuoteLast -> add(CommentBuilder.Element.Space(6))
                        else -> add(CommentBuilder.Element.Space(8))
                    }
                    add(CommentBuilder.Element.Text(text))
                }

                // Media
                if (!hasText) {
                    // Media is added only when dbAttaches is not empty. last() cannot fail because
                    // the header is always added first, and the gap is 10 when nothing but the
                    // header precedes the media.
                    val y = if (last() is CommentBuilder.Element.Header) 10 else 6
                    add(CommentBuilder.Element.Space(y))
                    add(CommentBuilder.Element.Media(media))
                    add(CommentBuilder.Element.Space(3))
                }

                // Footer
                add(CommentBuilder.Element.Footer(comment.isPinned == true, reactions, comment.commentId))
            }
        }

        // When hasMore is set, the reply-count row replaces the usual bottom gap even if remain is
        // empty. Otherwise the gap is 2 after a footer and 4 after a hidden header.
        val bottomSpacing: List<CommentBuilder.Element> = when {
            // Reply count
            hasMore -> listOf(
                CommentBuilder.Element.Space(5),
                CommentBuilder.Element.More(commentTree.replyCount()),
                CommentBuilder.Element.Space(3)
            )

            // Has no bottom spacing
            remain.isEmpty() -> emptyList()

            // Has regular bottom spacing
            remain.last() is CommentBuilder.Element.Footer -> listOf(CommentBuilder.Element.Space(2))

            // Has comment specific bottom spacing
            else -> listOf(CommentBuilder.Element.Space(4))
        }

        // The list always starts with the top Space, so it is never empty.
        listOf<CommentBuilder.Element>(space) + remain + bottomSpacing
    }

    /**
     * True only when at least one element other than spacing exists; a removed comment with
     * children and no hasMore yields false.
     */
    val hasContent = elements.filter { it !is CommentBuilder.Element.Space }.isNotEmpty()

    /**
     * Its container's children are expected to match the item's element list one to one and in
     * order, because the partial update addresses children by element index.
     */
    class ViewHolder(
        val binding: ListitemCommentBinding
    ) : PlayableViewHolder(binding.root), PlayableAvatarViewHolder {

        init {
            DebugFeatures.randomViewBackground.isEnabled
        }

        fun bindItemView(commentId: Long, listener: Listener?) {
            // The touch point goes to onCommentClick together with the comment id.
            binding.root.setTouchPointClickListener {
                listener?.onCommentClick(commentId, it)
            }
        }

        // Only the most recently added CommentContentMediaView is kept, and the playback overrides
        // below act on that view alone.
        fun addView(view: View) {
            binding.parentContainer.addView(view)
            if (view is CommentContentMediaView) {
                mediaView = view
            }
        }

        // Clears the children and the media reference together, so playback calls never reach a
        // view from a previous bind.
        fun invalidate() {
            binding.parentContainer.removeAllViews()
            mediaView = null
        }

        // With no media view these give an empty list and nulls, and the playback calls do
        // nothing.
        override fun getPlayableViews(): List<Playable> = mediaView?.playableViews.orEmpty()
        override val percentHeightOnScreen get() = mediaView?.percentHeightOnScreen
        override val playerCenterY get() = mediaView?.playerCenterY
        // The cast throws when no view with the avatar id is present in the container.
        override val playableView: PlayableView get() =
            binding.parentContainer.findViewById<View>(R.id.commentAuthorAvatar) as PlayableView
        override fun startPlayback() {
            mediaView?.startPlayback()
        }
        override fun stopPlayback() {
            mediaView?.stopPlayback()
        }

        // Runs HorizontalHeartbeatAnimation on the whole item view.
        fun shake() {
            val animation = HorizontalHeartbeatAnimation()
            animation(binding.root)
        }

        private var mediaView: CommentContentMediaView? = null
    }

    /**
     * Payload that carries the complete new element list; updateWithChangedElementsList works out
     * which children differ.
     */
    data class ChangedElementsList(val newElementList: List<CommentBuilder.Element>) : ChangedPayload

    /**
     * Built from this item's comment. The listener is passed in, so the views it creates can
     * report their clicks through the Listener callbacks other than the two this class calls
     * itself.
     */
    private val binder = run {
        val binderData = CommentViewBinder.BinderData(
            comment = commentTree.comment,
            commentLevel = min(commentTree.lineTypes(DEFAULT_POSITION).size, 3),
            isHidden = commentTree.comment.isVisibleComment() || commentTree.comment.isRemoved == true,
            isPostAuthor = isPostAuthor,
            gson = gson,
            dynamicColors = dynamicColors
        )
        CommentViewBinder(binderData, listener)
    }

    /**
     * A fixed constant paired with the comment id, so the differ matches old and new items by
     * comment id.
     */
    override val uid: AdapterUid
        get() = AdapterUid(1542975831, commentId)

    /**
     * The cast fails for any new item that is not a CommentListItem. Elements and line types are
     * compared with list equality, which relies on each element's equals. When neither differs,
     * IsContentEquals is reported instead of an empty list.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val item = newItem as CommentListItem

        if (elements != item.elements) {
            builder.addResult(PayloadResult.Change(ChangedElementsList(item.elements)))
        }

        if (commentTree.lineTypes(DEFAULT_POSITION) != item.commentTree.lineTypes(DEFAULT_POSITION)) {
            builder.addResult(PayloadResult.Change(ChangedBranchLineTypes(item.commentTree.lineTypes(DEFAULT_POSITION))))
        }

        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    /**
     * Payload batches from several notifications are flattened into one list, and each change type
     * is routed to its own update method.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean {
        return handlePayloads(holder as ViewHolder, payloads.flatten()) {
            // Update content
            onChange<ChangedElementsList>(::updateWithChangedElementsList)

            // Update branch lines
            onChange<ChangedBranchLineTypes>(::updateWithChangedBranchLineTypes)
        }
    }

    /**
     * Rebuilds the old element list from child view tags. Children whose tag is not an Element are
     * skipped, which would shift indices away from real child positions.
     */
    private fun updateWithChangedElementsList(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val newElements = (payload as ChangedElementsList).newElementList

        // Collect the elements the current views were built from
        val oldElementList = holder.binding.parentContainer
            .children
            .mapNotNull { view -> view.tag as? CommentBuilder.Element }
            .toList()

        // Compare old views to with equivalent new elements
        val diff = buildList<CommentViewBinder.Diff> {
            // Compare items that has common elements
            oldElementList.forEachIndexed { index, element ->
                val newElement = newElements.getOrNull(index)
                // Example with 7 old elements and 5 new ones: each of indices 0 to 4 yields
                // Changed if its element differs, and indices 5 and 6 each yield RemovedLast.
                val diff = when {
                    newElement == null -> CommentViewBinder.Diff.RemovedLast
                    element != newElement -> CommentViewBinder.Diff.Changed(index, newElement)
                    else -> null
                }
                diff?.let { add(it) }
            }

            // If new elements has more items, add them
            if (newElements.size > oldElementList.size) {
                // Example with 5 old elements and 7 new ones: new elements 5 and 6 are appended in
                // order.
                addAll((oldElementList.size..newElements.lastIndex).map { CommentViewBinder.Diff.AddedLast(newElements[it]) })
            }
        }

        // Submit diff to the viewHolder
        diff.forEach {
            // Diffs are applied in list order. Replacements by index come first, while indices
            // still match, and then removals from the end or appends.
            with(holder.binding.parentContainer) {
                when (it) {
                    is CommentViewBinder.Diff.AddedLast -> addView(binder.createView(it.element, context))
                    is CommentViewBinder.Diff.Changed -> binder.createView(it.element, context).let { view ->
                        removeViewAt(it.index)
                        addView(view, it.index)
                    }
                    // Each RemovedLast drops the current last child, so repeated entries trim the
                    // container down to the new size.
                    CommentViewBinder.Diff.RemovedLast -> removeViewAt(childCount - 1)
                }
            }
        }
        // True only when at least one child was added, replaced or removed.
        return diff.isNotEmpty()
    }

    /**
     * Compares against this item's own line types and redraws all branch lines when they differ.
     */
    private fun updateWithChangedBranchLineTypes(holder: ViewHolder, payload: ChangedPayload): Boolean {
        val newLines = (payload as ChangedBranchLineTypes).branchLineTypes
        val oldLines = commentTree.lineTypes(DEFAULT_POSITION)

        return if (newLines != oldLines) {
            bindBranchLines(holder, newLines)
            true
        } else {
            false
        }
    }

    /**
     * Inflated without attaching to the parent, as RecyclerView attaches the view itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Full rebind: the click handler, the branch lines, then a fresh child for every element in
     * order.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = with(holder as ViewHolder) {
        bindItemView(commentId, listener)

        // Bind branch lines
        bindBranchLines(this, commentTree.lineTypes(DEFAULT_POSITION))

        // Bind content
        val context = binding.root.context
        // Holders are recycled, so without clearing, the new views would be appended after the old
        // ones and a stale media view would stay referenced.
        invalidate()

        elements
            .map { binder.createView(it, context) }
            .forEach(this::addView)
    }

    /**
     * Existing line views are removed first, and at most the first three line types get a view;
     * the rest are ignored.
     */
    private fun bindBranchLines(holder: ViewHolder, lineTypes: List<CommentTree.LineType>) {
        val container = holder.binding.branchLineContainer
        val lines = lineTypes.map {
            when (it) {
                CommentTree.LineType.THREAD_ONLY -> BranchLineView.Type.THREAD_ONLY
                CommentTree.LineType.REPLY_ONLY -> BranchLineView.Type.REPLY_ONLY
                CommentTree.LineType.REPLY_WITH_THREAD -> BranchLineView.Type.REPLY_WITH_THREAD
                CommentTree.LineType.NONE -> BranchLineView.Type.NONE
            }
        }

        container.removeAllViews()
        lines.forEachIndexed { index: Int, type: BranchLineView.Type ->
            if (index >= 3) {
                return@forEachIndexed
            }

            with (BranchLineView(container.context, null, 0)) {
                setType(type)
                // Every line view is given an extra 18 of height.
                setAddedHeight(18)
                // A click looks up the container's handler for this line's index and does nothing
                // when none is registered.
                setOnClickListener { container.clickListeners[index]?.invoke() }
                // The first line sits 16 in from its view's start and begins at 0. Each later line
                // uses 8 and is shifted -4 dp, so neighbouring views overlap.
                setLineMarginStart(if (index == 0) 16f else 8f)
                val marginStart = if (index == 0) 0 else -4
                layoutParams = LinearLayoutCompat.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    this.marginStart = marginStart.dpToPxInt(context)
                }
                container.addView(this)
            }
        }
        // A branch click on the container as a whole reports this item's comment id as a thread
        // line click.
        container.setOnBranchClickListener {
            listener.onThreadLineClick(commentId)
        }
    }

    // Named as EntryModel, its implementer, names them: what each call carries.
    interface Listener {
        /**
         * onCommentClick and onThreadLineClick are called directly from this class; the other
         * callbacks are reachable through the listener given to CommentViewBinder.
         */
        fun onCommentClick(commentId: Long, point: Point)
        fun onDonateClick()
        fun onSubsiteClick(subsiteId: Int)
        fun onReplyClick(commentId: Long)
        fun onMoreClick(commentId: Long)
        fun onLoadingMore(commentId: Long)
        fun onDonationsClick(commentId: Long)
        fun onGoToOriginalClick(commentId: Long)
        fun onThreadLineClick(commentId: Long)
        fun onQuoteCommentClick(quoteId: String)
        fun onWidgetLinkClick(url: String)
        fun onWidgetLinkLongClick(url: String)
        fun onLinkLongClick(hyperlink: Hyperlink)
        fun onBadgeClick(badgeId: String)
        fun onReactionClick(reactionId: Int, commentId: Long)
        fun onMediaLongClick(mediaItem: MediaItem)
        fun onDonationAmountClick(userId: Int, commentId: Long)
    }

    /**
     * Payload that carries the new line types; it is applied only when they differ from this
     * item's own.
     */
    data class ChangedBranchLineTypes(val branchLineTypes: List<CommentTree.LineType>) : ChangedPayload
}
