/*
 * Wraps a sorting selector row whose root view is a FeedSortingView. On bind, the titles, selected
 * index and listener are passed to that view through the holder. Equality and hashing cover the
 * selected position and the title contents but not the listener. Diffing follows the same pattern
 * as the other rows: equal items report equal content, and differing ones report that no payload
 * can be computed.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.databinding.ListitemFeedSortingBinding
import ru.galnelio.osnova.view.widget.FeedSortingView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class FeedSortingListItem(
    val currentSortingPosition: Int,
    val titles: Array<String>,
    val listener: Listener
) : ListItem {
    override val uid: AdapterUid get() =
        AdapterUid(-666494596)

    override fun canRecycle(): Boolean = false

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(
            ListitemFeedSortingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        holder.setTitles(titles)
        holder.setCurrentPosition(currentSortingPosition)
        holder.setClickListener(listener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and any subclass instance.
        if (javaClass != other?.javaClass) return false

        other as FeedSortingListItem

        if (currentSortingPosition != other.currentSortingPosition) return false
        // contentEquals compares elements, because array equality in Kotlin is reference identity.
        if (!titles.contentEquals(other.titles)) return false

        return true
    }

    /**
     * The cast assumes the other item is also a sorting row. Any change in position or titles
     * gives CalculateImpossible.
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        return PayloadResultBuilder().apply {
            val newItem = item as FeedSortingListItem

            if (this@FeedSortingListItem == newItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }

            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results
    }

    override fun hashCode(): Int {
        var result = currentSortingPosition
        // contentHashCode keeps the hash consistent with the contentEquals check in equals.
        result = 31 * result + titles.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the elements instead of the array's identity hash.
        val titles = titles.contentToString()
        return StringBuilder()
            .append("FeedSortingListItem(")
            .append("currentSortingPosition=").append(currentSortingPosition)
            .append(", titles=").append(titles)
            .append(", listener=").append(listener)
            .append(")")
            .toString()
    }

    /**
     * Extending the view's listener lets this listener be handed straight to the root view.
     */
    interface Listener: FeedSortingView.Listener

    class ViewHolder(val binding: ListitemFeedSortingBinding) : BaseViewHolder(binding.root) {
        fun setClickListener(listener: Listener) = binding.root.setClickListener(listener)
        fun setCurrentPosition(position: Int) {
            // Negative positions are clamped to 0, so -1 selects the first title; larger values
            // pass through unchanged.
            binding.root.currentPosition = max(0, position)
        }

        fun setTitles(titles: Array<String>) {
            binding.root.titles = titles
        }
    }
}
