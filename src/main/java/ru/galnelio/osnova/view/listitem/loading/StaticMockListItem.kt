/*
 * Builds a placeholder list row for one StaticMockView.Type, showing a StaticMockView populated
 * for that type. The uid, equality and hash code all come from type alone, so two items of the
 * same type count as the same row with unchanged content. Rows of different types count as
 * different rows. The row turns off animation and recycling through the ListItem flags.
 */
package ru.galnelio.osnova.view.listitem.loading

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.view.widget.mock.StaticMockView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class StaticMockListItem(
    internal val type: StaticMockView.Type,
) : ListItem {

    /**
     * The when is exhaustive over the enum and maps each type to its own distinct constant. Items
     * of one type therefore share a uid, and items of different types never do.
     */
    override val uid: AdapterUid = AdapterUid(
        when (type) {
            StaticMockView.Type.Blog -> -826218260
            StaticMockView.Type.Comment -> 1561181365
            StaticMockView.Type.Notification -> -1095612363
            StaticMockView.Type.Post -> -825798166
            StaticMockView.Type.Subsite -> -1256829987
            StaticMockView.Type.PostDraft -> 918134508
            StaticMockView.Type.SubsiteBlock -> -795516533
            StaticMockView.Type.TitleBlock -> 1566828316
        }
    )

    class ViewHolder(
        containerView: View,
    ) : BaseViewHolder(containerView)

    override fun canAnimate() = false

    override fun canRecycle() = false

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        // The view is built in code rather than inflated, so layout params are set here: full
        // width, and height that wraps the mock content.
        return ViewHolder(StaticMockView(context).apply {
            populate(type)
            layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT,
            )
        })
    }

    /**
     * Equality checks only type, which matches hashCode below so equal items hash alike.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is StaticMockListItem -> false
        type != other.type -> false
        else -> true
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> = PayloadResultBuilder().apply {
        // The differ must pass another StaticMockListItem here, or the cast throws.
        val newListItem = newItem as StaticMockListItem
        // Matching uids mean matching types, so the content counts as equal. A different uid
        // reports CalculateImpossible instead of computing a payload.
        when (uid) {
            newListItem.uid -> addResult(PayloadResult.IsContentEquals)
            else -> addResult(PayloadResult.CalculateImpossible)
        }
        if (results.isEmpty()) {
            addResult(PayloadResult.IsContentEquals)
        }
    }.results

    override fun hashCode(): Int {
        return type.hashCode()
    }

    override fun toString(): String {
        return "StaticMockListItem(type=$type)"
    }

    companion object
}
