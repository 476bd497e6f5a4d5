/*
 * Shows one feed entry in a RecyclerView: a repost line, a title with an optional editorial badge,
 * the header, a column of content blocks, an adult-content overlay and the footer with counters.
 * The inner ViewHolder is built for one item's visible block list and creates one tagged view per
 * block up front. bindViewHolder then fills those views through setBlocksData, which finds each
 * view again by a tag made from the block's type and position. getChangePayload compares two items
 * and packs changed flags and counts into a Bundle, and handlePayloads reads that Bundle to
 * refresh only the header pin or subscription, the footer or the quiz views. User actions from the
 * header, footer, blocks and overlay go to the mutable listener field, and the holder reports its
 * playable block views to the scroll-driven player.
 */
package ru.galnelio.osnova.view.listitem

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Job
import ru.galnelio.core_utils.view.scaleByRatio
import ru.galnelio.core_utils.view.scaleToFit
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableView
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.spToPxInt
import ru.galnelio.osnova.ktx.toBitmapDrawable
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.spans.EntryEditorialSpan
import ru.galnelio.osnova.util.block.audioHash
import ru.galnelio.osnova.util.isStrictModeEnabled
import ru.galnelio.osnova.util.helper.TypeFaceHelper
import ru.galnelio.osnova.view.widget.AdultEntryView
import ru.galnelio.osnova.view.widget.EntryBottomView
import ru.galnelio.osnova.view.widget.EntryTopView
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView
import ru.galnelio.osnova.view.widget.blocks.ButtonBlockView
import ru.galnelio.osnova.view.widget.blocks.CodeBlockView
import ru.galnelio.osnova.view.widget.blocks.DelimiterBlockView
import ru.galnelio.osnova.view.widget.blocks.HeaderBlockView
import ru.galnelio.osnova.view.widget.blocks.IncutBlockView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.ListBlockView
import ru.galnelio.osnova.view.widget.blocks.NumberBlockView
import ru.galnelio.osnova.view.widget.blocks.PersonBlockView
import ru.galnelio.osnova.view.widget.blocks.QuoteBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.TelegramBlockView
import ru.galnelio.osnova.view.widget.blocks.TextBlockView
import ru.galnelio.osnova.view.widget.blocks.TwitterBlockView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView
import java.util.Objects

/**
 * As a data class, its equality and hashCode come from the five constructor values only; blocks,
 * listener and the footer forwarder are body properties and take no part.
 */
data class EntryListItem(
    private val entry: EntryPojoMini,
    private val screen: EntryTopView.EntryScreen,
    private val musicConnection: MusicConnection?,
    // The text, list, quote and person blocks take the app's colours with their data.
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val showSubsiteBadge: Boolean = true
) : OsnovaListItem {

    /**
     * Only the blocks not marked hidden, in their original order. Each block's index in this list
     * is the position used in view tags, so the holder's init and setBlocksData must both iterate
     * this same list. It is mutable because getChangePayload swaps updated quiz blocks into it in
     * place.
     */
    private var blocks: MutableList<DBBlock> = entry.blocks.filter { !it.hidden }.toMutableList()

    // Trimmed title; without a title and without blocks a placeholder text is shown
    private val Context.spanTitle
        get(): String? {
            // With a blank title and at least one block, the result stays null and bindViewHolder
            // hides the title view.
            var newTitle: String? = null
            if (!entry.title?.trim().isNullOrEmpty()) {
                newTitle = entry.title?.trim()
            } else if (blocks.isEmpty()) {
                newTitle = getString(R.string.error_entry_no_title)
            }
            return newTitle
        }

    /**
     * Forwards footer callbacks to listener. Each call reads listener when it fires, so a listener
     * set after binding still receives them. With no listener, the Unit-returning calls do nothing
     * and onRatingChanged returns null.
     */
    private val bottomViewListener = object : EntryBottomView.Listener {
        override fun onFavoriteChanged(id: Int, isSet: Boolean) =
            listener?.onFavoriteChanged(id, isSet) ?: Unit

        override fun onWriteClick(openKeyboard: Boolean) = listener?.onWriteClick(openKeyboard) ?: Unit
        override fun onRepostClick(count: Int) = listener?.onRepostClick(count) ?: Unit
        override fun onEditClick(count: Int) = listener?.onEditClick(count) ?: Unit
        override fun onRatingChanged(type: Int, count: Int): Job? =
            listener?.onRatingChanged(type, count)

        override fun onAuthRequired() = listener?.onAuthRequired() ?: Unit

        // A long click on the comment counter asks to scroll to the new comment and a plain click
        // asks to scroll to the comments. Either way the key is the entry id with its in-app tag
        // name and no extra data.
        override fun onCommentsClick(view: View, isCounterLongClick: Boolean) {
            listener?.onEntryAction(EntryObject(
                EntryKey(entry.entryId, entry.inAppTagName),
                if (isCounterLongClick) {
                    Action.SCROLL_TO_NEW_COMMENT
                } else {
                    Action.SCROLL_TO_COMMENTS
                },
                null
            ))
        }
    }

    /**
     * Set by whoever owns the list; while it is null, the forwarded actions are dropped.
     */
    var listener: Listener? = null

    val subsiteId: Int
        get() = entry.subsiteId

    override val viewType: Int get() = 36

    override val isEnabled: Boolean get() = true

    /**
     * The stable id is the entry id widened to Long.
     */
    override val itemId: Long get() = entry.entryId.toLong()

    /**
     * The content hash covers the visible blocks, their types, the blur flag and each audio
     * block's image size. Counters, pin, favourite and subscription state are left out of it;
     * getChangePayload compares those separately.
     */
    override val contentId: Int
        get() = Objects.hash(blocks.map { it.type },
            blocks.map { it },
            entry.isBlur,
            blocks.map { it.audio?.image?.width },
            blocks.map { it.audio?.image?.let { thumb -> thumb.height } })

    override fun matchesFilter(filterTag: String, filter: Any?): Boolean =
        super.matchesFilter(filterTag, filter)

    /**
     * Returns an empty Bundle when the other item is not an entry item or when nothing tracked
     * changed. Booleans and counts carry the new item's values, and a missing counter is sent as
     * 0.
     */
    override fun getChangePayload(newItem: OsnovaListItem): Bundle {
        val b = Bundle()
        if (newItem is EntryListItem) {
            // Subscribed changes
            if (entry.subsite?.isSubscribed != newItem.entry.subsite?.isSubscribed)
                b.putBoolean(PAYLOAD_IS_SUBSCRIBED, newItem.entry.subsite?.isSubscribed == true)

            // Star Pin changes
            if (entry.isPinned != newItem.entry.isPinned)
                b.putBoolean(PAYLOAD_PIN, newItem.entry.isPinned)

            // Likes changes: the live entry has reactions, no likes, and the footer shows none.

            // Favorite changes
            if (entry.isFavorited != newItem.entry.isFavorited)
                b.putBoolean(PAYLOAD_FAVE, newItem.entry.isFavorited)

            // Comment Count changes
            if (entry.counters?.comments != newItem.entry.counters?.comments ||
                entry.isCommentsEnabled != newItem.entry.isCommentsEnabled)
                b.putInt(PAYLOAD_COMMENTS_COUNT, newItem.entry.counters?.comments ?: 0)

            // Reposted changes: the live entry row does not store whether the user reposted it.

            // Repost Count changes
            if (entry.counters?.reposts != newItem.entry.counters?.reposts)
                b.putInt(PAYLOAD_REPOSTS_COUNT, newItem.entry.counters?.reposts ?: 0)

            // Quiz blocks changes
            val oldQuizBlocks = blocks.filter { it.type == DBBlock.Type.QUIZ }
            val newQuizBlocks = newItem.blocks.filter { it.type == DBBlock.Type.QUIZ }
            if (oldQuizBlocks != newQuizBlocks) {
                // Each block of this item whose id appears among the new quiz blocks is replaced,
                // at the same index, by the new block with that id. Quiz blocks that exist only in
                // the new item are not added, so positions and view tags stay as built. Example:
                // old ids [5, 9] and new quiz ids [9, 12] replace the block with id 9 and ignore
                // 12.
                for (i in blocks.indices) {
                    val block = blocks[i]
                    if (newQuizBlocks.map { it.id }.contains(block.id)) {
                        newQuizBlocks.firstOrNull { it.id == block.id }?.let {
                            blocks[i] = it
                        }
                    }
                }
                // This is a flag only. The updated blocks travel in this item's own list, which
                // handlePayloads passes to setBlocksData.
                b.putBoolean(PAYLOAD_QUIZ_BLOCKS, true)
            }
        }
        return b
    }

    /**
     * Each holder is built for this item's block list and keeps the views it created for that
     * list.
     */
    override fun createViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder =
        ViewHolder(ListitemEntryBinding
            .inflate(LayoutInflater.from(parent.context), parent, false), blocks)

    /**
     * The repost line, title and overlay have their visibility set both ways on every bind, so a
     * recycled holder does not keep another entry's state.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        holder.itemView.context.let {
            // The name is built even when there is no repost; the visibility set just below hides
            // the line in that case.
            val subsiteName = entry.repost?.authorName.toString()
            val repostsCount = entry.counters?.reposts ?: 0
            // With more than one repost the text counts the other subsites: 3 reposts show the
            // repost author's name plus 2.
            val text = if (repostsCount > 1) {
                it.getString(R.string.repost_subsites_make, subsiteName, repostsCount - 1)
            } else {
                it.getString(R.string.repost_subsite_make, subsiteName)
            }
            holder.binding.repostText.visibility = if(entry.repost != null) View.VISIBLE else View.GONE
            holder.binding.repostText.text = text
            // Tapping the repost line reports the entry's author id, not the repost author's.
            holder.binding.repostText.setOnClickListener {
                listener?.onUserClick(entry.authorId)
            }

            // Title (and editorial badge)
            val title = it.spanTitle
            if (title.isNullOrEmpty()) {
                holder.binding.title.visibility = View.GONE
            } else {
                holder.binding.title.visibility = View.VISIBLE
                // A builder is used so that the badge span can be attached to the title text.
                val spannable = SpannableStringBuilder().append(title)
                if (entry.isEditorial) {
                    // The last word of the title is drawn as a badge
                    val slice = spannable.subSequence(spannable.lastIndexOf(" ") + 1, spannable.length).toString()
                    // The span starts where the last occurrence of the badge text begins. With "A
                    // B C" that is index 4, so "A B " stays plain text.
                    val notSlicedTitle = spannable.subSequence(0, spannable.lastIndexOf(slice)).toString()
                    // The badge is rendered in the title's current text colour, then given bounds
                    // equal to its own intrinsic size so the span can draw it.
                    val drawable = holder.createEditorialBadge(slice, holder.binding.title.currentTextColor)
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    // The span runs from the start of the badge word to the end of the title.
                    // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at the span's start joins it.
                    spannable.setSpan(EntryEditorialSpan(it, drawable), notSlicedTitle.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                holder.binding.title.text = spannable
            }

            // Pin
            holder.updatePin(entry.isPinned, false)

            // Blocks
            holder.setBlocksData(blocks, entry.entryId)

            // Complete Block
            // The live entry row has no complete flag, so the block stays hidden.
            holder.binding.completeBlock.isVisible = false

            val subsite = Auth.instance.currentSubsite()
            // Without a current subsite, the overlay is treated as enabled. Example: a blurred
            // entry seen while logged in by a subsite with isBlurNsfw false shows its content,
            // while the same entry seen logged out shows the overlay.
            val isAdultHidden = subsite?.isBlurNsfw ?: true
            val isAuthorized = Auth.instance.isLoggedIn()
            if (entry.isBlur && (isAdultHidden || !isAuthorized)) {
                // A fresh overlay listener is set on every bind, so its callbacks use this item's
                // entry and holder.
                holder.binding.adultView.listener = (object : AdultEntryView.Listener {
                    override fun onSettingsClick() {
                        // The overlay is hidden and the current subsite's isBlurNsfw is cleared
                        // only when the listener invokes the callback.
                        listener?.setAlwaysShowAdult(false) {
                            holder.binding.adultView.visibility = View.GONE
                            Auth.instance.currentSubsite()?.isBlurNsfw = false
                        }
                    }

                    override fun onFeedClick() {
                        holder.binding.adultView.visibility = View.GONE
                        // The overlay is hidden before the subsite callback runs, and that
                        // callback receives the entry id.
                        listener?.onSubsiteClick(entry.entryId)
                    }

                    override fun onCloseClick() {
                        // Closing the overlay sends the entry with no action, the same event as a
                        // tap on the row.
                        listener?.onEntryAction(EntryObject(
                            EntryKey(entry.entryId, entry.inAppTagName),
                            Action.NONE,
                            null
                        ))
                    }

                    override fun onAgeConfirmClick() {
                        // The overlay stays visible when the approval result is false.
                        listener?.requestAgeApproval { result ->
                            if (result) holder.binding.adultView.visibility = View.GONE
                        }
                    }
                })
                holder.binding.adultView.visibility = View.VISIBLE
                holder.binding.adultView.setView(isAuthorized)
            } else {
                holder.binding.adultView.visibility = View.GONE
            }

            // Bottom
            holder.binding.footer.bindEntryMini(entry, false)
            // The footer reports through bottomViewListener, which forwards each event to
            // listener.
            holder.binding.footer.listener = bottomViewListener

            // Click listener
            holder.itemView.setOnClickListener {
                listener?.onEntryAction(EntryObject(
                        EntryKey(entry.entryId, entry.inAppTagName),
                        Action.NONE,
                        null
                ))
            }

            // Header
            holder.setup(screen, listener, entry, showSubsiteBadge)
        }
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The animation is started and stopped in step with attachment, pairing with
            // onViewDetached.
            holder.binding.completeBlock.startAnimation()
            // Audio views follow the player themselves while attached.
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.binding.completeBlock.stopAnimation()
        }
    }

    /**
     * Only the first payload is read, and only if it is a Bundle; anything else goes to the
     * default handling. Each key present triggers a partial update instead of a full bind. The
     * method returns true when at least one known key is present, so an empty Bundle returns
     * false.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>): Boolean {
        holder as ViewHolder
        return if (payloads.isNotEmpty() && payloads.first() is Bundle) {
            val set = payloads.first() as Bundle

            val isSubscribed = set.containsKey(PAYLOAD_IS_SUBSCRIBED)
            val pinChanged = set.containsKey(PAYLOAD_PIN)
            val likeStatusChanged = set.containsKey(PAYLOAD_LIKES)
            val favoriteStatusChanged = set.containsKey(PAYLOAD_FAVE)
            val commentsCountChanged = set.containsKey(PAYLOAD_COMMENTS_COUNT)
            val repostedStatusChanged = set.containsKey(PAYLOAD_IS_REPOSTED_BY_ME)
            val repostsCountChanged = set.containsKey(PAYLOAD_REPOSTS_COUNT)
            val quizBlocksChanged = set.containsKey(PAYLOAD_QUIZ_BLOCKS)

            if (isSubscribed)
                holder.updateSubscribed(set.getBoolean(PAYLOAD_IS_SUBSCRIBED))
            if (pinChanged)
                holder.updatePin(set.getBoolean(PAYLOAD_PIN), true)

            // The Bundle's numbers are not read for the footer; it is redrawn from this item's
            // entry.
            if (likeStatusChanged || favoriteStatusChanged || commentsCountChanged || repostedStatusChanged || repostsCountChanged) {
                // The footer is redrawn from the whole entry for any of the five counter or status
                // keys.
                holder.binding.footer.bindEntryMini(entry, false)
            }

            if (quizBlocksChanged)
                // Rebinds all blocks from this item's list, which getChangePayload has already
                // updated with the new quiz blocks.
                holder.setBlocksData(blocks, entry.entryId)

            isSubscribed ||
                    pinChanged ||
                    likeStatusChanged ||
                    favoriteStatusChanged ||
                    commentsCountChanged ||
                    repostedStatusChanged ||
                    repostsCountChanged ||
                    quizBlocksChanged
        } else {
            super.handlePayloads(holder, position, payloads)
        }
    }

    /**
     * Holder for one fixed block layout: the constructor builds the views and later binds only
     * fill them. blocks is a plain constructor parameter, read only in init. As an inner class,
     * the holder reads the listener, entry and colours of the item that created it.
     */
    inner class ViewHolder(val binding: ListitemEntryBinding,
                     blocks: List<DBBlock>): PlayableViewHolder(binding.root) {
        /**
         * Tags look like "tag-QUIZ-3". Position is the index in the filtered block list, so init
         * and setBlocksData must walk the same list in the same order for lookups to hit.
         */
        private fun tag(type: DBBlock.Type, position: Int) = "tag-$type-$position"
        /**
         * Searches the media layout's subtree for the tag and returns null when no view carries
         * it. The callers' safe casts turn that null into a skipped block.
         */
        private fun findBlockView(type: DBBlock.Type, position: Int) = binding.mediaLayout.findViewWithTag<View>(tag(type, position))

        init {
            // Makes the holder reachable from its root view through the tag.
            itemView.tag = this
            // Clearing first makes the views added below the layout's only children, so tag
            // lookups and getPlayableViews see just block views.
            binding.mediaLayout.removeAllViews()

            // The margin_ values are dp counts, while margin is already in pixels, taken from the
            // app_margin dimension.
            val margin_10 = 10
            val margin_8 = 8
            val margin_4 = 4
            val margin_2 = 2
            val margin = context.resources.getDimension(R.dimen.app_margin).toInt()
            // This is read while the holder is being built, before any bind has set the title's
            // visibility, so it reflects the inflated layout.
            val hasTitle = binding.title.isVisible
            val widthPixels = context.resources.displayMetrics.widthPixels
            // Creates one view per block, added in list order with the block's index in its tag.
            // Blocks of types not handled below get no view, and their index is simply skipped.
            for ((position, item) in blocks.withIndex()) {
                val isFirstBlock = position == 0
                val isLastBlock = position == blocks.size - 1

                // top and bottom are dp values and are converted here; start and end are used as
                // pixels, which is why callers pass margin. Example: getLayoutParams(10) gives a
                // 10dp top margin, which is 30px at density 3.
                fun getLayoutParams(top: Int = 0, bottom: Int = 0, start: Int = 0, end: Int = 0) =
                    LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = top.dipToPxInt(context)
                        bottomMargin = bottom.dipToPxInt(context)
                        marginStart = start
                        marginEnd = end
                    }

                when (item.type) {
                    DBBlock.Type.AUDIO -> {
                        val width = item.audio?.image?.width
                        val height = item.audio?.image?.height
                        // The audio cover is fitted into the display width and two thirds of the
                        // display height; on a 1080×2400 display that box is 1080×1600. Both cover
                        // sizes are nullable and may be absent when the audio has no image.
                        val displaySize = Point().also {
                            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it)
                        }
                        val h = scaleToFit(width, height, displaySize.x, (displaySize.y / 1.5f).toInt())
                        val view = AudioBlockView(context)
                        // The view gets the full display width and the fitted height before it is
                        // tagged and added.
                        view.updatePhotoConstraints(displaySize.x, h)
                        view.tag = tag(item.type, position)
                        view.layoutParams = getLayoutParams(margin_10)
                        binding.mediaLayout.addView(view)
                    }
                    DBBlock.Type.TWEET, DBBlock.Type.TELEGRAM -> {
                        // Social blocks span the width minus the app margin on each side. With a
                        // 1080px display and a 48px margin that is 984px, and the same margins are
                        // also set on the layout params.
                        val width = widthPixels - 2 * margin
                        // In strict mode tweets and Telegram posts get their own view classes.
                        // Otherwise both share SocialBlockView, which is told the type when it is
                        // made.
                        val view = if (isStrictModeEnabled()) {
                            if (item.type == DBBlock.Type.TWEET) {
                                TwitterBlockView(context, width).apply {
                                    tag = tag(item.type, position)
                                }
                            }
                            else {
                                TelegramBlockView(context, width).apply {
                                    tag = tag(item.type, position)
                                }
                            }
                        } else {
                            SocialBlockView(context).apply {
                                setDisplayWidth(width)
                                // The social type follows the block type: anything other than
                                // TWEET here becomes TELEGRAM.
                                setSocialType(if (item.type == DBBlock.Type.TWEET) SocialBlockView.Type.TWEET else SocialBlockView.Type.TELEGRAM)
                                tag = tag(item.type, position)
                            }
                        }.also { v ->
                            binding.mediaLayout.addView(v, getLayoutParams(margin_10, start = margin, end = margin))
                        }
                    }
                    DBBlock.Type.HEADER -> {
                        val view = HeaderBlockView(context).apply {
                            tag = tag(item.type, position)
                        }.also { v ->
                            binding.mediaLayout.addView(v, getLayoutParams(margin_10))
                        }
                    }
                    DBBlock.Type.QUIZ -> {
                        // Quiz views exist only for blocks with quiz data. setBlocksData checks the
                        // same before looking one up.
                        if (item.quiz != null) {
                            val view = QuizBlockView(context).apply { tag = tag(item.type, position) }
                                .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                        }
                    }
                    DBBlock.Type.QUOTE -> {
                        val view = QuoteBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.NUMBER -> {
                        val view = NumberBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.CODE -> {
                        val view = CodeBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.LINK -> {
                        // Links also get the side margins, like social blocks; the other text-like
                        // blocks span the full width.
                        val view = LinkBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10, start = margin, end = margin)) }
                    }
                    DBBlock.Type.PERSON -> {
                        val view = PersonBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.BUTTON -> {
                        val view = ButtonBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.DELIMITER -> {
                        val view = DelimiterBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.MEDIA -> {
                        // The top gap is 4 only when the media opens an entry without a title;
                        // otherwise it is 12, and the last block gets 2 at the bottom. In the
                        // single-item branch these numbers go into the layout params as they are,
                        // while in the gallery branch getLayoutParams converts them from dp.
                        val top = if (!hasTitle && isFirstBlock) margin_4 else 12
                        val bottom = if (isLastBlock) margin_2 else 0
                        // Media with exactly one item gets a view sized from its thumbnail, and
                        // null or several items fall to the gallery view. setBlocksData repeats
                        // this exact split to find the same class.
                        val sliced = MediaItem.create(item.entryId, item.media)
                        if (sliced != null && sliced.size == 1) {
                            val media = sliced.first()
                            // The height is fitted into the screen width and two thirds of the
                            // screen height, then the width follows from the thumbnail ratio at
                            // that height. The view is centred horizontally.
                            val height = scaleToFit(media.thumb?.width, media.thumb?.height, context.resources.displayMetrics.widthPixels, (context.resources.displayMetrics.heightPixels / 1.5f).toInt())
                            val width = scaleByRatio(media.thumb?.width, media.thumb?.height, height)
                            // A thumbnail of type gif selects VideoView and any other type selects
                            // PhotoView; setBlocksData uses the same test.
                            if (media.thumb?.type == "gif") {
                                val view = VideoView(context).apply {
                                    tag = tag(item.type, position)
                                    layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                                        gravity = Gravity.CENTER_HORIZONTAL
                                        topMargin = top
                                        bottomMargin = bottom
                                    }
                                }.also { v -> binding.mediaLayout.addView(v) }
                            } else {
                                val view = PhotoView(context, null).apply {
                                    tag = tag(item.type, position)
                                    layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                                        gravity = Gravity.CENTER_HORIZONTAL
                                        topMargin = top
                                        bottomMargin = bottom
                                    }
                                }.also { v -> binding.mediaLayout.addView(v) }
                            }
                        } else {
                            val view = OsnovaMediaView(context, widthPixels, false).apply {
                                tag = tag(item.type, position)
                            }.also { v -> binding.mediaLayout.addView(v, getLayoutParams(top, bottom)) }
                        }
                    }
                    DBBlock.Type.VIDEO -> {
                        // Video blocks show their thumbnail in a PhotoView, sized and spaced the
                        // same way as single media.
                        val height = scaleToFit(item.video?.thumb?.width, item.video?.thumb?.height, context.resources.displayMetrics.widthPixels, (context.resources.displayMetrics.heightPixels / 1.5f).toInt())
                        val width = scaleByRatio(item.video?.thumb?.width, item.video?.thumb?.height, height)
                        val top = if (!hasTitle && isFirstBlock) margin_4 else 12
                        val bottom = if (isLastBlock) margin_2 else 0
                        val view = PhotoView(context, null).apply {
                            tag = tag(item.type, position)
                            layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                                topMargin = top
                                bottomMargin = bottom
                            }
                        }.also { v ->
                            binding.mediaLayout.addView(v)
                        }
                    }
                    DBBlock.Type.TEXT -> {
                        // Text uses an 8dp top gap, while the other text-like blocks use 10dp.
                        val view = TextBlockView(context)
                            .apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_8)) }
                    }
                    DBBlock.Type.LIST -> {
                        val view = ListBlockView(context)
                            .apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.INCUT -> {
                        val view = IncutBlockView(context)
                            .apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    DBBlock.Type.YAMUSIC -> {
                        val view = YaMusicBlockView(context).apply { tag = tag(item.type, position) }
                            .also { v -> binding.mediaLayout.addView(v, getLayoutParams(margin_10)) }
                    }
                    else -> Unit
                }
            }
        }

        /**
         * Renders the last title word to a bitmap. The layout's text view gets the word in 22sp
         * Roboto Medium in the given colour, with a fixed 28sp height and 1sp top padding, and the
         * whole inflated view is then converted with toBitmapDrawable. The caller sets the bounds
         * before putting it in a span.
         */
        fun createEditorialBadge(lastWord: String, color: Int): BitmapDrawable {
            val v = View.inflate(context, R.layout.span_title_editorial,  null)
            (v.findViewById<View>(R.id.title) as MaterialTextView).run {
                text = lastWord
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
                setTextColor(color)
                typeface = TypeFaceHelper.loadTypeface(itemView.context, "Roboto-Medium.ttf")
                height = 28.spToPxInt(context)
                setPadding(paddingLeft, 1.spToPxInt(context), paddingRight, paddingBottom)
            }
            return v.toBitmapDrawable()
        }

        /**
         * Must be given the same list, in the same order, that the holder was built from. Each
         * block finds its view by type and index, and a missing view or a different class makes
         * the safe cast skip that block. It runs on every bind and again for quiz payloads, so it
         * resets listeners and data each time.
         */
        fun setBlocksData(blocks: List<DBBlock>, entryId: Int) {
            for ((position, item) in blocks.withIndex()) {
                when (item.type) {
                    DBBlock.Type.AUDIO -> {
                        (findBlockView(item.type, position) as? AudioBlockView)?.run {
                            listener = (object : AudioBlockView.Listener {
                                override fun onDismissed() {
                                    // Dismissing the audio block counts as a tap on the row.
                                    itemView.performClick()
                                }

                                override fun onMediaLongClick(item: MediaItem?) {
                                    item?.let { this@EntryListItem.listener?.onMediaLongClick(it) }
                                }
                            })
                            // The view takes the app's music connection itself.
                            setData(AudioBlockView.Data(item.audio, entryId, item.audio?.audioHash(item.id), entry.authorId, entry.author?.name, false))
                        }
                    }
                    DBBlock.Type.TWEET, DBBlock.Type.TELEGRAM -> {
                        // The strict mode check must give the same answer as when the views were
                        // built, or the casts below meet a different class.
                        if (isStrictModeEnabled()) {
                            (findBlockView(item.type, position) as? TwitterBlockView)?.run {
                                mediaClickListener = (
                                    object : MediaClickListener<View> {
                                        override fun onClick(it: View) {
                                            // Media taps inside the post are passed on as a tap on
                                            // the holder's root.
                                            binding.root.performClick()
                                        }
                                    })
                                mediaLongClickListener = (object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@EntryListItem.listener?.onMediaLongClick(item)
                                    }
                                })
                                item.social?.let { setData(BlockData(it, 0, false)) }
                            } ?: (findBlockView(item.type, position) as? TelegramBlockView)?.run {
                                mediaClickListener = (
                                    object : MediaClickListener<View> {
                                        override fun onClick(it: View) {
                                            binding.root.performClick()
                                        }
                                    })
                                mediaLongClickListener = (object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@EntryListItem.listener?.onMediaLongClick(item)
                                    }
                                })
                                item.social?.let { setData(BlockData(it, 0, false)) }
                            }
                        } else {
                            (findBlockView(item.type, position) as? SocialBlockView)?.run {
                                // Only the long-press listener is set for this view; taps are not
                                // wired here.
                                setMediaLongClickListener(object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@EntryListItem.listener?.onMediaLongClick(item)
                                    }
                                })
                                // The view was told its type when it was made.
                                item.social?.let { setData(BlockData(it)) }
                            }
                        }
                    }
                    DBBlock.Type.QUIZ -> {
                        if (item.quiz != null)
                            (findBlockView(item.type, position) as? QuizBlockView)?.run {
                                // The quiz view receives the item's listener directly, which works
                                // because Listener extends QuizBlockView.Listener.
                                listener = this@EntryListItem.listener
                                item.quiz?.let { setData(BlockData(it, entryId)) }
                            }
                    }
                    DBBlock.Type.YAMUSIC -> {
                        (findBlockView(item.type, position) as? YaMusicBlockView)
                            ?.let { v -> item.universalBox?.let { v.setData(BlockData(Embeds.DBBlockYaMusic(it.url))) } }
                    }
                    DBBlock.Type.CODE -> {
                        (findBlockView(item.type, position) as? CodeBlockView)
                            ?.setData(CodeBlockView.Data(item.code, onClick = { itemView.performClick() }, listener = null))
                    }
                    DBBlock.Type.LIST -> {
                        (findBlockView(item.type, position) as? ListBlockView)
                            ?.setData(BlockData(ListBlockView.Data(item, dynamicColors)))
                    }
                    DBBlock.Type.HEADER -> {
                        (findBlockView(item.type, position) as? HeaderBlockView)
                            ?.let { v -> item.header?.let { h -> v.setData(BlockData(h)) } }
                    }
                    DBBlock.Type.MEDIA -> {
                        // Recomputes the same split as init, so the lookup expects the class that
                        // was created there.
                        val sliced = MediaItem.create(item.entryId, item.media)
                        if (sliced != null && sliced.size == 1) {
                            val media = sliced.first()
                            if (media.thumb?.type == "gif") {
                                (findBlockView(item.type, position) as? VideoView)?.run {
                                    // Each media view is made touchable; taps open the entry
                                    // through itemView and long presses report the media item.
                                    touchEnabled = true
                                    mediaClickListener = (object : MediaClickListener<View> {
                                        override fun onClick(it: View) {
                                            itemView.performClick()
                                        }
                                    })
                                    longClickListener = (object : MediaLongClickListener {
                                        override fun onMediaLongClick(item: MediaItem) {
                                            this@EntryListItem.listener?.onMediaLongClick(item)
                                        }
                                    })
                                    setMedia(media)
                                }
                            } else {
                                (findBlockView(item.type, position) as? PhotoView)?.run {
                                    setTouchEnable(true)
                                    clickListener = (object : MediaClickListener<View> {
                                        override fun onClick(it: View) {
                                            itemView.performClick()
                                        }
                                    })
                                    longClickListener = (object : MediaLongClickListener {
                                        override fun onMediaLongClick(item: MediaItem) {
                                            this@EntryListItem.listener?.onMediaLongClick(item)
                                        }
                                    })
                                    setMedia(media)
                                }
                            }
                        } else {
                            (findBlockView(item.type, position) as? OsnovaMediaView)?.run {
                                setTouchEnable(true)
                                customMediaLongClickListener = (object : MediaLongClickListener {
                                    override fun onMediaLongClick(item: MediaItem) {
                                        this@EntryListItem.listener?.onMediaLongClick(item)
                                    }
                                })
                                customMediaClickListener = (object : MediaClickListener<View> {
                                    override fun onClick(it: View) {
                                        itemView.performClick()
                                    }
                                })
                                // The gallery gets the whole list returned by MediaItem.create.
                                setMedias(sliced)
                            }
                        }
                    }
                    DBBlock.Type.VIDEO -> {
                        (findBlockView(item.type, position) as? PhotoView)?.run {
                            setTouchEnable(true)
                            clickListener = (object : MediaClickListener<View> {
                                override fun onClick(it: View) {
                                    itemView.performClick()
                                }
                            })
                            longClickListener = (object : MediaLongClickListener {
                                override fun onMediaLongClick(item: MediaItem) {
                                    this@EntryListItem.listener?.onMediaLongClick(item)
                                }
                            })
                            // The video block is shown as a media item built from the video data.
                            setMedia(MediaItem.fromVideo(item.entryId, item.video))
                        }
                    }
                    DBBlock.Type.QUOTE -> {
                        (findBlockView(item.type, position) as? QuoteBlockView)?.let { v ->
                            item.quote?.let { v.setData(BlockData(QuoteBlockView.Data(it, dynamicColors))) }
                        }
                    }
                    DBBlock.Type.LINK -> {
                        (findBlockView(item.type, position) as? LinkBlockView)?.run {
                            listener = (object : LinkBlockView.Listener {
                                override fun onLinkClick(link: String) =
                                    this@EntryListItem.listener?.onLinkClick(link) ?: Unit

                                override fun onLinkLongClick(link: String) =
                                    this@EntryListItem.listener?.onLinkLongClick(link) ?: Unit
                            })
                            // Link taps and long presses go to the item listener together with the
                            // link string.
                            setData(LinkBlockView.Data(item.link))
                        }
                    }
                    DBBlock.Type.NUMBER -> {
                        (findBlockView(item.type, position) as? NumberBlockView)?.let { v ->
                            item.number?.let { v.setData(BlockData(it)) }
                        }
                    }
                    DBBlock.Type.INCUT -> {
                        (findBlockView(item.type, position) as? IncutBlockView)?.let { v ->
                            item.incut?.let { v.setData(BlockData(it)) }
                        }
                    }
                    DBBlock.Type.TEXT -> {
                        (findBlockView(item.type, position) as? TextBlockView)
                            ?.setData(BlockData(TextBlockView.Data(item.text, dynamicColors)))
                    }
                    DBBlock.Type.PERSON -> {
                        (findBlockView(item.type, position) as? PersonBlockView)?.let { v ->
                            item.person?.let { v.setData(BlockData(PersonBlockView.Data(it, dynamicColors))) }
                        }
                    }
                    DBBlock.Type.BUTTON -> {
                        (findBlockView(item.type, position) as? ButtonBlockView)?.let { v ->
                            item.button?.let { v.setData(BlockData(it)) }
                        }
                    }
                    // The live block types have no warning.
                    else -> Unit
                }
            }
        }

        fun setup(
            screen: EntryTopView.EntryScreen,
            listener: EntryTopView.Listener?,
            entry: EntryPojoMini,
            onSubsiteClick: Boolean = true
        ) {
            // The header gets the item listener and then data built from the screen, the entry and
            // the flag.
            binding.header.listener = listener
            binding.header.setData(EntryTopView.Data.fromPojo(screen, entry, onSubsiteClick))
        }

        fun updatePin(isPinned: Boolean, isAnimated: Boolean) =
            binding.header.setPinned(isPinned, isAnimated)

        fun updateSubscribed(isSubscribed: Boolean) =
            binding.header.setSubscribed(isSubscribed)

        /**
         * Only direct children of the media layout are checked. In strict mode any Playable child
         * counts; otherwise only VideoView children do, so other playable kinds are left out of
         * scroll playback.
         */
        override fun getPlayableViews(): List<Playable> {
            val views: List<View> = if (isStrictModeEnabled()) {
                binding.mediaLayout.children.filter { it is Playable }.toList()
            } else {
                binding.mediaLayout.children.filter { it is VideoView }.toList()
            }
            return views.filterIsInstance<Playable>()
        }

        /**
         * Null when there is no playable view or when the first one is not a PlayableView.
         */
        override val percentHeightOnScreen: Int? get() {
            val view = getPlayableViews().firstOrNull() as? PlayableView
            return view?.percentHeightOnScreen
        }

        override val playerCenterY: Int? get() {
            val view = getPlayableViews().firstOrNull() as? PlayableView
            return view?.playerCenterY
        }

        /**
         * Playback starts and stops on the first playable view only; later ones in the entry are
         * not driven from here.
         */
        override fun startPlayback() {
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }
    }

    /**
     * One callback surface for the whole row. It extends the quiz, header and footer listeners, so
     * a single object serves every view bound here.
     */
    interface Listener : QuizBlockView.Listener,
            EntryTopView.Listener,
            EntryBottomView.Listener {
        fun onSubsiteClick(entryId: Int)

        fun onLinkClick(link: String)

        fun onLinkLongClick(link: String)

        fun onMediaLongClick(media: MediaItem)

        fun onEntryAction(entry: EntryObject)

        /**
         * Called with false from the adult overlay's settings button; the row hides the overlay
         * only when callback is invoked.
         */
        fun setAlwaysShowAdult(alwaysShow: Boolean, callback: () -> Unit)

        /**
         * The overlay hides only when callback receives true.
         */
        fun requestAgeApproval(callback: (result: Boolean) -> Unit)

        /**
         * The repost line calls this with the entry's author id.
         */
        override fun onUserClick(userId: Int)

        override fun onFavoriteChanged(id: Int, isSet: Boolean)

        override fun onWriteClick(openKeyboard: Boolean)

        override fun onRepostClick(count: Int)

        override fun onEditClick(count: Int)

        override fun onRatingChanged(type: Int, count: Int): Job?
    }

    companion object {
        /**
         * Bundle keys shared by getChangePayload and handlePayloads. A key's presence, not its
         * value, decides which part of the row is refreshed.
         */
        const val PAYLOAD_FAVE = "payload_fave"
        const val PAYLOAD_PIN = "payload_pin"
        const val PAYLOAD_LIKES = "payload_likes"
        const val PAYLOAD_COMMENTS_COUNT = "payload_comments_count"
        const val PAYLOAD_REPOSTS_COUNT = "payload_reposts_count"
        const val PAYLOAD_IS_REPOSTED_BY_ME = "payload_is_reposted_by_me"
        const val PAYLOAD_QUIZ_BLOCKS = "payload_quiz_blocks"
        const val PAYLOAD_IS_SUBSCRIBED = "payload_is_subscribed"
    }
}
