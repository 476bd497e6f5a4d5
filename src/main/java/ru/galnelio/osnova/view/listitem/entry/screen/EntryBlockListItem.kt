/*
 * Turns one stored article block (DBBlock) into a RecyclerView row. Each bind clears the holder's
 * container, creates one fresh view chosen by the block type and tags it with that type. It then
 * looks the view up again by that tag to pass in the block's data, top offset, spoiler state and
 * listeners. When the differ compares two items, an equal block gives a content-equals result and
 * a different block gives a ChangedBlock payload. That payload replaces the item's block and
 * offset calculator and rebinds the same holder. The holder also exposes its video child to
 * scroll-driven playback through the Playable interface.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

import androidx.core.view.allViews
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.galnelio.app_debug.DebugFeatures

import ru.artrobot.siliconrus.R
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
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_text_parser_api.listener.OnAnchorClickListener
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.osnova.databinding.ListitemBlockBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.listitem.entry.OffsetCalculator
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.CodeBlockView
import ru.galnelio.osnova.view.widget.blocks.DelimiterBlockView
import ru.galnelio.osnova.view.widget.blocks.EmbedBlockView
import ru.galnelio.osnova.view.widget.blocks.HeaderBlockView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.ListBlockView
import ru.galnelio.osnova.view.widget.blocks.MusicButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.PersonBlockView
import ru.galnelio.osnova.view.widget.blocks.QuoteBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.TextBlockView
import ru.galnelio.osnova.view.widget.blocks.UnsupportedBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView
import ru.galnelio.osnova.view.widget.media.VideoView

/**
 * A list item for one article block. block and blockOffsetCalculator are vars because
 * updateWithChangedBlock overwrites them in place. The listeners, badge cache and dynamic colours
 * are passed down to whichever block view the holder creates. Equality and hashing cover every
 * constructor field, so two items with the same block but different listener instances are not
 * equal.
 */
class EntryBlockListItem(
    private var block: DBBlock,
    private var blockOffsetCalculator: EntryBlockOffsetCalculator,
    private val onHyperlinkLongClickListener: OnHyperlinkLongClickListener,
    private val onAnchorClickListener: OnAnchorClickListener,
    private val linkListener: LinkBlockView.Listener,
    private val mediaLongClickListener: MediaLongClickListener,
    private val embedListener: EmbedBlockView.Listener,
    private val quizListener: QuizBlockView.Listener,
    private val codeBlockListener: CodeBlockView.Listener,
    private val buttonListener: ButtonBlockView.Listener,
    private val unsupportedBlockListener: UnsupportedBlockView.Listener,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val listener: Listener,
) : ListItem {

    /**
     * Receives block.id whenever this item's view detaches.
     */
    interface Listener {
        fun onPositionSelected(position: Int)
    }

    /**
     * Inflates the row layout without attaching it to parent, since RecyclerView attaches rows
     * itself. The new holder has an empty blockContainer until bindViewHolder runs.
     */
    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(ListitemBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The cast assumes the holder came from this class's createViewHolder; any other holder type
     * throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = bindBlock(holder as ViewHolder)

    /**
     * Payload lists from several diffs are flattened into one list before matching, so
     * ChangedBlock entries from any of them reach updateWithChangedBlock.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean =
        handlePayloads(holder as ViewHolder, payloads.flatten()) {
            onChange<ChangedBlock>(::updateWithChangedBlock)
        }

    /**
     * This fires on every detach, passing block.id to the listener.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // block is read at detach time, so after a payload update the listener gets the id of the
        // newest block, not the one first bound.
        listener.onPositionSelected(block.id)
    }

    /**
     * The first AdapterUid argument is the same for every item of this class, so block.id alone
     * separates rows. Two items with equal block.id count as the same row to the differ.
     */
    override val uid: AdapterUid get() {
        // The uid depends on block.id, so distinct blocks of the same type get distinct AdapterUids.
        return AdapterUid(-409808141, block.id.toLong())
    }

    /**
     * Only block is compared here. If the blocks are equal but the offset calculators differ, the
     * result is still IsContentEquals, so this path does not apply the new offset.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        // The cast assumes the differ only pairs this item with another EntryBlockListItem; any
        // other type throws.
        newItem as EntryBlockListItem
        if (block == newItem.block) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            // The payload carries both the new block and the new calculator, so the existing item
            // and holder can be updated without replacing the item.
            builder.addResult(PayloadResult.Change(ChangedBlock(newItem.block, newItem.blockOffsetCalculator)))
        }
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        // builder.results is the same list that addResult appended to, so it already holds the
        // single result chosen above.
        return results
    }

    /**
     * Applies a ChangedBlock payload by adopting its values and doing a full bind. It returns true
     * in every case.
     */
    internal fun updateWithChangedBlock(holder: ViewHolder, payload: ChangedPayload): Boolean {
        // The cast assumes only ChangedBlock payloads are routed here, which matches the single
        // onChange registration in handlePayloads.
        payload as ChangedBlock

        // Overwriting the fields means later calls such as onViewDetachedFromWindow,
        // calculatePayloads, equals and hashCode see the new block.
        block = payload.block
        blockOffsetCalculator = payload.blockOffsetCalculator

        // A full rebind, not a partial one: addBlock throws away and recreates the block view, so
        // each change rebuilds the row's content.
        bindBlock(holder)
        return true
    }

    /**
     * addBlock must run before setupBlock. setupBlock finds its target by tag inside
     * blockContainer, and only the view added by addBlock carries the current type as its tag.
     */
    private fun bindBlock(holder: ViewHolder) {
        holder.addBlock(block.type)
        holder.setupBlock(block, blockOffsetCalculator)

        // The title appears only for TWEET, TELEGRAM and VIDEO when block.text is non-null and not
        // blank. In every other case it is hidden, so a reused holder never keeps an old title.
        val isTitleEnabled = holder.isTitlesEnabled(block.type) && block.text?.isNotBlank() == true
        holder.binding.titleTextView.isVisible = isTitleEnabled
        if (isTitleEnabled) {
            // The title text receives the same hyperlink long-click and anchor listeners as the
            // block views, so links in the title react like links in the body.
            holder.binding.titleTextView.apply {
                renderText(
                    block.text,
                    true,
                    true,
                    onHyperlinkLongClickListener,
                    onAnchorClickListener,
                )
                bindUpdate(dynamicColors) { }
            }
        }
    }

    /**
     * Because this class is inner, the listeners and colours it reads in addBlock and setupBlock
     * belong to the item whose createViewHolder built it. If the holder is later bound by a
     * different item, those values still come from the creating item.
     */
    inner class ViewHolder(
        val binding: ListitemBlockBinding
    ) : PlayableViewHolder(binding.root) {

        /**
         * Only direct children of blockContainer are checked, so a VideoView nested inside another
         * block view is not returned. addBlock leaves at most one child, so the list has zero or
         * one element.
         */
        override fun getPlayableViews(): List<Playable> {
            val views = ArrayList<Playable>()
            binding.blockContainer.forEach {
                if (it is VideoView) {
                    views.add(it)
                }
            }
            return views
        }

        /**
         * Null when no playable child exists, which leaves the scroll logic nothing to measure for
         * this row.
         */
        override val percentHeightOnScreen: Int? get() {
            return getPlayableViews().firstOrNull()?.percentHeightOnScreen
        }

        override val playerCenterY: Int? get() = getPlayableViews().firstOrNull()?.playerCenterY

        /**
         * Does nothing when the row has no playable child; stopPlayback below behaves the same
         * way.
         */
        override fun startPlayback() {
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }

        /**
         * Runs in three steps on the view tree that addBlock has just rebuilt: reset the spoiler
         * overlay, apply the top offset, then feed data to the block view found by the block's
         * type tag.
         */
        fun setupBlock(block: DBBlock, blockOffsetCalculator: OffsetCalculator) {
            // Set spoiler state
            val isSpoiler = block.hidden
            val blockType = block.type
            // allViews walks rootLayout and all of its descendants. The matches are copied into a
            // list first, so the traversal has finished before any view is removed. removeView on
            // rootLayout only detaches views that are its direct children.
            binding.rootLayout.allViews
                .filterIsInstance<SpoilerView>()
                .toList()
                .let { views ->
                    if (views.isNotEmpty()) {
                        views.forEach { binding.rootLayout.removeView(it) }
                    }
                }

            // Video media views show the spoiler themselves
            if (isSpoiler && blockType != DBBlock.Type.VIDEO) {
                // The overlay is appended after the existing children, so it is drawn over them.
                // Because old overlays were removed first, rebinding never stacks more than one.
                binding.rootLayout.addView(SpoilerView(context))
            }

            // Set offset
            (binding.rootLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The calculator's offset is converted from dp to pixels for the row's top margin.
                // If rootLayout's params are not MarginLayoutParams, the as? cast gives null and
                // no margin is set.
                it.topMargin = blockOffsetCalculator.offset.dpToPxInt(context)
            }

            // Draw block data
            when (blockType) {
                DBBlock.Type.HEADER -> {
                    // The listeners are assigned before setData so the rendered header text can
                    // use them. A null header leaves the view without data.
                    binding.blockContainer.findViewWithTag<HeaderBlockView>(blockType)
                        .apply {
                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            val header = block.header
                            if (header != null) {
                                setData(BlockData(header, block.entryId, true))
                            }
                        }
                }
                DBBlock.Type.VIDEO -> {
                    // The media source is built from the entry id and the block's video field.
                    val source = MediaItem.fromVideo(block.entryId, block.video)
                    binding.blockContainer.findViewWithTag<SubstrateMediaView>(blockType).apply {
                        // addBlock creates the SubstrateMediaView without layout params, so they
                        // are set here: full width, wrap height, centred, with app_margin on both
                        // sides from createLayoutParams.
                        layoutParams = createLayoutParams(blockType, MATCH_PARENT, WRAP_CONTENT)
                            .also { it.gravity = Gravity.CENTER }

                        val holderResources = this@ViewHolder.context.resources
                        // Example: with a 1080 px wide screen and a 64 px
                        // substrate_media_horizontal_offset, bind receives 1016. getDimension
                        // returns a float, so a value such as 63.75 is truncated to 63 before
                        // subtracting.
                        val width = holderResources.displayMetrics.widthPixels -
                                holderResources.getDimension(R.dimen.substrate_media_horizontal_offset).toInt()
                        bind(
                            source,
                            width,
                            mediaLongClickListener,
                            null,
                            null,
                        )
                        // This matches the earlier check that skips the SpoilerView overlay for
                        // VIDEO; here the media view gets the spoiler flag itself.
                        setSpoilerVisible(isSpoiler)
                    }
                }
                DBBlock.Type.TEXT -> {
                    binding.blockContainer.findViewWithTag<TextBlockView>(blockType)
                        .apply {
                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            // Unlike most branches, there is no null check: block.text is passed
                            // as is inside TextBlockView.Data.
                            setData(BlockData(TextBlockView.Data(block.text, dynamicColors), block.entryId, true))
                        }
                }
                DBBlock.Type.LINK -> {
                    binding.blockContainer.findViewWithTag<LinkBlockView>(blockType)
                        .apply {
                            // The link listener is set on every bind, and block.link is passed
                            // without a null check.
                            listener = linkListener
                            setData(LinkBlockView.Data(block.link))
                        }
                }
                DBBlock.Type.LIST -> {
                    binding.blockContainer.findViewWithTag<ListBlockView>(blockType)
                        .apply {
                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            // ListBlockView.Data receives the whole block, not a single field.
                            setData(BlockData(ListBlockView.Data(block, dynamicColors), block.entryId, true))
                        }
                }
                DBBlock.Type.PERSON -> {
                    binding.blockContainer.findViewWithTag<PersonBlockView>(blockType)
                        .apply {
                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            // When block.person is null, setData is skipped and the freshly created
                            // view stays empty. The same applies to the null checks for HEADER,
                            // QUOTE, BUTTON, social and music blocks.
                            block.person?.let {
                                setData(BlockData(PersonBlockView.Data(it, dynamicColors), block.entryId, true))
                            }
                        }
                }
                DBBlock.Type.QUOTE -> {
                    binding.blockContainer.findViewWithTag<QuoteBlockView>(blockType)
                        .apply {
                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            block.quote?.let {
                                setData(BlockData(QuoteBlockView.Data(it, dynamicColors), block.entryId, true))
                            }
                        }
                }
                DBBlock.Type.BUTTON -> {
                    binding.blockContainer.findViewWithTag<ButtonBlockView>(blockType)
                        .apply {
                            // The button's listener was already attached in addBlock, so only data
                            // is set here.
                            block.button?.let {
                                setData(BlockData(it, block.entryId, true))
                            }
                        }
                }
                DBBlock.Type.TWEET, DBBlock.Type.TELEGRAM -> {
                    binding.blockContainer.findViewWithTag<SocialBlockView>(blockType)
                        .apply {
                            // The three listeners are set before the data so the social content is
                            // rendered with them in place.
                            setMediaLongClickListener(mediaLongClickListener)
                            setOnHyperlinkLongClickListener(onHyperlinkLongClickListener)
                            setOnAnchorClickListener(onAnchorClickListener)
                            block.social?.let {
                                setData(BlockData(it))
                            }
                        }
                }
                DBBlock.Type.CODE -> {
                    binding.blockContainer.findViewWithTag<CodeBlockView>(blockType)
                        .apply {
                            // For code blocks the listener travels inside the Data object, not as
                            // a view property.
                            setData(
                                CodeBlockView.Data(
                                    block.code,
                                    listener = codeBlockListener
                                )
                            )
                        }
                }
                DBBlock.Type.INCUT, DBBlock.Type.NUMBER -> {
                    // addBlock creates a QuoteBlockView for INCUT and NUMBER too, tagged with the
                    // specific type, so this lookup finds it.
                    binding.blockContainer.findViewWithTag<QuoteBlockView>(blockType)
                        .apply {
                            // Both kinds are shown as a quote
                            val quote = if (blockType == DBBlock.Type.INCUT) {
                                block.incut?.let {
                                    // An incut keeps its own text and text size, with the literal
                                    // "default" as the third argument and null as the fourth.
                                    Embeds.DBBlockQuote(
                                        it.text,
                                        it.textSize,
                                        "default",
                                        null,
                                    )
                                }
                            } else {
                                block.number?.let {
                                    // A number block puts its number value first, with the
                                    // literals "medium" and "default" and its title as the fourth
                                    // argument.
                                    Embeds.DBBlockQuote(
                                        it.number,
                                        "medium",
                                        "default",
                                        it.title,
                                    )
                                }
                            }

                            this.onHyperlinkLongClickListener = this@EntryBlockListItem.onHyperlinkLongClickListener
                            this.onAnchorClickListener = this@EntryBlockListItem.onAnchorClickListener
                            // quote is null when the matching incut or number field is null, and
                            // then no data is set.
                            if (quote != null) {
                                setData(BlockData(QuoteBlockView.Data(quote, dynamicColors), block.entryId, true))
                            }
                        }
                }
                DBBlock.Type.EMBED -> {
                    // The embed's nested listeners and available width were set in addBlock; this
                    // branch only supplies data.
                    binding.blockContainer.findViewWithTag<EmbedBlockView>(blockType)
                        .apply {
                            // Nothing is set when block.embed?.embedEntry is null.
                            block.embed?.embedEntry?.let { setData(BlockData(it)) }
                        }
                }
                DBBlock.Type.SPOTIFY,
                DBBlock.Type.YAMUSIC,
                -> {
                    binding.blockContainer.findViewWithTag<MusicButtonBlockView>(blockType)
                        .apply {
                            // If block.universalBox is null, the apply block returns early and no data is
                            // set.
                            setData(BlockData(block.universalBox ?: return@apply))
                        }
                }
                DBBlock.Type.UNSUPPORTED -> {
                    binding.blockContainer.findViewWithTag<UnsupportedBlockView>(blockType)
                        .apply {
                            // The unsupported view receives only the entry id; its listener was
                            // attached in addBlock.
                            setData(UnsupportedBlockView.Data(block.entryId))
                        }
                }
                else -> {
                    // No data required
                }
            }
        }

        /**
         * Removing all children first is what keeps rebinds from piling up views. A brand-new view
         * is created on every bind, even when the type is unchanged, so no per-view state survives
         * between binds.
         */
        fun addBlock(type: DBBlock.Type) {
            binding.blockContainer.removeAllViews()

            DebugFeatures.randomViewBackground.isEnabled

            // Add subblock
            val margins = itemView.resources.getDimension(R.dimen.app_margin).toInt()
            val displayWidth = context.resources.displayMetrics.widthPixels - margins * 2
            val view: FrameLayout? = when (type) {
                DBBlock.Type.HEADER -> {
                    HeaderBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.TEXT -> {
                    TextBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.VIDEO -> {
                    // No layout params are set here; setupBlock's VIDEO branch assigns them before
                    // binding the media.
                    SubstrateMediaView(context).apply {
                        tag = type
                    }
                }
                DBBlock.Type.LIST -> {
                    ListBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.LINK -> {
                    LinkBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                // DELIMITER gets a view, but setupBlock has no branch for it, so it is shown
                // without any data.
                DBBlock.Type.DELIMITER -> {
                    DelimiterBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                // One view class serves three types; the tag keeps the specific type so setupBlock
                // can tell INCUT and NUMBER apart from QUOTE.
                DBBlock.Type.QUOTE, DBBlock.Type.INCUT, DBBlock.Type.NUMBER -> {
                    QuoteBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.PERSON -> {
                    PersonBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.TWEET -> {
                    SocialBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                        // TWEET and TELEGRAM views are set up the same way and differ only in the
                        // social type passed below.
                        setElementsClickable(true)
                        setDisplayWidth(displayWidth)
                        setSocialType(SocialBlockView.Type.TWEET)
                    }
                }
                DBBlock.Type.TELEGRAM -> {
                    SocialBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                        setElementsClickable(true)
                        setDisplayWidth(displayWidth)
                        setSocialType(SocialBlockView.Type.TELEGRAM)
                    }
                }
                DBBlock.Type.BUTTON -> {
                    ButtonBlockView(context).apply {
                        tag = type
                        // The button listener is attached at creation; setupBlock only sets the
                        // data.
                        listener = buttonListener
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.CODE -> {
                    CodeBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.EMBED -> {
                    EmbedBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                        listener = embedListener
                        // The embed view takes the quiz, unsupported, button and code listeners
                        // here; setupBlock does not set them again.
                        this.quizListener = this@EntryBlockListItem.quizListener
                        this.unsupportedBlockListener = this@EntryBlockListItem.unsupportedBlockListener
                        this.buttonListener = this@EntryBlockListItem.buttonListener
                        this.codeBlockListener = this@EntryBlockListItem.codeBlockListener
                        availableMediaWidth = displayWidth
                    }
                }
                DBBlock.Type.SPOTIFY, DBBlock.Type.YAMUSIC -> {
                    MusicButtonBlockView(context).apply {
                        tag = type
                        listener = buttonListener
                        layoutParams = createLayoutParams(type)
                    }
                }
                DBBlock.Type.UNSUPPORTED -> {
                    UnsupportedBlockView(context).apply {
                        tag = type
                        layoutParams = createLayoutParams(type)
                        listener = unsupportedBlockListener
                    }
                }
                else -> {
                    // Any type without a branch gets no view, so blockContainer stays empty, and
                    // setupBlock's else branch does nothing for it.
                    null
                }
            }

            view?.let { binding.blockContainer.addView(view) }
        }

        /**
         * Checks if the block can have a titleTextView on top.
         */
        fun isTitlesEnabled(type: DBBlock.Type): Boolean {
            // TWEET, TELEGRAM and VIDEO are the only types for which bindBlock may show
            // titleTextView.
            return listOf(
                DBBlock.Type.TWEET,
                DBBlock.Type.TELEGRAM,
                DBBlock.Type.VIDEO,
            ).contains(type)
        }

        /**
         * Both when blocks give the same result: LINK, BUTTON, VIDEO, TWEET, TELEGRAM, EMBED,
         * SPOTIFY, YAMUSIC and UNSUPPORTED get app_margin on both sides, and every other type gets
         * 0. Example: with a 48 px app_margin, LINK gets start and end margins of 48, while TEXT
         * gets 0 and 0. Only BUTTON is centred horizontally.
         */
        fun createLayoutParams(
            type: DBBlock.Type,
            width: Int = MATCH_PARENT,
            height: Int = WRAP_CONTENT
        ): FrameLayout.LayoutParams {
            val horizontalMarginStart = when (type) {
                DBBlock.Type.LINK, DBBlock.Type.BUTTON,
                DBBlock.Type.VIDEO, DBBlock.Type.TWEET,
                DBBlock.Type.TELEGRAM,
                -> itemView.resources.getDimension(R.dimen.app_margin).toInt()
                DBBlock.Type.EMBED, DBBlock.Type.SPOTIFY,
                DBBlock.Type.YAMUSIC, DBBlock.Type.UNSUPPORTED,
                -> itemView.resources.getDimension(R.dimen.app_margin).toInt()
                else -> 0
            }
            val horizontalMarginEnd = when (type) {
                DBBlock.Type.LINK, DBBlock.Type.BUTTON,
                DBBlock.Type.VIDEO, DBBlock.Type.TWEET,
                DBBlock.Type.TELEGRAM,
                -> itemView.resources.getDimension(R.dimen.app_margin).toInt()
                DBBlock.Type.EMBED, DBBlock.Type.SPOTIFY,
                DBBlock.Type.YAMUSIC, DBBlock.Type.UNSUPPORTED,
                -> itemView.resources.getDimension(R.dimen.app_margin).toInt()
                else -> 0
            }
            return FrameLayout.LayoutParams(width, height).also {
                it.marginStart = horizontalMarginStart
                it.marginEnd = horizontalMarginEnd
                if (type == DBBlock.Type.BUTTON) {
                    it.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
    }

    /**
     * Combines every field in the same order equals compares them, multiplying by 31 at each step.
     * Because updateWithChangedBlock overwrites block and blockOffsetCalculator, an item's hash
     * can change after a payload update.
     */
    override fun hashCode(): Int {
        var result = block.hashCode()
        result = 31 * result + blockOffsetCalculator.hashCode()
        result = 31 * result + onHyperlinkLongClickListener.hashCode()
        result = 31 * result + onAnchorClickListener.hashCode()
        result = 31 * result + linkListener.hashCode()
        result = 31 * result + mediaLongClickListener.hashCode()
        result = 31 * result + embedListener.hashCode()
        result = 31 * result + quizListener.hashCode()
        result = 31 * result + codeBlockListener.hashCode()
        result = 31 * result + buttonListener.hashCode()
        result = 31 * result + unsupportedBlockListener.hashCode()
        result = 31 * result + badgeAssetMemoryCache.hashCode()
        result = 31 * result + dynamicColors.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    /**
     * Compares every constructor field, including listener instances, which is stricter than
     * calculatePayloads, where only block is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryBlockListItem) return false
        if (block != other.block) return false
        if (blockOffsetCalculator != other.blockOffsetCalculator) return false
        if (onHyperlinkLongClickListener != other.onHyperlinkLongClickListener) return false
        if (onAnchorClickListener != other.onAnchorClickListener) return false
        if (linkListener != other.linkListener) return false
        if (mediaLongClickListener != other.mediaLongClickListener) return false
        if (embedListener != other.embedListener) return false
        if (quizListener != other.quizListener) return false
        if (codeBlockListener != other.codeBlockListener) return false
        if (buttonListener != other.buttonListener) return false
        if (unsupportedBlockListener != other.unsupportedBlockListener) return false
        if (badgeAssetMemoryCache != other.badgeAssetMemoryCache) return false
        if (dynamicColors != other.dynamicColors) return false
        if (listener != other.listener) return false

        return true
    }

    /**
     * Lists every constructor field, including the full string form of the block.
     */
    override fun toString(): String {
        val result = buildString {
            append("EntryBlockListItem(")
            append("block=$block, ")
            append("blockOffsetCalculator=$blockOffsetCalculator, ")
            append("onHyperlinkLongClickListener=$onHyperlinkLongClickListener, ")
            append("onAnchorClickListener=$onAnchorClickListener, ")
            append("linkListener=$linkListener, ")
            append("mediaLongClickListener=$mediaLongClickListener, ")
            append("embedListener=$embedListener, ")
            append("quizListener=$quizListener, ")
            append("codeBlockListener=$codeBlockListener, ")
            append("buttonListener=$buttonListener, ")
            append("unsupportedBlockListener=$unsupportedBlockListener, ")
            append("badgeAssetMemoryCache=$badgeAssetMemoryCache, ")
            append("dynamicColors=$dynamicColors, ")
            append("listener=$listener")
            append(")")
        }
        return result
    }

    /**
     * Payload carrying the block and offset calculator that updateWithChangedBlock copies into the
     * item. As a data class it compares both fields by value.
     */
    data class ChangedBlock(val block: DBBlock, val blockOffsetCalculator: EntryBlockOffsetCalculator): ChangedPayload
}
