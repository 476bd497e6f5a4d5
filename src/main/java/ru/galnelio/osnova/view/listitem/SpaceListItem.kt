/*
 * Draws an empty spacer row that fills the width, with its background colour and height taken from
 * Data. The height comes from the heightRes dimension when heightRes is nonzero, and otherwise
 * from size passed to dpToPxInt. If itemId is null, the uid falls back to a random value made once
 * for each instance, so two spacers built separately get different uids even when their Data
 * matches. canRecycle and canAnimate both return false for every instance.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemSpaceBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class SpaceListItem(val data: Data): ListItem {
    /**
     * This is declared in the body, not the constructor, so the generated equals, hashCode and
     * copy leave it out, and copy() makes a new random value.
     */
    val randomId = UUID.randomUUID().hashCode()
    override val uid: AdapterUid
        get() = AdapterUid(1086936397, data.itemId ?: randomId.toLong())
    override fun canRecycle(): Boolean = false
    override fun canAnimate(): Boolean = false

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // Data class equality compares only data, so two instances whose randomId differs but
        // whose Data matches still report IsContentEquals.
        if (this == newItem as SpaceListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemSpaceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context
        holder as ViewHolder
        holder.itemView.run {
            setBackgroundResource(data.colorRes)

            // getDimension returns a float in pixels that toInt truncates, so 12.7 becomes 12.
            // When heightRes is 0, size is used instead (10 by default).
            val height = when {
                data.heightRes != 0 ->
                    context.resources.getDimension(data.heightRes).toInt()
                else ->
                    dpToPxInt(data.size, context)
            }

            // This relies on the params that inflate set from the parent. If layoutParams were
            // null here, the cast would throw.
            layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                this.height = height
            }
        }
    }

    /**
     * With the default values, the spacer is transparent and gets its height from size, because
     * heightRes is 0.
     */
    data class Data(val size: Int = 10,
               @ColorRes val colorRes: Int = android.R.color.transparent,
               val isVerticalOrientation: Boolean = false,
               @DimenRes val heightRes: Int = 0,
               val itemId: Long? = null)

    class ViewHolder(binding: ListitemSpaceBinding): BaseViewHolder(binding.root)
}
