/*
 * Renders one entry media block as a RecyclerView list item. The outer item holds the block data
 * and the click listeners. Binding runs in a fixed order: initBlock rebuilds the container's media
 * view, then setMedia fills it. setMedia finds that view by the tag initBlock gave it, so it must
 * run after initBlock. Exactly one media gets an inset SubstrateMediaView, and any other count,
 * including null, gets a full-width OsnovaMediaView. The title is shown only for a single media
 * with a non-blank title. The ViewHolder offers the container's Playable children to scroll-based
 * playback and acts on the first of them.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.galnelio.app_debug.DebugFeatures

import java.util.Objects

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemBlockBinding
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableView
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.mvvm.model.entry.EntryAnchorClickHandler
import ru.galnelio.osnova.mvvm.model.entry.EntryHyperlinkListener
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.listitem.entry.OffsetCalculator
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView

/**
 * Equality and hashing use only block, blockOffsetCalculator and dynamicColors. The mutable
 * listener fields are left out, so reassigning them never changes diff results.
 */
class EntryMediaListItem(
    val block: DBBlock,
    val blockOffsetCalculator: EntryBlockOffsetCalculator,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : ListItem {
    var longClickListener: MediaLongClickListener? = null
    var linkClickListener: EntryHyperlinkListener? = null
    var anchorClickListener: EntryAnchorClickHandler? = null
    var listener: Listener? = null

    /**
     * The id hashes three lists built from the media: thumb types, thumb uuids and ext services.
     * Two blocks with identical media therefore share an id whatever their block ids. A null media
     * list hashes three nulls.
     */
    override val uid: AdapterUid get() {
        val medias = block.media?.map { it.thumb?.type }
        val ids = block.media?.map { it.thumb?.uuid }
        val extServices = block.media?.map { it.extService }
        return AdapterUid(-399868342, optionalId = Objects.hash(medias, ids, extServices).toLong())
    }

    /**
     * Throws ClassCastException if newItem is not an EntryMediaListItem. Any inequality yields
     * CalculateImpossible, so no partial rebind is ever attempted.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        if (equals(newItem as EntryMediaListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            //Надо создавать вьюшку заново
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    /**
     * Passes the block id to the listener each time the view leaves the window. Nothing happens
     * when no listener is set.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        listener?.onItemClick(block.id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryMediaListItem) return false
        return block == other.block &&
            blockOffsetCalculator == other.blockOffsetCalculator &&
            dynamicColors == other.dynamicColors
    }

    override fun hashCode(): Int {
        var result = block.hashCode()
        result = 31 * result + blockOffsetCalculator.hashCode()
        result = 31 * result + dynamicColors.hashCode()
        return result
    }

    override fun createViewHolder(parent: ViewGroup) = ViewHolder(
        ListitemBlockBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        ),
    )

    /**
     * Builds MediaItem list once and reuses it for both layout and content, so both see the same
     * count.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        with(holder as ViewHolder) {
            val medias = MediaItem.create(block.id, block.media)
            initBlock(medias, block, blockOffsetCalculator)
            setMedia(medias)

            // return@with leaves only the with block, which ends the bind with the title hidden.
            if (medias?.size != 1) {
                binding.titleTextView.isVisible = false
                return@with
            }

            val title = block.media?.firstOrNull()?.title
            if (title.isNullOrBlank()) {
                binding.titleTextView.isVisible = false
                return@with
            }
            binding.titleTextView.renderText(
                html = title,
                linksEnabled = true,
                textSelectable = true,
                hyperlinkLongClickListener = linkClickListener,
                anchorClickListener = this@EntryMediaListItem.anchorClickListener,
            )
            binding.titleTextView.isVisible = true
            // The color is set through bindUpdate with dynamicColors rather than once, using
            // textMain.
            binding.titleTextView.bindUpdate(dynamicColors) { view ->
                view.setTextColor(textMain)
            }
        }
    }

    override fun toString(): String =
        "EntryMediaListItem(block=$block, blockOffsetCalculator=$blockOffsetCalculator, dynamicColors=$dynamicColors)"

    inner class ViewHolder(val binding: ListitemBlockBinding) :
        PlayableViewHolder(binding.root) {
        init {
            // Stores the holder in the root view's tag so code holding only the view can reach it.
            itemView.tag = this
        }

        /**
         * Searches blockContainer and its descendants; returns null when no view has the tag.
         */
        private fun <V : View> findBlockView(tag: String) =
            binding.blockContainer.findViewWithTag<V>(tag)

        /**
         * Null when there are no playable children or the first one is not a PlayableView.
         */
        override val percentHeightOnScreen: Int? get() {
            val firstPlayable = getPlayableViews().firstOrNull() as? PlayableView
            return firstPlayable?.percentHeightOnScreen
        }

        override val playerCenterY: Int?
            get() = (getPlayableViews().firstOrNull() as? PlayableView)?.playerCenterY

        /**
         * Only direct children of blockContainer count; the SpoilerView added to rootLayout is
         * never included.
         */
        override fun getPlayableViews() = binding.blockContainer
            .children
            .filterIsInstance<Playable>()
            .toList()

        fun initBlock(
            mediaList: List<MediaItem>?,
            block: DBBlock,
            blockOffsetCalculator: OffsetCalculator
        ) {
            val blockIsSpoiler = block.hidden

            // Clearing first keeps a rebind from adding a second media view next to the old one.
            binding.blockContainer.removeAllViews()

            // The flag is read, but the layout below does not depend on it
            DebugFeatures.randomViewBackground.isEnabled

            // Full screen width with no margins subtracted, passed as the gallery's width.
            val parentWidth = context.resources.displayMetrics.widthPixels

            // The multi-media spoiler overlay lives in rootLayout, outside
            // blockContainer. It is removed here so overlays do not stack on rebind.
            binding.rootLayout.children
                .filterIsInstance<SpoilerView>()
                .toList()
                .also {
                    // The overlay lives in rootLayout, outside blockContainer. Removing it here
                    // keeps a hidden block rebound as a single media from keeping a stale overlay.
                    if (it.isNotEmpty()) {
                        it.forEach(binding.rootLayout::removeView)
                    }
                }

            // A null list fails size == 1, so it takes the multi-media path.
            if (mediaList?.size != 1) {
                val mediaView = OsnovaMediaView(context, parentWidth, false)
                mediaView.tag = "media"
                mediaView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )
                binding.blockContainer.addView(mediaView)
                if (blockIsSpoiler) {
                    // A hidden multi-media block gets a separate overlay covering the whole root.
                    // The single-media view instead handles the spoiler itself at
                    // setSpoilerVisible below.
                    binding.rootLayout.addView(SpoilerView(context))
                }
            } else {
                val mediaView = SubstrateMediaView(context)
                mediaView.tag = "backgroundedMedia"

                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                )

                // The same dimension is applied on both sides. setMedia subtracts it twice to get
                // the width available for the media.
                val offset = mediaView.resources
                    .getDimension(R.dimen.substrate_media_horizontal_offset)
                    .toInt()
                layoutParams.marginStart = offset
                layoutParams.marginEnd = offset

                mediaView.layoutParams = layoutParams

                binding.blockContainer.addView(mediaView)

                mediaView.setSpoilerVisible(blockIsSpoiler)
            }

            // The top margin comes from the calculator in dp, converted to pixels. It is skipped
            // if the root's layout params are not margin params.
            val params = binding.rootLayout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = blockOffsetCalculator.offset.dpToPxInt(context)
        }

        fun setMedia(mediaList: List<MediaItem>?) {
            // A null list gives false here, matching the multi branch in initBlock.
            val singleMedia = mediaList?.size == 1
            if (singleMedia) {
                val media = mediaList.first()
                findBlockView<SubstrateMediaView>("backgroundedMedia")?.let {
                    val offset =
                        context.resources.getDimension(R.dimen.substrate_media_horizontal_offset)
                            .toInt()
                    val totalHorizontalOffset = offset * 2

                    val width = context.resources.displayMetrics.widthPixels
                    // For example, a 1080 px screen with a 32 px offset gives 1080 - 64 = 1016 px
                    // as maxWidth.
                    val parentWidth = width - totalHorizontalOffset
                    it.bind(
                        mediaItem = media,
                        maxWidth = parentWidth,
                        longClickListener = this@EntryMediaListItem.longClickListener,
                        clickListener = null,
                        playClickListener = null,
                    )
                }
            } else {
                // If initBlock did not add a view tagged "media", or it is another type, the media
                // are not set.
                val mediaView = findBlockView<View>("media")
                (mediaView as? OsnovaMediaView)?.let {
                    it.customMediaLongClickListener = longClickListener
                    it.setMedias(mediaList)
                }
            }
        }

        override fun startPlayback() {
            // Only the first playable starts; with no playable children this does nothing.
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }
    }

    /**
     * Receives the block id, despite the parameter name.
     */
    interface Listener {
        fun onItemClick(position: Int)
    }
}
