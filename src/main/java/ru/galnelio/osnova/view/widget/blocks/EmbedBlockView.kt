/*
 * Renders one embedded entry as a card: a post-style header, an optional title and editorial note,
 * then the entry's content blocks rebuilt as child views inside mediaLayout. setData is the only
 * entry point; it either shows the error view or runs setupViews, setupBlocks and setupListeners
 * in that order. setupBlocks depends on setupViews having already set the title's visibility,
 * because spacing and the first block's padding follow from it. Clicks on the card and on the
 * adult-content overlay are forwarded to the host through Listener, while child block views get
 * their own listeners through EmbedBlocksSetupHelper.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.math.ceil
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.spans.CenteredImageSpan
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.ktx.getCachedBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostHeaderView
import ru.galnelio.osnova.databinding.WidgetBlockEmbedBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.pojo.EmbedEntryPojo
import ru.galnelio.osnova.device.Device
import ru.galnelio.osnova.ktx.disableChildViews
import ru.galnelio.osnova.ktx.scaledHeight
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.util.block.audioHash
import ru.galnelio.osnova.view.widget.AdultEntryView
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.blocks.embeds.BaseBindParams
import ru.galnelio.osnova.view.widget.blocks.embeds.EmbedBlocksSetupHelper
import ru.galnelio.osnova.view.widget.blocks.embeds.EmbedMargins
import ru.galnelio.osnova.view.widget.blocks.embeds.binders.BlockEmbedBinderHelper
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView

/**
 * The view has only a Context constructor, so it is created in code rather than inflated from XML;
 * the injected fields below are filled by Hilt through the Hilt_EmbedBlockView base.
 */
@SuppressLint("ViewConstructor")
class EmbedBlockView(context: Context) : Hilt_EmbedBlockView<BlockData<EmbedEntryPojo>>(context, null) {

    @Inject lateinit var device: Device
    /**
     * Passed to EmbedBlocksSetupHelper on every setupBlocks call.
     */
    @Inject lateinit var gson: Gson
    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    @Inject lateinit var auth: Auth
    /**
     * Builds the subsite and author avatars in the header.
     */
    @Inject lateinit var avatarProvider: AvatarProvider
    /**
     * Resolves the author's badge URL from badgeId; a badge missing from the cache gives whatever
     * getCachedBadgeUrl returns.
     */
    @Inject lateinit var badgeAssetMemoryCache: BadgeAssetMemoryCache

    /**
     * Read at click time by the header, card and adult-overlay handlers, so replacing it takes
     * effect at once; child blocks get the value it had at the last setData.
     */
    var listener: Listener? = null
    /**
     * This and the next three listeners are copied into the helper when setupBlocks runs; setting
     * them after setData does not reach views that are already built until the next setData.
     */
    var quizListener: QuizBlockView.Listener? = null
    var buttonListener: ButtonBlockView.Listener? = null
    var unsupportedBlockListener: UnsupportedBlockView.Listener? = null
    var codeBlockListener: CodeBlockView.Listener? = null
    /**
     * Used only while setupViews runs; if it is null, the editorial note view keeps its previous
     * content.
     */
    var editorialNoteProvider: EditorialNoteProvider? = null
    /**
     * Read lazily through a lambda while blocks are built, and used as the width bound when
     * scaling media, so it must be set before setData.
     */
    var availableMediaWidth = 0

    /**
     * Attached to this view immediately; it is declared before the init block so that binding
     * exists when init runs.
     */
    private val binding: WidgetBlockEmbedBinding =
        WidgetBlockEmbedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call rebuilds the whole card from data, so a recycled view can be rebound without
     * leftover blocks.
     */
    override fun setData(data: BlockData<EmbedEntryPojo>) {
        super.setData(data)
        val embed = data.block
        // A null embed, one flagged as unavailable, or one with no date counts as an error, and
        // the header and blocks are not built.
        if (embed == null || embed.isNotAvailable || embed.date == null) {
            setupViewsOnError(embed)
        } else {
            // Must run before setupBlocks: it sets the title's visibility, which setupBlocks reads
            // to choose the top padding of the first block.
            setupViews(embed)
            setupBlocks(embed)
            setupListeners(embed)
        }
    }

    /* Views setup */
    private fun setupBlocks(embed: EmbedEntryPojo) {
        // Clears the blocks from the previous bind; without this, rebinding would append a second
        // copy.
        binding.mediaLayout.removeAllViews()
        // The tag lambda turns a block type and its index into a tag, e.g. a TEXT block at index 0
        // becomes "TEXT:0", so every child view gets a tag unique within the card.
        val helper = EmbedBlocksSetupHelper(
            context,
            gson,
            dynamicColors,
            listener,
            quizListener,
            buttonListener,
            unsupportedBlockListener,
            codeBlockListener,
            { availableMediaWidth },
            { type, index -> "${type.name}:$index" },
            { blockData }
        )

        // A null block list is treated like an empty one: no block views are added, and only the
        // bottom padding below is applied.
        val blocks = embed.blocks ?: emptyList()

        blocks.forEachIndexed { index, block ->
            val blockType = block.type
            // Read from the title view after setupViews; it is the same for every block and only
            // affects margins.
            val isTitleHidden = binding.title.visibility != View.VISIBLE
            val isFirstBlock = index == 0
            // App margin in pixels, used as the left and right inset for link, social, button and
            // unsupported blocks and passed to the binder.
            val margin = helper.context.resources.getDimension(R.dimen.app_margin).toInt()
            // Tag for this block from the helper's callback; a type repeated at another index
            // still gets a different tag.
            val indexedTag = helper.callback(blockType, index)
            val colors = helper.dynamicColors

            // Bundles what the binder helper needs to place this block: its position, whether a
            // title is shown above it, the margin and the colour set.
            val baseBindParams = BaseBindParams(binding, block, index, !isTitleHidden, isFirstBlock, margin, indexedTag, colors)

            // This per-block spoiler flag is separate from embed.isBlur, which controls the adult
            // overlay over the whole card.
            val isBlur = block.hidden

            // Each branch builds a view for one block type and adds it to mediaLayout; a type not
            // named in any branch adds nothing.
            when (blockType) {
                DBBlock.Type.TEXT -> {
                    val textBlock = TextBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.setData(BlockData(TextBlockView.Data(block.text, colors)))
                    }
                    // Text gets a larger bottom gap (14) than top gap (8) in EmbedMargins.
                    val topOffsetInSp = 8
                    val bottomOffsetInSp = 14
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbed(helper, textBlock, baseBindParams, EmbedMargins(top = topOffsetInSp, bottom = bottomOffsetInSp))
                    }
                }
                // The three types share QuoteBlockView: a quote is used as it is, otherwise a
                // number block becomes a quote with size "medium" and its title, otherwise an
                // incut keeps its own text size; if all three are null, an empty view is still
                // added.
                DBBlock.Type.QUOTE, DBBlock.Type.NUMBER, DBBlock.Type.INCUT -> {
                    val quoteBlock = QuoteBlockView(helper.context).also {
                        it.tag = indexedTag
                        (block.quote
                            ?: block.number?.let { p -> Embeds.DBBlockQuote(p.number, "medium", "default", p.title) }
                            ?: block.incut?.let { s -> Embeds.DBBlockQuote(s.text, s.textSize, "default", null) })?.let { quote ->
                            it.setData(BlockData(QuoteBlockView.Data(quote, colors)))
                        }
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, quoteBlock, baseBindParams)
                    }
                }
                DBBlock.Type.LINK -> {
                    val link = LinkBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.setData(LinkBlockView.Data(block.link))
                    }
                    with(binding) {
                        val topOffsetInSp = 10
                        val bottomOffsetInSp = 2
                        BlockEmbedBinderHelper.bindEmbed(helper, link, baseBindParams,
                            EmbedMargins(top = topOffsetInSp, left = margin, right = margin, bottom = bottomOffsetInSp))
                    }
                }
                // The top gap is 2 only when this is the first block and no title is shown above
                // it; otherwise it is 12.
                DBBlock.Type.MEDIA -> {
                    val topPadding = if (isTitleHidden && isFirstBlock) 2 else 12
                    val mediaItems = MediaItem.create(block.id, block.media)
                    // Exactly one item is drawn at its own scaled size; a null list or several
                    // items go to OsnovaMediaView, which lays them out itself.
                    if (mediaItems != null && mediaItems.size == 1) {
                        val media = mediaItems.first()
                        val sizes = media.thumb
                        val gifWidth = sizes?.width
                        val gifHeight = sizes?.height

                        // Height is capped at two thirds of the screen; e.g. 2400 px of display
                        // height gives a maximum of 1600 px.
                        val maxHeight = ((helper.context).resources.displayMetrics.heightPixels / 1.5f).toInt()
                        val scaledGifHeight = scaledHeight(gifWidth, gifHeight, helper.mediaListener.invoke(), maxHeight)
                        // The width keeps the thumbnail's aspect ratio at the scaled height, e.g.
                        // an 800x600 thumb scaled to 750 px high gives ceil(750 * 1.333) = 1000
                        // px; without both dimensions the width is 0.
                        val scaledGifWidth = if (gifWidth != null && gifHeight != null) {
                            ceil(scaledGifHeight * (gifWidth.toDouble() / gifHeight.toDouble())).toInt()
                        } else 0

                        // A gif thumb is rendered by VideoView; any other single item is shown as
                        // a PhotoView.
                        if (sizes?.type == "gif") {
                            binding.mediaLayout.addView(
                                VideoView(helper.context).also {
                                    it.tag = indexedTag

                                    val layoutParams = LinearLayoutCompat.LayoutParams(scaledGifWidth, scaledGifHeight).apply {
                                        gravity = Gravity.CENTER_HORIZONTAL
                                        topMargin = topPadding.dpToPxInt(it.context)
                                        bottomMargin = 0
                                    }

                                    it.setMedia(media)
                                    it.layoutParams = layoutParams

                                    if (isBlur) {
                                        it.addView(SpoilerView(helper.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                                    }
                                    // SpoilerView is passed as the exception list, so the spoiler
                                    // overlay added just above is treated differently from the
                                    // other children.
                                    it.disableChildViews(listOf(SpoilerView::class.java))
                                }
                            )
                        } else {
                            binding.mediaLayout.addView(
                                PhotoView(helper.context, null).also {
                                    it.tag = indexedTag

                                    // PhotoView adds its own spoiler overlay here, whereas
                                    // VideoView gets a SpoilerView added directly.
                                    if (isBlur) it.addSpoilerView()

                                    val layoutParams = LinearLayoutCompat.LayoutParams(scaledGifWidth, scaledGifHeight).apply {
                                        gravity = Gravity.CENTER_HORIZONTAL
                                        topMargin = topPadding.dpToPxInt(it.context)
                                        bottomMargin = 0
                                    }
                                    it.setTouchEnable(false)
                                    it.setMedia(media)
                                    it.layoutParams = layoutParams
                                    it.disableChildViews(listOf(SpoilerView::class.java))
                                }
                            )
                        }
                    } else {
                        // OsnovaMediaView gets the spoiler flag in its constructor instead of an
                        // overlay added afterwards.
                        binding.mediaLayout.addView(
                            OsnovaMediaView(helper.context, helper.mediaListener.invoke(), isBlur).also {
                                it.tag = indexedTag
                                it.setTouchEnable(false)
                                it.setMedias(mediaItems)
                                it.disableChildViews(listOf(SpoilerView::class.java))
                            },
                            helper.layoutParamsBuilder.createLayoutParams(binding, isFirstBlock, EmbedMargins(top = topPadding))
                        )
                    }
                }
                // A video block is shown only as a still PhotoView made from the video's thumb,
                // sized with the same aspect-ratio math as single media.
                DBBlock.Type.VIDEO -> {
                    val gifWidth = block.video?.thumb?.width
                    val gifHeight = block.video?.thumb?.height

                    val maxHeight = ((helper.context).resources.displayMetrics.heightPixels / 1.5f).toInt()
                    val scaledGifHeight = scaledHeight(gifWidth, gifHeight, helper.mediaListener.invoke(), maxHeight)
                    val scaledGifWidth = if (gifWidth != null && gifHeight != null) {
                        ceil(scaledGifHeight * (gifWidth.toDouble() / gifHeight.toDouble())).toInt()
                    } else 0

                    val topPadding = if (isTitleHidden && isFirstBlock) 2 else 12

                    binding.mediaLayout.addView(
                        PhotoView(helper.context, null).also {
                            it.tag = indexedTag
                            if (isBlur) it.addSpoilerView()

                            val layoutParams = LinearLayoutCompat.LayoutParams(scaledGifWidth, scaledGifHeight).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = topPadding.dpToPxInt(it.context)
                                bottomMargin = 0
                            }
                            it.setTouchEnable(false)
                            // Touch is turned off on the line above, so taps on the thumbnail are
                            // not handled by PhotoView itself.
                            it.setMedia(MediaItem.fromVideo(block.id, block.video))
                            it.layoutParams = layoutParams
                            it.disableChildViews(listOf(SpoilerView::class.java))
                        }
                    )
                }
                // Social blocks are inset by the app margin on both sides, so the content width is
                // the media width minus 2 * margin.
                DBBlock.Type.TWEET -> {
                    val screenWidth = helper.mediaListener.invoke()
                    val displayWidth = screenWidth - 2 * margin
                    // Adds an 8 gap when the next block is MEDIA; the index check stops the last
                    // block from reading past the list, e.g. [TWEET, MEDIA] gives 8 for index 0.
                    val bottomMargin =
                        if (index < (blocks.size - 1) && blocks[index + 1].type == DBBlock.Type.MEDIA) 8 else 0

                    binding.mediaLayout.addView(
                        SocialBlockView(helper.context).also {
                            it.tag = indexedTag
                            it.layoutParams =
                                helper.layoutParamsBuilder.createLayoutParams(binding, isFirstBlock, EmbedMargins(top = 10, bottom = bottomMargin, left = margin, right = margin))
                            it.setElementsClickable(true)
                            it.setDisplayWidth(displayWidth)
                            it.setSocialType(SocialBlockView.Type.TWEET)
                            block.social?.let { social -> it.setData(BlockData(social)) }
                            if (isBlur) {
                                it.addView(SpoilerView(helper.context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            }
                            it.disableChildViews(listOf(SpoilerView::class.java))
                        }
                    )
                }
                // Same layout as TWEET, but the layout params are passed to addView, and the
                // spoiler overlay is added without explicit match-parent sizing.
                DBBlock.Type.TELEGRAM -> {
                    val screenWidth = helper.mediaListener.invoke()
                    val displayWidth = screenWidth - helper.context.resources.getDimension(R.dimen.app_margin).toInt() * 2
                    val topMargin = 10
                    val bottomMargin =
                        if (index < (blocks.size - 1) && blocks[index + 1].type == DBBlock.Type.MEDIA) 8 else 0

                    binding.mediaLayout.addView(
                        SocialBlockView(helper.context).also {
                            it.tag = indexedTag
                            it.setElementsClickable(true)
                            it.setDisplayWidth(displayWidth)
                            it.setSocialType(SocialBlockView.Type.TELEGRAM)
                            block.social?.let { data -> it.setData(BlockData(data))}
                            if (isBlur) {
                                it.addView(SpoilerView(helper.context))
                            }
                            it.disableChildViews(listOf(SpoilerView::class.java))
                        },
                        helper.layoutParamsBuilder.createLayoutParams(binding, isFirstBlock, EmbedMargins(top = topMargin, bottom = bottomMargin, left = margin, right = margin))
                    )
                }
                DBBlock.Type.LIST -> {
                    val listBlock = ListBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.setData(BlockData(ListBlockView.Data(block, colors)))
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, listBlock, baseBindParams)
                    }
                }
                // An audio block is skipped entirely, with no view added, unless the bound embed
                // has both originalId and an author id.
                DBBlock.Type.AUDIO -> {
                    val clickListener = helper.clickListener.invoke()
                    // The helper's click lambda returns the block data this view was bound with,
                    // and its block is read as the embed entry.
                    val data = clickListener.block as EmbedEntryPojo?

                    val blockId = data?.originalId
                    val subsiteId = data?.author?.id
                    if (blockId != null && subsiteId != null) {
                        val audio = block.audio
                        val thumbWidth = audio?.image?.width
                        val thumbHeight = audio?.image?.height

                        // Uses the full display width from WindowManager here, not
                        // availableMediaWidth as the other media branches do.
                        val maxWidth = Point().run {
                            val wm = helper.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            wm.defaultDisplay.getSize(this)
                            x
                        }
                        // Same two-thirds-of-display-height cap as the media branches, but
                        // measured from the default display size.
                        val maxHeight = Point().run {
                            val wm = helper.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            wm.defaultDisplay.getSize(this)
                            ((y) / 1.5f).toInt()
                        }

                        val scaledGifHeight = scaledHeight(thumbWidth, thumbHeight, maxWidth, maxHeight)

                        binding.mediaLayout.addView(
                            AudioBlockView(helper.context).also {
                                val maxAudioWidth = Point().run {
                                    val wm = it.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                    wm.defaultDisplay.getSize(this)
                                    x
                                }
                                // The cover is constrained to the full display width and to the
                                // height scaled from the cover's own size.
                                it.updatePhotoConstraints(maxAudioWidth, scaledGifHeight)
                                it.tag = indexedTag
                                it.layoutParams = helper.layoutParamsBuilder.createLayoutParams(
                                    binding, isFirstBlock, EmbedMargins(top = 10)
                                )

                                // The hash depends on the block index, so two identical audio
                                // blocks in one embed get different hashes.
                                val blockAudioHash = audio?.audioHash(index)
                                val authorName = data?.author?.name

                                it.setData(AudioBlockView.Data(audio, blockId, blockAudioHash, subsiteId, authorName, false))
                                if (isBlur) {
                                    it.addView(SpoilerView(helper.context))
                                }
                                it.disableChildViews(listOf(SpoilerView::class.java))
                            }
                        )
                    }
                }
                // Delimiter, header, code, quiz, list and person all use the binder's default
                // margins.
                DBBlock.Type.DELIMITER -> {
                    val delimiter = DelimiterBlockView(helper.context).also {
                        it.tag = indexedTag
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, delimiter, baseBindParams)
                    }
                }
                DBBlock.Type.HEADER -> {
                    val headerBlock = HeaderBlockView(helper.context).also {
                        it.tag = indexedTag
                        block.header?.let { q -> it.setData(BlockData(q)) }
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, headerBlock, baseBindParams)
                    }
                }
                DBBlock.Type.CODE -> {
                    val codeBlock = CodeBlockView(helper.context).also {
                        it.tag = indexedTag
                        // The code listener is the one captured in the helper, i.e. the
                        // codeBlockListener value at setupBlocks time.
                        it.setData(CodeBlockView.Data(block.code, listener = helper.codeListener))
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, codeBlock, baseBindParams)
                    }
                }
                DBBlock.Type.QUIZ -> {
                    val quizBlock = QuizBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.listener = helper.quizListener
                        // The quiz is bound with the embedded entry's originalId, not the id of
                        // the block.
                        block.quiz?.let { quiz -> it.setData(BlockData(quiz, embed.originalId)) }
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, quizBlock, baseBindParams)
                    }
                }
                DBBlock.Type.BUTTON -> {
                    val buttonBlock = ButtonBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.listener = helper.buttonListener
                        block.button?.let { button -> it.setData(BlockData(button)) }
                    }
                    with(binding) {
                        val topOffsetInSp = 10
                        val bottomOffsetInSp = 2
                        BlockEmbedBinderHelper.bindEmbed(helper, buttonBlock, baseBindParams,
                            EmbedMargins(top = topOffsetInSp, left = margin, right = margin, bottom = bottomOffsetInSp))
                    }
                }
                DBBlock.Type.PERSON -> {
                    val personBlock = PersonBlockView(helper.context).also {
                        it.tag = indexedTag
                        block.person?.let { person -> it.setData(BlockData(PersonBlockView.Data(person, colors))) }
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbedWithDefaultMargins(helper, personBlock, baseBindParams)
                    }
                }
                // A nested embed gets EmbedMargins.DEFAULT explicitly, not the binder's
                // default-margins method.
                DBBlock.Type.EMBED -> {
                    val nestedEmbedBlock = NestedEmbedBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.listener = helper.embedListener
                        block.embed?.embedEntry?.let { e -> it.setData(BlockData(e)) }
                    }
                    with(binding) {
                        BlockEmbedBinderHelper.bindEmbed(helper, nestedEmbedBlock, baseBindParams, EmbedMargins.DEFAULT)
                    }
                }
                // Both streaming services share MusicButtonBlockView and reuse the button
                // listener.
                DBBlock.Type.SPOTIFY, DBBlock.Type.YAMUSIC -> {
                    val streamingButtonBlock = MusicButtonBlockView(helper.context).also {
                        it.tag = indexedTag
                        it.listener = helper.buttonListener
                        block.universalBox?.let { d -> it.setData(BlockData(d)) }
                    }
                    with(binding) {
                        val topOffsetInSp = 10
                        val bottomOffsetInSp = 2
                        BlockEmbedBinderHelper.bindEmbed(helper, streamingButtonBlock, baseBindParams,
                            EmbedMargins(top = topOffsetInSp, left = margin, right = margin, bottom = bottomOffsetInSp))
                    }
                }
                // Unsupported blocks are bound with only the block id, so the listener can act on
                // that id.
                DBBlock.Type.UNSUPPORTED -> {
                    val unsupportedBlock = UnsupportedBlockView(helper.context).also { view ->
                        view.tag = indexedTag
                        view.listener = helper.unsupportedListener
                        view.setData(UnsupportedBlockView.Data(block.id))
                    }

                    with(binding) {
                        val topOffsetInSp = 10
                        val bottomOffsetInSp = 2
                        BlockEmbedBinderHelper.bindEmbed(helper, unsupportedBlock, baseBindParams,
                            EmbedMargins(top = topOffsetInSp, left = margin, right = margin, bottom = bottomOffsetInSp))
                    }
                }
            }
        }

        // Bottom padding depends on the type of the last block
        val isTitleEmpty = embed.title?.isBlank() != false
        // Bottom padding in dp: 7 only when there are no blocks and no title; e.g. an empty block
        // list with a title falls through to lastOrNull() == null and gets 0.
        val bottomMarginValue = when (blocks.isNullOrEmpty() && isTitleEmpty) {
            true -> 7
            // Blocks that end in text-like content get 13; media, video, audio, code, quiz and
            // streaming buttons get 0 because their views bring their own spacing.
            false -> when (blocks.lastOrNull()?.type) {
                DBBlock.Type.TEXT,
                DBBlock.Type.QUOTE,
                DBBlock.Type.LINK,
                DBBlock.Type.UNSUPPORTED,
                DBBlock.Type.NUMBER, DBBlock.Type.INCUT,
                DBBlock.Type.TWEET,
                DBBlock.Type.TELEGRAM, DBBlock.Type.LIST,
                DBBlock.Type.BUTTON, DBBlock.Type.DELIMITER,
                DBBlock.Type.HEADER -> 13
                // A nested embed at the end gets 11, and a person block gets 8.
                DBBlock.Type.EMBED -> 11
                DBBlock.Type.PERSON -> 8
                else -> 0
            }
        }

        // 1dp on the left and right keeps the blocks just inside the card edges; top padding stays
        // 0.
        val horizontalMarginValue = 1.dpToPxInt(context)
        binding.mediaLayout.setPadding(horizontalMarginValue, 0, horizontalMarginValue, bottomMarginValue.dpToPxInt(context))
    }

    /**
     * Both the subsite and author taps are reported through onReplySubsite with the respective id,
     * and nothing happens if that id or the bound block is missing; the other callbacks do
     * nothing.
     */
    private val headerListener = object : PostHeaderView.Listener {
        override fun onSubsiteClick() {
            val block = blockData.block
            val subsiteId = block?.subsite?.id ?: return
            listener?.onReplySubsite(subsiteId)
        }

        override fun onSubscribeClick() { }

        override fun onSubscribeToggle(isSubscribed: Boolean) = Unit
        override fun onBellClick() { }
        override fun onAuthorClick() {
            val block = blockData.block
            val authorId = block?.author?.id ?: return
            listener?.onReplySubsite(authorId)
        }
        override fun onSubtitleClick() { }
        override fun onHeaderClick() { }
        // Tells the header that playback is never offered for embeds.
        override fun isPlaybackAvailable(): Boolean = false
        override fun showDatesMenu(anchor: Point) { }
    }

    /**
     * Runs after binding is inflated, since property initializers and init blocks run in
     * declaration order.
     */
    init {
        BlockView.applyDebugFeatures(binding.embedLayout)
    }

    /**
     * The root click is a no-op when originalId is null.
     */
    private fun setupListeners(embed: EmbedEntryPojo) {
        binding.root.setOnClickListener { embed.originalId?.let { listener?.onReplyEntry(it) } }
        // The overlay's buttons defer to the host; for age confirmation and the feed action, the
        // overlay is hidden only when the host invokes the callback it receives.
        binding.adultView.listener = object : AdultEntryView.Listener {
            override fun onSettingsClick() { listener?.onReplyEntry(embed.originalId!!) }
            override fun onAgeConfirmClick() { listener?.onEmbedAction { binding.adultView.visibility = View.GONE } }
            override fun onFeedClick() { listener?.onEmbedMenuAction { binding.adultView.visibility = View.GONE } }
            // Close hides the overlay at once, then reports the dismissal with the entry's
            // originalId.
            override fun onCloseClick() {
                binding.adultView.visibility = View.GONE
                listener?.onAdultWarningDismissed(embed.originalId!!)
            }
        }
    }

    /**
     * Resets what setupViewsOnError changed, so a view that showed an error can be rebound to a
     * valid embed.
     */
    private fun setupViews(embed: EmbedEntryPojo) = with(binding) {
        errorView.visibility = View.GONE
        embedLayout.visibility = View.VISIBLE
        root.isClickable = true
        // The block here requires subsite and author to be present; it fills the adult overlay,
        // header and title.
        adultView.also { view ->
            val isBlur = embed.isBlur
            val title = embed.title
            val subsite = embed.subsite!!
            val author = embed.author!!

            // The whole-card overlay is shown only for entries flagged isBlur.
            view.visibility = if (isBlur) View.VISIBLE else View.GONE

            val badgeId = author.badgeId
            // No badge id means no badge path is passed to the header.
            val badgePath = if (badgeId != null) badgeAssetMemoryCache.getCachedBadgeUrl(badgeId) else null

            postHeaderView.apply {
                // True when the author and subsite ids differ, as the header flag expects.
                val isSiteOwner = subsite.id != author.id
                val siteAvatar = subsite.avatarUuid?.let { avatarProvider.createAvatarFromUrls(it, subsite.avatarType, false) }
                val siteTitle = subsite.name
                // The date is in seconds or milliseconds as DateHelper.format expects; a null date
                // gives an empty string, although setData already rejects null dates.
                val date = embed.date?.toLong()?.let { DateHelper(context).format(it, true, true) } ?: ""
                val userName = author.name ?: ""
                val avatar = author.avatarUuid?.let { avatarProvider.createAvatarFromUrls(it, author.avatarType, author.isPlus) }
                // Marks the header as a Telegram post only for that exact source value.
                val isTgPost = embed.source == "telegram-bot"

                setup(
                    PostHeaderView.Data(
                        false,
                        false,
                        date,
                        null,
                        isSiteOwner,
                        siteTitle,
                        siteAvatar,
                        userName,
                        avatar,
                        badgePath,
                        isTgPost
                    )
                )

                setListener(headerListener)
            }
            val isEditorial = embed.isEditorial
            // A null or blank title hides the title view, which also changes block padding in
            // setupBlocks.
            if (title.isNullOrBlank()) {
                binding.title.visibility = View.GONE
            } else {
                val titleBuilder = SpannableStringBuilder()
                titleBuilder.append(title)

                if (isEditorial) {
                    // A non-breaking space followed by the placeholder keeps the tick on the same
                    // line as the last word; the placeholder text is later covered by an image
                    // span.
                    titleBuilder.append("\u00A0{editorial}")
                    // The tick is drawn 20dp wide and 20dp tall, shifted down by 1.5dp to line up
                    // with the text.
                    val tickDrawable = DrawableHelper.getTintedDrawable(R.drawable.osnova_theme_ic_tick_redaction, context, R.color.osnova_theme_colorAccentDark).apply {
                        setBounds(0, 1.5f.dpToPxFloatSystem().toInt(), 20.dpToPxIntSystem(), 21.5f.dpToPxFloatSystem().toInt())
                    }
                    // The span starts just after the non-breaking space and covers the 11
                    // placeholder characters, e.g. title "News" puts the space at 4 and spans 5 to
                    // 16.
                    titleBuilder.setSpan(CenteredImageSpan(tickDrawable, 1), titleBuilder.indexOf("\u00A0{editorial}") + 1, titleBuilder.indexOf("\u00A0{editorial}") + 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

                binding.title.text = titleBuilder
                binding.title.visibility = View.VISIBLE
            }
        }
        embed.editorialNote.let { editorialNote ->
            val hasNote = editorialNote?.isBlank() == false
            // A note counts only if it is non-null and not blank; both spacers follow the same
            // rule.
            editorialNoteView.visibility = if (hasNote) View.VISIBLE else View.GONE
            editorialNoteBottomSpace.visibility = if (hasNote) View.VISIBLE else View.GONE
            // The top spacer is shown only when a title sits above the note.
            editorialNoteTopSpace.visibility = if (hasNote && !embed.title.isNullOrBlank()) View.VISIBLE else View.GONE
            // A null note is parsed as an empty string so the view is still given content.
            editorialNoteProvider?.let {
                editorialNoteView.setContent(it.parseHtml(editorialNote ?: "", false))
            }
        }
    }

    /**
     * A non-null embed means the entry exists but is unavailable; a null embed shows the generic
     * error.
     */
    private fun setupViewsOnError(embed: EmbedEntryPojo?) = with(binding) {
        errorView.setText(
            if (embed != null) {
                R.string.message_block_embed_not_available_text
            } else {
                R.string.error_wtf
            }
        )
        errorView.visibility = View.VISIBLE
        embedLayout.visibility = View.GONE
        // Turns off the card click set by setupViews, so an error card does not open anything.
        root.isClickable = false
    }

    /** Only the opening of an entry or a subsite must be handled; the adult overlay's actions are optional. */
    interface Listener {
        /**
         * The implementer calls callback to hide the adult overlay once the feed menu action is
         * done.
         */
        fun onEmbedMenuAction(callback: () -> Unit) {}
        /**
         * The implementer calls callback after age confirmation to hide the overlay.
         */
        fun onEmbedAction(callback: () -> Unit) {}
        fun onReplySubsite(subsiteId: Int)
        fun onReplyEntry(entryId: Int)
        /**
         * Receives the embed's originalId after the overlay is already hidden.
         */
        fun onAdultWarningDismissed(id: Int) {}
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
