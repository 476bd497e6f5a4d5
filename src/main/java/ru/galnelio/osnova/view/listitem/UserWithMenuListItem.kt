/*
 * Shows a user or subsite row with an avatar, a name, a tap target and a menu button, using a view
 * binding. The listener is stored inside Data, so it takes part in equality, hashCode and diffing
 * together with the displayed fields. Tapping the row reports the subsite id, and both menu
 * containers report the id with the touch point. Equal data reports IsContentEquals and anything
 * else reports CalculateImpossible.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.fallback
import coil3.request.placeholder
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemWithMenuUserBinding
import ru.galnelio.osnova.ktx.setTouchPointClickListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class UserWithMenuListItem(val data: Data) : ListItem {

    /**
     * Because listener is a field of this data class, items built with different listener objects
     * are unequal even when every shown field matches.
     */
    data class Data(
        val subsiteId: Int,
        val avatarUrl: String?,
        val name: String?,
        val listener: Listener
    )

    interface Listener {
        fun onSubsiteClick(subsiteId: Int)
        fun onMenuOpen(subsiteId: Int, point: Point?)
    }

    class ViewHolder(val binding: ListitemWithMenuUserBinding) : BaseViewHolder(binding.root)

    override val uid: AdapterUid get() {
        /**
         * The uid is a constant with no subsiteId, so every instance has the same uid whatever
         * user it shows.
         */
        return AdapterUid(-2094846659)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(ListitemWithMenuUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        // The placeholder shows while the image loads, and the fallback shows when avatarUrl is
        // null.
        holder.binding.avatarImage.load(data.avatarUrl) {
            fallback(R.drawable.osnova_common_circle_placeholder)
            placeholder(R.drawable.osnova_common_circle_placeholder)
        }

        // A null name sets null text, which the TextView shows as empty.
        holder.binding.titleText.text = data.name

        holder.itemView.setOnClickListener { data.listener.onSubsiteClick(data.subsiteId) }

        // Both containers open the same menu and pass the touch point, which the Listener
        // signature allows to be null.
        holder.binding.menuTapContainer.setTouchPointClickListener { point ->
            data.listener.onMenuOpen(data.subsiteId, point)
        }

        holder.binding.menuImageContainer.setTouchPointClickListener { point ->
            data.listener.onMenuOpen(data.subsiteId, point)
        }
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserWithMenuListItem) {
            return false
        }
        if (data != other.data) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return "UserWithMenuListItem(data=$data)"
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // For example, the same subsiteId with a changed name fails equality and reports
        // CalculateImpossible.
        if (equals(newItem as UserWithMenuListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is unchanged
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }
}
