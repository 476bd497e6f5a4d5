/*
 * Backs a profile row with ListitemProfileBinding under a fixed adapter id. createViewHolder
 * inflates the binding and wraps it in ViewHolder, and bindViewHolder casts the holder back to
 * that class. The row opts out of recycling, and calculatePayloads reports content equality by
 * class, as the other rows here do.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemProfileBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ProfileListItem : ListItem {
    override val uid: AdapterUid get() = AdapterUid(-1723403216)
    /**
     * Always false, unlike MockListItem, where only Comment opts out.
     */
    override fun canRecycle(): Boolean = false

    /**
     * Keeps the binding so bindViewHolder can reach the inflated views after the cast.
     */
    class ViewHolder(val binding: ListitemProfileBinding) : BaseViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder.itemView.context
        holder as ViewHolder
        // There is no subsite to bind
        throw NullPointerException()
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // Any two ProfileListItems are equal, so this adds IsContentEquals; another item type
        // fails the cast with ClassCastException.
        if (equals(newItem as ProfileListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ProfileListItem
    }

    // There is no subsite to hash
    override fun hashCode(): Int = throw NullPointerException()

    /**
     * Returns fixed text; the class has no fields to print.
     */
    override fun toString(): String = "ProfileListItem(subsite=null, listener=null, auth=null)"
}
