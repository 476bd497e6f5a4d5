/*
 * Represents one quiz block of an entry as a RecyclerView row. A full bind rebuilds the row's
 * container with a fresh QuizBlockView, applies the spoiler overlay and top margin, then hands the
 * block data to that view. When the item changes, calculatePayloads compares it with the new item
 * and emits ChangedBlock or ChangedIsHidden. handlePayloads sends those to the two update methods,
 * which adjust only the affected part of the existing view. The payload path relies on the tagged
 * quiz view that an earlier full bind created.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemBlockBinding
import ru.galnelio.osnova.db.Embeds.DBBlockQuiz
import ru.galnelio.osnova.view.listitem.entry.EntryBlockOffsetCalculator
import ru.galnelio.osnova.view.listitem.entry.OffsetCalculator
import ru.galnelio.osnova.view.widget.SpoilerView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class EntryQuizListItem(
    val entryId: Int,
    val blockId: Int,
    val block: DBBlockQuiz,
    val hidden: Boolean
) : ListItem {
    /**
     * Properties declared in the class body are not part of the data class equals, hashCode or
     * copy, so these listeners and the calculator never affect diffing and must be set again on
     * each new instance.
     */
    var listener: Listener? = null
    var quizListener: QuizBlockView.Listener? = null
    var offsetCalculator: EntryBlockOffsetCalculator? = null

    /**
     * The uid depends on blockId, so distinct quiz blocks get distinct uids.
     */
    override val uid: AdapterUid get() = AdapterUid(-151311601, blockId.toLong())

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // A new item of any other type makes this cast throw ClassCastException.
        newItem as EntryQuizListItem

        if (block != newItem.block) builder.addResult(PayloadResult.Change(ChangedBlock(newItem.block)))
        if (hidden != newItem.hidden) builder.addResult(PayloadResult.Change(ChangedIsHidden(newItem.hidden)))

        // This can be added next to Change results, for example when both entryId and hidden
        // differ.
        if (entryId != newItem.entryId || blockId != newItem.blockId) builder.addResult(PayloadResult.CalculateImpossible)

        // With no differences the result is a single IsContentEquals; if only hidden flips from
        // false to true, it is one Change(ChangedIsHidden(true)).
        if (builder.results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return builder.results
    }

    /**
     * Payload batches are flattened, so several queued changes are each handled in order.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean = handlePayloads(holder as ViewHolder, payloads.flatten()) {
        onChange<ChangedIsHidden>(::updateWithChangedIsHidden)
        onChange<ChangedBlock>(::updateWithChangedBlock)
    }

    internal fun updateWithChangedIsHidden(holder: ViewHolder, payload: ChangedPayload): Boolean {
        holder.setupSpoiler((payload as ChangedIsHidden).hidden, offsetCalculator)
        return true
    }

    internal fun updateWithChangedBlock(holder: ViewHolder, payload: ChangedPayload): Boolean {
        holder.setBlock((payload as ChangedBlock).block, entryId)
        return true
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(ListitemBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        // Must run before setBlock, because setBlock looks up the view this creates by its "quiz"
        // tag.
        holder.initBlock()
        holder.setupSpoiler(hidden, offsetCalculator)
        holder.setBlock(block, entryId)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        listener?.onBlockClick(blockId)
    }

    inner class ViewHolder(val binding: ListitemBlockBinding) : BaseViewHolder(binding.root) {

        fun initBlock() {
            with(binding.blockContainer) {
                // Clearing first stops a recycled holder from stacking a second quiz view.
                removeAllViews()

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )

                val quizBlock = QuizBlockView(this@ViewHolder.context)
                quizBlock.tag = "quiz"
                // The listener is read only here, so setting quizListener later does not reach an
                // already bound view.
                quizBlock.listener = quizListener
                addView(quizBlock, params)
            }
        }

        fun setBlock(it: DBBlockQuiz, entryId: Int) {
            // The tag must match the one set in initBlock.
            val quizBlock = binding.blockContainer.findViewWithTag<QuizBlockView>("quiz")
            quizBlock.setData(BlockData(it, entryId, true))
        }

        fun setupSpoiler(hidden: Boolean, blockOffsetCalculator: OffsetCalculator?) {
            // Drop spoiler overlays left over from a previous bind
            val oldSpoilerView = binding.rootLayout.children.filterIsInstance<SpoilerView>().toList()
            // Removing every existing SpoilerView before possibly adding one keeps at most one
            // overlay, whatever the previous state.
            if (oldSpoilerView.isNotEmpty()) oldSpoilerView.forEach { binding.rootLayout.removeView(it) }

            if (hidden) binding.rootLayout.addView(SpoilerView(context))
            val layoutParams = binding.rootLayout.layoutParams
            // If the root has no margin params or there is no calculator, the earlier margin is
            // left unchanged.
            if (layoutParams !is ViewGroup.MarginLayoutParams) return
            if (blockOffsetCalculator == null) return
            // offset is treated as dp and converted to pixels for this device.
            layoutParams.topMargin = blockOffsetCalculator.offset.dpToPxInt(context)
        }
    }

    interface Listener {
        fun onBlockClick(blockId: Int)
    }

    /**
     * Only the new block is carried, and it is applied with the entryId of the item that handles
     * the payload.
     */
    data class ChangedBlock(
        val block: DBBlockQuiz
    ) : ChangedPayload

    data class ChangedIsHidden(
        val hidden: Boolean
    ) : ChangedPayload
}
