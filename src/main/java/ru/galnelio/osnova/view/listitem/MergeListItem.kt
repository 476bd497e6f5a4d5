/*
 * Builds a list row that stacks several child list items inside one container view, creating and
 * binding each child through the child's own createViewHolder and bindViewHolder. When the row
 * sits in a horizontal scroller, createViewHolder fixes the row width to the parent's measured
 * width less 24dp, falling back to the last width it computed. bindViewHolder hands the child list
 * to the holder, which rebuilds the child views only when the list's hashCode changes. Equality
 * and hashing cover the child list and the scroll flag, so diffing relies on the children's own
 * equals.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemMergeBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class MergeListItem(
    val items: ArrayList<ListItem>,
    val horizontalScroll: Boolean
) : ListItem {
    /**
     * Identity depends only on horizontalScroll, so all merge rows with the same flag share a uid,
     * whatever their children.
     */
    override val uid: AdapterUid
        get() = AdapterUid(1081084031, optionalId = horizontalScroll.hashCode().toLong())

    /**
     * Width last applied in createViewHolder, used when the parent has not been measured yet;
     * starts at 0.
     */
    var lastWidth = 0

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + horizontalScroll.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergeListItem) return false
        if (items != other.items) return false
        if (horizontalScroll != other.horizontalScroll) return false

        return true
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // newItem must be a MergeListItem, or the cast throws ClassCastException.
        if (this == newItem as MergeListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is treated as unchanged
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemMergeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (horizontalScroll) {
            // Example: a parent measured at 1080 px, where 24dp converts to 72 px, gives 1008. An
            // unmeasured parent reports 0, so the result is negative and lastWidth is used
            // instead.
            val parentWidth = parent.measuredWidth - dpToPxInt(24, parent.context)
            val childWidth = if (parentWidth > 0) parentWidth else lastWidth
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
                this.width = childWidth
            }
            // Stored even when the value came from lastWidth, so later holders reuse the same
            // width.
            lastWidth = childWidth
        }
        return ViewHolder(binding)
    }
    /**
     * Passes this item's children to the holder, which may skip the rebuild; see setItems.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).setItems(items)
    }

    override fun toString(): String {
        return "MergeListItem(" +
            "items=$items, " +
            "isInHorizontalScroll=$horizontalScroll" +
            ")"
    }

    inner class ViewHolder(val binding: ListitemMergeBinding) : BaseViewHolder(binding.root) {
        /**
         * Hash of the list last rendered, 0 before the first call.
         */
        var hash = 0

        fun setItems(items: List<ListItem>) {
            val hashBefore = items.hashCode()
            // An equal hash keeps the current child views as they are. An empty ArrayList hashes
            // to 1, so even an empty first list gets past this check and clears the container.
            if (hash == hashBefore) return
            hash = hashBefore

            with(binding.root) {
                // Old child views are dropped and rebuilt from scratch, one new holder per child,
                // rather than being reused.
                removeAllViews()
                items.forEach {
                    val holder = it.createViewHolder(binding.root)
                    it.bindViewHolder(holder)
                    // Each child fills the container width and takes the height its own content
                    // needs.
                    addView(
                        holder.itemView,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    )
                }
            }
        }
    }
}
