/*
 * Renders the preview of one feed entry in a RecyclerView: the title, at most two leading content
 * blocks, a reference to the reposted original, a read-more button, an editorial note and an
 * adult-content blur overlay. The list item holds the entry and its collaborators, and
 * createViewHolder builds a ViewHolder from them. bindViewHolder then drives the holder in a fixed
 * order. bindBlocks first clears mediaLayout and creates one view per block, tagged by type and
 * index. Later, setBlocksData finds those same views by tag and fills in their data and listeners,
 * so it must run after bindBlocks. The holder also reports its playable children for scroll-driven
 * playback and a click tag for OsnovaRecyclerView.
 */
package ru.galnelio.osnova.view.listitem.entry.feed

import android.content.Context
import android.graphics.Point
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.spans.CenteredImageSpan
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.view.scaleToFit
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.osnova.databinding.ListitemEntryFeedContentBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBRepost
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.util.block.audioHash
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.widget.AdultEntryView
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView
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
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.MediaPlayButtonClickListener
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

/**
 * Each instance wraps one entry, and only bindViewHolder reads the entry. Two instances are equal
 * only when all seven constructor values are equal, which includes the listener, Gson and provider
 * objects as well as the entry.
 */
class EntryFeedContentListItem(
    private val entry: EntryPojoMini,
    private val gson: Gson,
    private val listener: Listener,
    private val auth: Auth,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val isDraft: Boolean,
    private val editorialNoteProvider: EditorialNoteProvider,
) : ListItem {

    /**
     * A new metadata object is built on each access, with the entry id widened to Long plus the
     * entry's statGroup.
     */
    override val metaData: ListItemMetaData
        get() = DefaultListItemMetaData(entry.entryId.toLong(), entry.statGroup)

    /**
     * Identity short-circuits to true; otherwise every constructor value is compared with its own
     * equals, in the same set that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else {
            other is EntryFeedContentListItem
                && entry == other.entry
                && gson == other.gson
                && listener == other.listener
                && auth == other.auth
                && dynamicColors == other.dynamicColors
                && isDraft == other.isDraft
                && editorialNoteProvider == other.editorialNoteProvider
        }
    }

    /**
     * The key has three parts: a fixed first value shared by all items of this class, the entry
     * id, and a hash of the preview's shape. The shape covers block types, media lists, the blur
     * flag and the audio image sizes of the first two blocks. For the same entry, changing the
     * second block from TEXT to MEDIA changes the third part, so the adapter sees a different
     * item. previewBlocks is rebuilt on every access, so this getter copies the block list once
     * per call.
     */
    override val uid: AdapterUid
        get() = AdapterUid(
            1527506368,
            entry.entryId.toLong(),
            Objects.hash(
                previewBlocks.map { it.type },
                previewBlocks.map { it.media },
                entry.isBlur,
                previewBlocks.map { it.audio?.image?.width },
                previewBlocks.map { it.audio?.image?.height },
            ).toLong(),
        )

    override fun canRecycle(): Boolean = false

    /**
     * The cast throws ClassCastException if newItem is not an EntryFeedContentListItem. Exactly
     * one result is produced per call: either the content counts as equal or the diff gives up.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val new = newItem as EntryFeedContentListItem

        // Only these entry fields decide equality here. A change in isDraft or in the
        // collaborators alone still yields IsContentEquals. The block list is compared with
        // List.equals, so order and every block's equals matter.
        val isContentEquals = entry.entryId == new.entry.entryId
            && entry.author?.id == new.entry.author?.id
            && entry.blocks == new.entry.blocks
            && entry.repost == new.entry.repost
            && entry.title == new.entry.title
            && entry.isBlur == new.entry.isBlur
            && entry.isEditorial == new.entry.isEditorial
            && entry.warningFromEditor == new.entry.warningFromEditor
            && entry.repost == new.entry.repost

        if (isContentEquals) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }

        return builder.results
    }

    /**
     * Combines the same seven values as equals, with the usual multiply-by-31 step, so equal items
     * get equal hashes.
     */
    override fun hashCode(): Int {
        var result = entry.hashCode()
        result = 31 * result + gson.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + auth.hashCode()
        result = 31 * result + dynamicColors.hashCode()
        result = 31 * result + isDraft.hashCode()
        result = 31 * result + editorialNoteProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "EntryFeedContentListItem(entry=$entry, gson=$gson, listener=$listener, auth=$auth, " +
            "dynamicColors=$dynamicColors, isDraft=$isDraft, editorialNoteProvider=$editorialNoteProvider)"
    }

    /**
     * The binding is inflated with attachToParent false because RecyclerView attaches the view
     * itself. The holder gets the collaborators but not the entry, so it shows nothing until
     * bindViewHolder runs.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemEntryFeedContentBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            gson,
            dynamicColors,
            listener,
            editorialNoteProvider,
        )
    }

    /**
     * Binding order matters: blocks are created before setBlocksData looks them up. bindItemView
     * runs last, so entryClick points at this entry before the user can tap anything.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context

        with(holder as ViewHolder) {
            val titleText = entry.title
            val tag = entry.inAppTagName
            val entryId = entry.entryId
            val editorialNote = entry.warningFromEditor

            // Example: title "  Hello " yields "Hello". A blank title with at least one preview
            // block yields null, which hides the title view. A null title with no blocks yields
            // the placeholder string, which is then shown as the title.
            fun getTitlePart(): String? {
                val trimmedTitle = titleText?.trim()
                if (!trimmedTitle.isNullOrEmpty()) return trimmedTitle
                if (previewBlocks.isNotEmpty()) return null

                return context.getString(R.string.error_entry_no_title)
            }

            val titlePart = getTitlePart()

            // The placeholder string also counts as a title here. This affects block offsets and
            // the space shown above the editorial note.
            val hasTitle = !titlePart.isNullOrEmpty()
            val hasEditorialNote = !editorialNote.isNullOrBlank()

            // This call recreates every block view from scratch. Data is only attached later by
            // setBlocksData, below.
            bindBlocks(
                blocks = previewBlocks,
                hasTitle = hasTitle,
                hasEditorialNote = hasEditorialNote,
                isDraft = isDraft,
            )

            val originalPost = entry.repost

            // Passing the item's listener explicitly, rather than the holder's, makes
            // original-post clicks go to whichever listener this item carries.
            bindRepostView(
                isShowRepostView = originalPost != null,
                repost = originalPost,
                listener = this@EntryFeedContentListItem.listener,
            )

            // The button is shown only when the entry's cover blocks do not already cover all of
            // its content. Its top margin depends on the last preview block, or on null when there
            // are none.
            bindReadMoreButton(
                isShowReadMoreButton = !entry.hasAllCoverBlocks,
                lastBlock = previewBlocks.lastOrNull(),
                entryId = entryId,
                inAppTagName = tag,
            )

            // orEmpty gives the provider a non-null string even when the note is missing. In that
            // case hasEditorialNote is false and the view stays hidden.
            bindEditorialNote(
                isShowEditorialNote = hasEditorialNote,
                hasTitle = hasTitle,
                editorialNote = editorialNote.orEmpty(),
            )

            /*
                Если заголовка нет, скрываем TextView заголовка
             */
            if (hasTitle) {
                val title = SpannableStringBuilder()
                // fromHtml decodes entities and tags, and toString drops any formatting spans. For
                // example, "A &amp; B" becomes the plain text "A & B".
                val htmlTitle = Html.fromHtml(titlePart, Html.FROM_HTML_MODE_LEGACY).toString()
                title.append(htmlTitle)

                /*
                    Если редакционный пост, то добавляем иконку
                 */
                if (entry.isEditorial) {
                    // The non-breaking space keeps the icon on the same line as the title's last
                    // word. The placeholder text is then covered by an image span.
                    title.append("\u00A0{editorial}")

                    val editorialImage = DrawableHelper.getTintedDrawable(
                        R.drawable.osnova_theme_ic_tick_redaction,
                        holder.itemView.context,
                        R.color.osnova_theme_colorAccentDark
                    )

                    // An ImageSpan draws its drawable within these bounds, so without them the
                    // icon would have zero size.
                    editorialImage.setBounds(
                        0,
                        0,
                        editorialImage.intrinsicWidth,
                        editorialImage.intrinsicHeight
                    )

                    val index = title.toString().lastIndexOf("\u00A0{editorial}")
                    val span = CenteredImageSpan(editorialImage, ImageSpan.ALIGN_BASELINE)

                    title.setSpan(span, index + 1, index + 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                // The visibility is set on every bind in both branches, so a holder keeps no title
                // state from an earlier bind.
                binding.title.text = title
                binding.title.visibility = View.VISIBLE
            } else {
                binding.title.visibility = View.GONE
            }

            /*
                В любой ситуации нужно передать в блоки их данные
             */
            val blocks = this@EntryFeedContentListItem.previewBlocks
            // Lookup works by the same type and index tags used in bindBlocks. A block whose view
            // was not created, or was created as another class, is skipped without error.
            setBlocksData(blocks, entry.entryId, entry.authorId, entry.author?.name, isDraft)

            // Блюр показывается для записей с пометкой, если у сабсайта пользователя включено
            // скрытие NSFW (без сабсайта считается включённым) или если isAdult == false.
            val subsite = auth.getSubsite()
            val isBlurContent = subsite?.isBlurNsfw ?: true
            val isAdult = auth.isAdult()

            // Example: a marked entry from a user with no subsite gets the overlay even if the
            // user is adult. A marked entry from an adult user whose subsite has isBlurNsfw false
            // does not get it. An unmarked entry never gets it.
            if (entry.isBlur && (isBlurContent || !isAdult)) {
                // Обработчик действий на блюре записи
                val adultBlockViewListener = object : AdultEntryView.Listener {
                    override fun onAgeConfirmClick() {
                        // The age is confirmed with the server (subsite/setisadult); once it is,
                        // the overlay goes.
                        this@EntryFeedContentListItem.listener.onAdultApproveClick { isConfirmed ->
                            if (isConfirmed) {
                                (holder as ViewHolder).binding.adultView.visibility = View.GONE
                            }
                        }
                    }

                    override fun onSettingsClick() {
                        this@EntryFeedContentListItem.listener.onEntryClick(
                            EntryObject(EntryKey(entry.entryId, entry.inAppTagName), Action.NONE, null)
                        )
                    }

                    // The overlay is hidden only if the listener invokes the callback; a null or
                    // unused callback leaves it visible.
                    override fun onFeedClick() {
                        this@EntryFeedContentListItem.listener.onBlurContentStateChanged {
                            (holder as ViewHolder).binding.adultView.visibility = View.GONE
                        }
                    }

                    // The overlay is hidden locally right away, before the listener is told which
                    // entry id was closed.
                    override fun onCloseClick() {
                        (holder as ViewHolder).binding.adultView.visibility = View.GONE
                        this@EntryFeedContentListItem.listener.onHideAdultBlur(entry.entryId)
                    }
                }
                // The listener is attached before the view is shown. setView then receives whether
                // the user is already adult.
                binding.adultView.listener = adultBlockViewListener
                binding.adultView.visibility = View.VISIBLE
                binding.adultView.setView(isAdult)
            } else {
                // Hidden explicitly so an overlay from an earlier bind of this holder's views does
                // not stay on an entry that needs no blur.
                binding.adultView.visibility = View.GONE
            }

            // This also replaces the entryClick lambda used by media, link, code and audio
            // callbacks set up earlier in this method. Those callbacks read entryClick only when
            // invoked, so they see this entry.
            bindItemView(entryId, tag)
        }
    }

    /**
     * Первые два блока записи для превью
     */
    val previewBlocks: ArrayList<DBBlock> get() = ArrayList(entry.blocks.take(2))

    companion object

    /**
     * Extends several block listener interfaces, so the single object given to the holder can be
     * handed to every block view that needs one.
     */
    interface Listener :
        QuizBlockView.Listener,
        ButtonBlockView.Listener,
        EmbedBlockView.Listener,
        UnsupportedBlockView.Listener,
        CodeBlockView.Listener
    {
        fun onReadMoreClick(entry: EntryObject?)
        fun onMediaLongClick(item: MediaItem?)
        fun onOriginalPostClicked(id: Long)
        fun onWidgetLinkLongClick(url: String?)
        fun onWidgetLinkClick(url: String?)
        fun onHideAdultBlur(id: Int)
        // The callback receives whether the age was confirmed; only true hides the overlay in
        // bindViewHolder.
        fun onAdultApproveClick(callback: ((Boolean) -> Unit)?)
        fun onBlurContentStateChanged(callback: (() -> Unit)?)
        fun onEntryClick(entry: EntryObject?)
    }

    /**
     * Owns the views of one entry preview. Block views are rebuilt by bindBlocks and filled by
     * setBlocksData. The holder also implements playback control over its Playable block views and
     * click routing for OsnovaRecyclerView.
     */
    class ViewHolder(
        val binding: ListitemEntryFeedContentBinding,
        private val gson: Gson,
        private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
        val listener: Listener,
        private val editorialNoteProvider: EditorialNoteProvider,
    ) : PlayableViewHolder(binding.root), OsnovaRecyclerView.Clickable {

        /**
         * Stays null until bindItemView runs. All entry-opening paths call it with ?.invoke, so
         * taps before binding do nothing.
         */
        private var entryClick: (() -> Unit)? = null

        fun onMediaTapped() {
            entryClick?.invoke()
        }

        init {
            // The plain view tag holds the holder itself, while the click hash is stored under a
            // separate resource-id key. The two tags do not overwrite each other.
            itemView.tag = this
        }

        /**
         * findViewWithTag searches the whole subtree of mediaLayout. This still finds an
         * OsnovaMediaView wrapped in a card. It returns null when no view with that tag exists.
         */
        private fun findBlockView(type: DBBlock.Type, index: Int): View? {
            return binding.mediaLayout.findViewWithTag(tag(type, index))
        }

        /**
         * Example: a TEXT block at index 1 gets "tag-TEXT-1". bindBlocks and findBlockView must
         * build tags the same way for lookup to work.
         */
        private fun tag(type: DBBlock.Type, index: Int): String {
            return "tag-${type.name}-$index"
        }

        // Размер экрана по дисплею WindowManager
        private fun displaySize(context: Context): Point {
            // Returns the display size in pixels as a new Point on every call, so callers may
            // change it freely.
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            return size
        }

        /**
         * Creates one view per block and adds it to mediaLayout in block order. Each view is
         * tagged with its type and index and given a top margin from the offset calculator plus
         * side margins that depend on the type. Hidden blocks get a spoiler overlay, except
         * BUTTON, SPOTIFY and YAMUSIC; VIDEO and single MEDIA use setSpoilerVisible instead. No
         * block data is set here.
         */
        fun bindBlocks(
            blocks: List<DBBlock>,
            hasTitle: Boolean,
            hasEditorialNote: Boolean,
            isDraft: Boolean,
        ) = with(binding) {
            // Clearing first means each bind starts from an empty layout, so earlier block views
            // never mix with the new ones.
            mediaLayout.removeAllViews()

            // These values are in pixels: the app margin from resources and the current screen
            // width.
            val margin = context.resources.getDimension(R.dimen.app_margin).toInt()
            val width = context.resources.displayMetrics.widthPixels

            val mediaHorizontalOffset = context.resources
                .getDimension(R.dimen.substrate_media_horizontal_offset)
                .toInt()

            val mediaCornerRadius = context.resources.getDimension(R.dimen.substrate_media_corner_radius)

            blocks.forEachIndexed { index, block ->
                val isSpoilerBlock = block.hidden
                // The first block has no previous type and passes null to the calculator.
                val previousBlockType = blocks.getOrNull(index - 1)?.type

                // The offset depends on whether a title or editorial note sits above, on this
                // block's type and on the previous block's type. It is given in dp and converted
                // to pixels when the params are built.
                val calculator = EntryBlockOffsetCalculator(hasTitle, hasEditorialNote, block.type, previousBlockType)

                // Параметры блока: отступ сверху по калькулятору и заданные боковые отступы
                val params = { start: Int, end: Int ->
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = dpToPxInt(calculator.offset, context)
                        marginStart = start
                        marginEnd = end
                    }
                }

                when (block.type) {
                    DBBlock.Type.EMBED -> {
                        // Example: a width of 1080 px with a 48 px margin gives 1080 - 96 = 984 px
                        // for the embed's media.
                        val availableWidth = width - margin * 2

                        val view = EmbedBlockView(context).apply {
                            tag = tag(block.type, index)
                            availableMediaWidth = availableWidth

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                    DBBlock.Type.QUIZ -> {
                        val view = QuizBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.LINK -> {
                        val view = LinkBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                    // Here the params are set on the view itself, and the spoiler is added with
                    // explicit MATCH_PARENT size. addView without params then keeps the view's own
                    // layoutParams.
                    DBBlock.Type.TWEET -> {
                        val view = SocialBlockView(context).apply {
                            val isDivider = context.resources.getDimension(R.dimen.app_margin)
                            val isNextIsText = if (index < blocks.count() - 1) {
                                blocks[index + 1].type == DBBlock.Type.TEXT
                            } else false

                            tag = tag(block.type, index)

                            layoutParams = params(margin, margin)
                            setElementsClickable(!isDraft)

                            setDisplayWidth(width)
                            setSocialType(SocialBlockView.Type.TWEET)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            }
                        }
                        mediaLayout.addView(view)
                    }
                    DBBlock.Type.TELEGRAM -> {
                        val view = SocialBlockView(context).apply {
                            val isDivider = context.resources.getDimension(R.dimen.app_margin)
                            val isNextIsText = if (index < blocks.count() - 1) {
                                blocks[index + 1].type == DBBlock.Type.TEXT
                            } else false

                            tag = tag(block.type, index)
                            setElementsClickable(!isDraft)

                            setDisplayWidth(width)
                            setSocialType(SocialBlockView.Type.TELEGRAM)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                    DBBlock.Type.TEXT -> {
                        val view = TextBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.CODE -> {
                        val view = CodeBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.BUTTON -> {
                        val view = ButtonBlockView(context).apply {
                            tag = tag(block.type, index)
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                    DBBlock.Type.HEADER -> {
                        val view = HeaderBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.LIST -> {
                        val view = ListBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    // These three types share one view class. setBlocksData turns INCUT and NUMBER
                    // data into a quote object before setting it.
                    DBBlock.Type.QUOTE,
                    DBBlock.Type.INCUT,
                    DBBlock.Type.NUMBER -> {
                        val view = QuoteBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.DELIMITER -> {
                        val view = DelimiterBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.SPOTIFY,
                    DBBlock.Type.YAMUSIC -> {
                        val view = MusicButtonBlockView(context).apply {
                            tag = tag(block.type, index)
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                    // Video views are centered with the substrate offset on both sides instead of
                    // the app margin. The spoiler is toggled on the view rather than added as an
                    // overlay child.
                    DBBlock.Type.VIDEO -> {
                        val view = SubstrateMediaView(context).apply {
                            tag = tag(block.type, index)

                            layoutParams = LinearLayoutCompat.LayoutParams(
                                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                            ).apply {
                                topMargin = dpToPxInt(calculator.offset, context)
                                gravity = Gravity.CENTER_HORIZONTAL
                                marginStart = mediaHorizontalOffset
                                marginEnd = mediaHorizontalOffset
                            }
                            setSpoilerVisible(isSpoilerBlock)
                        }
                        mediaLayout.addView(view)
                    }
                    DBBlock.Type.MEDIA -> {
                        // A single item uses the same substrate view as a video. A null result, an
                        // empty list or several items use OsnovaMediaView inside a card.
                        // setBlocksData repeats this exact test so it casts to the matching class.
                        val medias = MediaItem.create(block.entryId, block.media)

                        if (medias != null && medias.size == 1) {
                            val view = SubstrateMediaView(context).apply {
                                tag = tag(block.type, index)

                                layoutParams = LinearLayoutCompat.LayoutParams(
                                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                                ).apply {
                                    topMargin = dpToPxInt(calculator.offset, context)
                                    gravity = Gravity.CENTER_HORIZONTAL
                                    marginStart = mediaHorizontalOffset
                                    marginEnd = mediaHorizontalOffset
                                }
                                setSpoilerVisible(isSpoilerBlock)
                            }
                            mediaLayout.addView(view)
                        } else {
                            val mediaView = OsnovaMediaView(context, width, isSpoilerBlock).apply {
                                tag = tag(block.type, index)
                            }

                            // The card is flat, has no stroke and clips the media to the substrate
                            // corner radius. The card itself is untagged; the tag sits on the
                            // inner media view.
                            val cardView = MaterialCardView(context, null).apply {
                                cardElevation = 0f
                                strokeWidth = 0
                                radius = mediaCornerRadius

                                addView(mediaView)
                            }
                            mediaLayout.addView(cardView, params(mediaHorizontalOffset, mediaHorizontalOffset))
                        }
                    }
                    DBBlock.Type.AUDIO -> {
                        // Either dimension may be null when the audio has no image; both are
                        // passed to scaleToFit as they are.
                        val audioWidth = block.audio?.image?.width
                        val audioHeight = block.audio?.image?.height

                        // Получаем размеры экрана
                        val displayWidth = displaySize(context).x
                        val displayHeight = displaySize(context).y

                        // Вычисляем размер
                        val aspectFitSize = scaleToFit(audioWidth, audioHeight, displayWidth, (displayHeight / 1.5f).toInt())

                        val view = AudioBlockView(context).apply {
                            // Устанавливаем ограничения по размеру изображения
                            updatePhotoConstraints(displaySize(context).x, aspectFitSize)

                            tag = tag(block.type, index)

                            layoutParams = params(0, 0)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view)
                    }
                    DBBlock.Type.PERSON -> {
                        val view = PersonBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(0, 0))
                    }
                    DBBlock.Type.UNSUPPORTED -> {
                        val view = UnsupportedBlockView(context).apply {
                            tag = tag(block.type, index)

                            if (isSpoilerBlock) {
                                addView(SpoilerView(context))
                            }
                        }
                        mediaLayout.addView(view, params(margin, margin))
                    }
                }
            }
        }

        /**
         * The note view is visible whenever a note exists, but the space above it appears only
         * when a title is shown too. Content is set even when hidden, so the provider parses the
         * string on every bind.
         */
        fun bindEditorialNote(
            isShowEditorialNote: Boolean,
            hasTitle: Boolean,
            editorialNote: String
        ) = with(binding) {
            editorialNoteView.isVisible = isShowEditorialNote
            editorialNoteSpace.isVisible = isShowEditorialNote && hasTitle

            /* Нотификация редактора */
            editorialNoteView.setContent(editorialNoteProvider.parseHtml(editorialNote, false))
        }

        /**
         * Objects.hash with one int gives 31 + entryId; entry 100 stores 131. The repoTag value
         * goes into the EntryKey used for entry clicks.
         */
        fun bindItemView(entryId: Int, repoTag: String) {
            itemView.setTag(
                R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG,
                Objects.hash(entryId)
            )

            entryClick = {
                listener.onEntryClick(EntryObject(EntryKey(entryId, repoTag), Action.NONE, null))
            }
        }

        fun bindReadMoreButton(
            isShowReadMoreButton: Boolean,
            lastBlock: DBBlock?,
            entryId: Int,
            inAppTagName: String
        ) = with(binding) {
            // A hidden last block always gets 20 dp, whatever its type. Otherwise the type picks
            // 12 or 20 dp; with no blocks, null gives 12. Example: a visible HEADER gives 12 dp,
            // while a hidden HEADER gives 20 dp.
            val dpMarginTop = when {
                lastBlock?.hidden == true -> 20

                else -> when (lastBlock?.type) {
                    null -> 12
                    DBBlock.Type.TEXT -> 12
                    DBBlock.Type.LIST -> 20
                    DBBlock.Type.QUOTE -> 20
                    DBBlock.Type.NUMBER -> 20
                    DBBlock.Type.INCUT -> 20
                    DBBlock.Type.LINK -> 12
                    DBBlock.Type.TWEET -> 20
                    DBBlock.Type.TELEGRAM -> 20
                    DBBlock.Type.MEDIA -> 20
                    DBBlock.Type.VIDEO -> 20
                    DBBlock.Type.AUDIO -> 20
                    DBBlock.Type.DELIMITER -> 20
                    DBBlock.Type.HEADER -> 12
                    DBBlock.Type.CODE -> 20
                    DBBlock.Type.BUTTON -> 20
                    DBBlock.Type.SPOTIFY -> 20
                    DBBlock.Type.YAMUSIC -> 20
                    DBBlock.Type.QUIZ -> 20
                    DBBlock.Type.PERSON -> 20
                    DBBlock.Type.EMBED -> 20
                    DBBlock.Type.UNSUPPORTED -> 12
                }
            }

            // The cast requires the button's parent to lay it out with LinearLayout params, or it
            // throws ClassCastException. The margin is updated even when the button ends up
            // hidden.
            readMoreButton.layoutParams = (readMoreButton.layoutParams as LinearLayout.LayoutParams).apply {
                topMargin = dpToPxInt(dpMarginTop, context)
            }
            readMoreButton.isVisible = isShowReadMoreButton
            // The click listener and dynamic text color are set again on every bind, replacing the
            // ones for the previous entry.
            readMoreButton.setOnClickListener {
                listener.onReadMoreClick(EntryObject(EntryKey(entryId, inAppTagName), Action.NONE, null))
            }
            readMoreButton.applyDynamicTextActiveColorToTextColor(dynamicColors)
        }

        /**
         * The view is hidden when there is no repost, and nothing else is set in that case.
         * Otherwise it shows either the removed state or the title.
         */
        fun bindRepostView(isShowRepostView: Boolean, repost: DBRepost?, listener: Listener) {
            binding.originalPostView.isGone = !isShowRepostView

            if (!isShowRepostView) return

            val isRemoved = repost?.isNotAvailable.booleanOrFalse()
            // A blank title falls back to the author name, and a null title or null author name
            // gives an empty string. Example: title " " with author name "A" shows "A".
            val title = repost?.title?.let { if (it.isBlank()) repost.authorName else it } ?: ""
            // A missing repost id becomes 0, which is what a click would report.
            val postId = repost?.id.intOrZero()

            /*
                Если запись недоступна, то показываем состояние удаления,
                если всё в порядке, то пишем заголовок
             */
            val result = when {
                isRemoved -> OriginalPostState.Removed

                else -> OriginalPostState.Ready(createPlain(title))
            }

            binding.originalPostView.setContent(result)

            /*
                Устанавливаем нужный обработчик нажатия на вью
             */
            val clickListener = when (result) {
                is OriginalPostState.Removed -> null
                is OriginalPostState.Ready -> View.OnClickListener { _ ->
                    listener.onOriginalPostClicked(postId.toLong())
                }
            }

            // A non-null listener makes the view clickable on its own, but passing null leaves
            // clickability as it was. The next line therefore sets it explicitly in both cases.
            binding.originalPostView.setOnClickListener(clickListener)
            binding.originalPostView.isClickable = clickListener != null
        }

        /**
         * Both playback metrics come from the first Playable child; with none, they are null.
         */
        override val percentHeightOnScreen: Int?
            get() = getPlayableViews().firstOrNull()?.percentHeightOnScreen

        override val playerCenterY: Int?
            get() = getPlayableViews().firstOrNull()?.playerCenterY

        /**
         * Checks only direct children of mediaLayout, in layout order, so a Playable nested inside
         * another container is not listed.
         */
        override fun getPlayableViews(): List<Playable> {
                val mediaLayout = binding.mediaLayout
                val views = ArrayList<Playable>()
                for (index in 0 until mediaLayout.childCount) {
                    val child = mediaLayout.getChildAt(index)
                    if (child is Playable) {
                        views.add(child)
                    }
                }
                return views
            }

        /**
         * The cast throws if bindItemView has not stored the hash yet, because the tag is then
         * null.
         */
        override val tag: Int get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as Int

        override fun onClick() {
            entryClick?.invoke()
        }

        /**
         * Only the first Playable child starts or stops; any later ones are left as they are.
         */
        override fun startPlayback() {
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }

        /**
         * Pairs each block with the view bindBlocks created for the same type and index. A missing
         * view, or one of another class, makes the safe cast yield null and the block is skipped.
         * Media click and play listeners are non-null only for drafts, so outside drafts the media
         * views get null for both.
         */
        fun setBlocksData(
            it: List<DBBlock>,
            entryId: Int,
            authorId: Int,
            authorName: String?,
            isDraft: Boolean,
        ) {
            // В черновике клики по медиа открывают запись
            val clickListener = if (isDraft) EntryClickCallback(this) else null
            val playbackListener = clickListener

            it.forEachIndexed { index, block ->
                val blockView = findBlockView(block.type, index)

                when (block.type) {
                    // The holder's listener fills five listener roles of the embed view. Data is
                    // set only when the embed carries a nested entry.
                    DBBlock.Type.EMBED -> (blockView as? EmbedBlockView)?.apply {
                        listener = this@ViewHolder.listener
                        quizListener = this@ViewHolder.listener
                        unsupportedBlockListener = this@ViewHolder.listener
                        buttonListener = this@ViewHolder.listener
                        codeBlockListener = this@ViewHolder.listener
                        editorialNoteProvider = this@ViewHolder.editorialNoteProvider

                        // Устанавливаем данные
                        block.embed?.embedEntry?.let { setData(BlockData(it)) }
                    }
                    DBBlock.Type.QUIZ -> (blockView as? QuizBlockView)?.apply {
                        listener = this@ViewHolder.listener
                        // Vote animation is turned off in drafts.
                        isAnimateVote = !isDraft

                        // Устанавливаем данные
                        block.quiz?.let { quiz -> setData(BlockData(quiz, entryId)) }
                    }
                    DBBlock.Type.TWEET,
                    DBBlock.Type.TELEGRAM -> (blockView as? SocialBlockView)?.apply {
                        setMediaLongClickListener(object : MediaLongClickListener {
                            override fun onMediaLongClick(item: MediaItem) {
                                this@ViewHolder.listener.onMediaLongClick(item)
                            }
                        })
                        mediaClickListener = clickListener
                        mediaPlayButtonClickListener = playbackListener

                        // Устанавливаем данные
                        block.social?.let { social -> setData(BlockData(social)) }
                    }
                    DBBlock.Type.SPOTIFY,
                    DBBlock.Type.YAMUSIC -> (blockView as? MusicButtonBlockView)?.apply {
                        // The explicit label sets the music view's listener, not the holder's,
                        // which has the same name.
                        this@apply.listener = this@ViewHolder.listener

                        block.universalBox?.let { universal -> setData(BlockData(universal)) }
                    }
                    DBBlock.Type.LIST -> (blockView as? ListBlockView)?.apply {
                        setData(BlockData(ListBlockView.Data(block, this@ViewHolder.dynamicColors)))
                    }
                    DBBlock.Type.DELIMITER,
                    DBBlock.Type.UNSUPPORTED -> {
                        // Ничего не устанавливаем, так как заполнять тут нечего
                    }
                    DBBlock.Type.LINK -> (blockView as? LinkBlockView)?.apply {
                        listener = (object : LinkBlockView.Listener {
                            override fun onLinkClick(url: String) {
                                // In a draft, a link tap opens the entry instead of the link. A
                                // long press always goes to the widget long-click handler.
                                if (isDraft) {
                                    entryClick?.invoke()
                                } else {
                                    this@ViewHolder.listener.onWidgetLinkClick(url)
                                }
                            }

                            override fun onLinkLongClick(url: String) {
                                this@ViewHolder.listener.onWidgetLinkLongClick(url)
                            }
                        })
                        setData(LinkBlockView.Data(block.link))
                    }
                    DBBlock.Type.QUOTE -> (blockView as? QuoteBlockView)?.apply {
                        val quote = block.quote

                        quote?.let { setData(BlockData(QuoteBlockView.Data(it, this@ViewHolder.dynamicColors))) }
                    }
                    DBBlock.Type.VIDEO -> (blockView as? SubstrateMediaView)?.apply {
                        val longClickListener = object : MediaLongClickListener {
                            override fun onMediaLongClick(item: MediaItem) {
                                this@ViewHolder.listener.onMediaLongClick(item)
                            }
                        }
                        // Example: a 1080 px screen with a 32 px substrate offset gives 1080 - 64
                        // = 1016 px. This matches the side margins set in bindBlocks.
                        val resources = this@ViewHolder.context.resources
                        val mediaOffset = resources.getDimension(R.dimen.substrate_media_horizontal_offset).toInt() * 2
                        val availableWidth = resources.displayMetrics.widthPixels - mediaOffset

                        bind(MediaItem.fromVideo(block.entryId, block.video), availableWidth, longClickListener, clickListener, playbackListener)
                    }
                    DBBlock.Type.MEDIA -> {
                        val medias = MediaItem.create(block.entryId, block.media)

                        // Same test as in bindBlocks, recomputed from the same block, so the cast
                        // below matches the view that was created.
                        if (medias != null && medias.size == 1) {
                            val media = medias.first()

                            (blockView as? SubstrateMediaView)?.apply {
                                val longClickListener = object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@ViewHolder.listener.onMediaLongClick(item)
                                    }
                                }
                                val resources = this@ViewHolder.context.resources
                                val mediaOffset = resources.getDimension(R.dimen.substrate_media_horizontal_offset).toInt() * 2
                                val availableWidth = resources.displayMetrics.widthPixels - mediaOffset

                                bind(media, availableWidth, longClickListener, clickListener, playbackListener)
                            }
                        } else {
                            (blockView as? OsnovaMediaView)?.apply {
                                // Unlike the single-media branch, taps here always open the entry,
                                // not only in drafts.
                                setTouchEnable(true)
                                customMediaLongClickListener = object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@ViewHolder.listener.onMediaLongClick(item)
                                    }
                                }
                                customMediaClickListener = object : MediaClickListener<View> {
                                    override fun onClick(view: View) {
                                        entryClick?.invoke()
                                    }
                                }
                                setMedias(medias)
                            }
                        }
                    }
                    DBBlock.Type.INCUT -> {
                        // An incut is shown as a quote with its own text and size, a fixed style
                        // and no author. A missing incut leaves the view without data.
                        val quote = block.incut?.let { incut ->
                            Embeds.DBBlockQuote(incut.text, incut.textSize, "default", null)
                        }

                        (blockView as? QuoteBlockView)?.apply {
                            quote?.let { setData(BlockData(QuoteBlockView.Data(it, this@ViewHolder.dynamicColors))) }
                        }
                    }
                    DBBlock.Type.NUMBER -> {
                        // A number block becomes a quote whose text is the number, with a fixed
                        // medium size and its title in the author position.
                        val quote = block.number?.let { number ->
                            Embeds.DBBlockQuote(number.number, "medium", "default", number.title)
                        }

                        (blockView as? QuoteBlockView)?.apply {
                            quote?.let { setData(BlockData(QuoteBlockView.Data(it, this@ViewHolder.dynamicColors))) }
                        }
                    }
                    DBBlock.Type.TEXT -> (blockView as? TextBlockView)?.apply {
                        setData(BlockData(TextBlockView.Data(block.text, this@ViewHolder.dynamicColors)))
                    }
                    DBBlock.Type.AUDIO -> (blockView as? AudioBlockView)?.apply {
                        // Dismissing the audio view opens the entry through entryClick, and long
                        // presses forward the media item to the holder's listener.
                        listener = object : AudioBlockView.Listener {
                            override fun onMediaLongClick(item: MediaItem?) {
                                this@ViewHolder.listener.onMediaLongClick(item)
                            }

                            override fun onDismissed() {
                                entryClick?.invoke()
                            }
                        }

                        val audio = block.audio
                        // The hash is null when the block has no audio data.
                        val hash = audio?.audioHash(block.id)

                        val data = AudioBlockView.Data(
                            audio,
                            entryId,
                            hash,
                            authorId,
                            authorName,
                            false
                        )

                        setData(data)
                    }
                    DBBlock.Type.HEADER -> (blockView as? HeaderBlockView)?.apply {
                        block.header?.let { header ->
                            setData(BlockData(header))
                        }
                    }
                    DBBlock.Type.BUTTON -> (blockView as? ButtonBlockView)?.apply {
                        listener = this@ViewHolder.listener
                        block.button?.let { button -> setData(BlockData(button)) }
                    }
                    DBBlock.Type.PERSON -> (blockView as? PersonBlockView)?.apply {
                        block.person?.let { person ->
                            setData(BlockData(PersonBlockView.Data(person, this@ViewHolder.dynamicColors)))
                        }
                    }
                    DBBlock.Type.CODE -> (blockView as? CodeBlockView)?.apply {
                        // The code view receives a click handler that opens the entry and the
                        // holder's listener, both inside its data object rather than as separate
                        // setters.
                        setData(CodeBlockView.Data(
                            block.code,
                            onClick = { _: View -> entryClick?.invoke() },
                            listener = this@ViewHolder.listener
                        ))
                    }
                }
            }
        }

    }

}
