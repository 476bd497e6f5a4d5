/*
 * Shows an entry's audio block as one list row. Each bind rebuilds the row: it empties the
 * container, creates a fresh AudioBlockView from the block, adds a spoiler overlay only when the
 * block is hidden, and sets the container's top margin from the offset calculator, converted from
 * dp.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemBlockBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.util.block.audioHash
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Audio block of the entry screen: one AudioBlockView, a spoiler overlay when hidden.
 */
data class EntryAudioListItem(
    val entryId: Int,
    val blockId: Int,
    val authorId: Int,
    val authorName: String?,
    val block: Embeds.DBBlockAudio?,
    val hidden: Boolean,
    val offsetCalculator: EntryBlockOffsetCalculator
) : ListItem {
    /**
     * These are declared outside the constructor, so the data class leaves both listeners out of
     * equals and copy.
     */
    var longClickListener: MediaLongClickListener? = null
    var listener: Listener? = null

    /**
     * Rows are matched by block id.
     */
    override val uid: AdapterUid get() = AdapterUid(-1540364712, blockId.toLong())

    /**
     * Equality covers every constructor property, so any change there rebinds the whole row.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        listOf(if (this == newItem) PayloadResult.IsContentEquals else PayloadResult.CalculateImpossible)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(ListitemBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        with(holder as ViewHolder) {
            // Drops the block view of the previous bind, since a recycled holder keeps its
            // children.
            binding.blockContainer.removeAllViews()
            val view = AudioBlockView(context)
            view.listener = object : AudioBlockView.Listener {
                override fun onMediaLongClick(item: MediaItem?) {
                    // The long-click listener is read at click time, and null items are not passed
                    // on.
                    item?.let { longClickListener?.onMediaLongClick(it) }
                }
            }
            // A null block gives a null audio hash.
            view.setData(AudioBlockView.Data(block, entryId, block?.audioHash(blockId), authorId, authorName, true))
            binding.blockContainer.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            // Old spoilers are removed before one may be added, so repeated binds never stack
            // overlays.
            binding.rootLayout.children.filterIsInstance<SpoilerView>().toList().forEach(binding.rootLayout::removeView)
            if (hidden) binding.rootLayout.addView(SpoilerView(context))
            (binding.blockContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = offsetCalculator.offset.dpToPxInt(context)
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Reports this block's id to the listener each time its view leaves the window.
        listener?.onBlockClick(blockId)
    }

    class ViewHolder(val binding: ListitemBlockBinding) : BaseViewHolder(binding.root)

    interface Listener {
        /**
         * Receives the block id, not a position.
         */
        fun onBlockClick(blockIndex: Int)
    }
}
