/*
 * Shows one audio embed of an entry as a list item whose holder builds a single AudioBlockView in
 * its container at creation and tags it "audio" so later calls can find it. Binding stores the
 * item on the holder and passes the block, entry id and music connection to that view. It also
 * resizes the view from the thumbnail against the display size. Long clicks go to the listener of
 * whichever item was bound last. Attach and detach both ask the view to refresh its state; on
 * attach the refresh runs 100 ms later.
 */
package ru.galnelio.osnova.view.listitem

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemContainerBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.ktx.calculateBlockHeight
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.view.widget.blocks.AudioBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Being a data class, equality and hashCode come from entryId, block and musicConnection only;
 * listener is declared in the body and takes no part in them.
 */
data class EntryAudioListItem(
    val entryId: Int,
    val block: Embeds.DBBlockAudio?,
    val musicConnection: MusicConnection?
) : OsnovaListItem {
    /**
     * Read through boundItem only when a long click happens, so a listener set after binding still
     * reaches the holder this item was last bound to.
     */
    var listener: MediaLongClickListener? = null

    /**
     * Constant for the class, so a holder created by one audio item can be bound to another, which
     * is why the holder tracks boundItem.
     */
    override val viewType: Int
        get() = 37

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // The tag lookup runs inside the delayed runnable, 100 ms after attach, and a missing
            // view is simply skipped.
            holder.itemView.postDelayed(100) {
                val view = holder.binding.blockContainer.findViewWithTag<AudioBlockView>("audio")
                view?.refreshState()
            }
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Unlike attach, the refresh on detach runs at once.
            val view = holder.binding.blockContainer.findViewWithTag<AudioBlockView>("audio")
            view?.refreshState()
        }
    }

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            // Must come before setBlock, which reads entryId and listener through boundItem;
            // without it a reused holder would keep the values of the item that created it.
            holder.boundItem = this
            holder.setBlock(block, musicConnection)
        }
    }

    /**
     * This is an inner class; init sizes the view from the item that created it, and setBlock
     * reads entryId and the listener from the item bound last.
     */
    private inner class ViewHolder(val binding: ListitemContainerBinding) : BaseViewHolder(binding.root) {
        /**
         * Defaults to the creating item until bindViewHolder replaces it.
         */
        var boundItem: EntryAudioListItem = this@EntryAudioListItem

        init {
            // A null block or thumb yields null width and height, which are passed on to
            // calculateBlockHeight as they are.
            val width = block?.thumb?.width
            val height = block?.thumb?.height
            val screenWidth = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .let { wm -> Point().also { wm.defaultDisplay.getSize(it) }.x }
            // Capped at the display height divided by 1.5 and truncated, e.g. 1920 px gives 1280.
            val maxHeight = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .let { wm -> Point().also { wm.defaultDisplay.getSize(it) }.y }
                .div(1.5f).toInt()

            // The initial height is computed when the holder is created; setBlock resizes the
            // view for each bound item.
            val displayHeight = calculateBlockHeight(width, height, screenWidth, maxHeight)
            val audioView = AudioBlockView(context)
            val display = (audioView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            // Width is the full display width, read again here from the new view's context.
            audioView.setSize(size.x, displayHeight)
            // This tag is the key for the lookups in onViewAttached, onViewDetached and setBlock.
            audioView.tag = "audio"
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 12.dipToPxInt(audioView.context)
                bottomMargin = 12.dipToPxInt(audioView.context)
            }
            audioView.layoutParams = params
            // The view is added only here, once per holder, so binding reuses the same view.
            binding.blockContainer.addView(audioView)
        }

        fun setBlock(block: Embeds.DBBlockAudio?, musicConnection: MusicConnection?) {
            // Repeats the sizing from init for the block being bound, since a reused holder was
            // sized for its creator's thumbnail.
            val screenSize = Point().also { (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(it) }
            val blockHeight = calculateBlockHeight(block?.thumb?.width, block?.thumb?.height, screenSize.x, screenSize.y.div(1.5f).toInt())
            // Depends on init having added the tagged view before any bind.
            binding.blockContainer.findViewWithTag<AudioBlockView>("audio")
                .apply {
                    setSize(screenSize.x, blockHeight)
                    setData(AudioBlockView.Data(block, boundItem.entryId, true, musicConnection))
                    // A new listener object is set on every bind, and it resolves boundItem at
                    // click time.
                    setListener(object : AudioBlockView.Listener {
                        override fun onItemLongClick(item: MediaItem?) {
                            boundItem.listener?.onMediaLongClick(item)
                        }
                    })
                }
        }
    }
}
