/*
 * Adapts a TitleButtonView into a RecyclerView row keyed by an entity key string. The adapter
 * takes the row's uid from that key and compares whole Data objects to decide whether a rebind is
 * needed. bindViewHolder copies Data field by field into the view's own Data and routes a click on
 * the whole row to the optional listener, which receives the entity key.
 */
package ru.galnelio.osnova.view.listitem.entity.titleButton

import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.text.Text

class TitleButtonEntityListItem(
    val data: Data
) : ListItem {

    /**
     * Set after construction and read only when a click happens, not at bind time, so assigning it
     * later still affects rows already bound; it is left out of equals and hashCode.
     */
    var listener: Listener? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleButtonEntityListItem) return false
        if (data != other.data) return false
        return true
    }

    /**
     * The first number is fixed for this item type and the second is the hash of the entity key,
     * so two items with the same key share a uid even when their titles differ, and the differ
     * then compares their content.
     */
    override val uid: AdapterUid
        get() = AdapterUid(
            -1145563661,
            data.entityKey.hashCode().toLong()
        )

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        return PayloadResultBuilder().apply {
            newItem as TitleButtonEntityListItem
            // All of the data decides whether the content is the same
            when {
                data == newItem.data -> {
                    addResult(PayloadResult.IsContentEquals)
                }
                else -> {
                    // There is no partial update: any change in Data gives CalculateImpossible
                    // rather than a Change payload.
                    addResult(PayloadResult.CalculateImpossible)
                }
            }

            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = TitleButtonView(parent.context, null, 0)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).view.apply {
            // An empty object is passed because TitleButtonView.Listener declares no methods.
            setListener(object : TitleButtonView.Listener {})
            setContent(data = TitleButtonView.Data(
                titleText = data.title,
                buttonIconRes = data.buttonIconRes,
                titleColor = data.titleColor,
                buttonIconTint = data.buttonIconTint,
                extraTopPaddingDp = data.extraTopPaddingDp
            ))

        }
        // With no listener attached, the safe call makes a click do nothing.
        holder.itemView.setOnClickListener { listener?.onEntityClick(data.entityKey) }
    }

    interface Listener {
        fun onEntityClick(entityKey: String)
    }

    /**
     * Only entityKey feeds the uid while every field feeds equals, so changing a colour or the
     * padding keeps the same uid but makes the content unequal.
     */
    data class Data(
        val entityKey: String,
        val title: Text.Resource,
        val buttonIconRes: Int?,
        @ColorRes val titleColor: Int = R.color.text_primary,
        @ColorRes val buttonIconTint: Int = R.color.icon_default,
        val extraTopPaddingDp: Int = 0
    )

    override fun toString(): String {
        return "TitleButtonEntityListItem(data=$data)"
    }

    class ViewHolder(
        val view: TitleButtonView
    ) : RecyclerView.ViewHolder(view)
}
