/*
 * Shows an entry's bottom bar as a non-clickable list item in one of two variants picked by
 * isBottomItem. Each variant has its own fixed item id and a height of either wrap-content or 52
 * dp. A full bind sets the height, turns off new comments, binds data with the flag false and sets
 * the listener. Partial updates use two methods that share the companion keys. getChangePayload
 * puts in a Bundle only the like and hit values that differ in the newer item. handlePayloads
 * copies those values into data and rebinds with the flag true.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemEntryBottomBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.EntryBottomView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Equality covers data and isBottomItem; listener, declared in the body, is excluded.
 */
data class EntryBottomListItem(
    val data: EntryBottomView.Data,
    val isBottomItem: Boolean
) : OsnovaListItem {
    var listener: EntryBottomView.Listener? = null

    override val viewType: Int
        get() = 39
    /**
     * The two variants get different negative ids, so any two items with the same isBottomItem
     * share an id.
     */
    override val itemId: Long
        get() = if (isBottomItem) -67L else -68L

    /**
     * Depends only on isBottomItem, so changes to the counts in data leave it unchanged.
     */
    override val contentId get() = Objects.hash(isBottomItem)

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemEntryBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, isBottomItem)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val bottomView: View = holder.binding.entryBottomView
        val bottomLayoutParams = bottomView.layoutParams
        // Set again on every bind because both variants share view type 39, so a holder built for
        // one variant can be bound to the other.
        bottomLayoutParams.height = if (!isBottomItem) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            52.dipToPxInt(bottomView.context)
        }
        bottomView.layoutParams = bottomLayoutParams
        holder.binding.entryBottomView.setNewCommentsEnabled(false)
        holder.binding.entryBottomView.bindData(data, false)
        // listener may be null.
        holder.binding.entryBottomView.setListener(listener)
    }

    override val isEnabled get() = false

    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>): Boolean {
        val vh = holder as ViewHolder
        // Only the last payload is examined, and only when it is a Bundle; earlier payloads in the
        // list are ignored.
        if (payloads.isNotEmpty() && payloads.last() is Bundle) {
            val lastPayload = payloads.last() as Bundle
            val hasIsLiked = lastPayload.containsKey(PAYLOAD_IS_LIKES)
            val hasLikesSum = lastPayload.containsKey(PAYLOAD_LIKES_SUMM)
            val hasLikesCount = lastPayload.containsKey(PAYLOAD_LIKES_COUNT)
            val hasHits = lastPayload.containsKey(PAYLOAD_HITS)
            if (hasIsLiked)
                // Writes into data in place, so this item keeps the new values for later full
                // binds.
                data.isLiked = lastPayload.getInt(PAYLOAD_IS_LIKES)
            if (hasLikesSum)
                data.likesSum = lastPayload.getInt(PAYLOAD_LIKES_SUMM)
            if (hasLikesCount)
                data.likesCount = lastPayload.getInt(PAYLOAD_LIKES_COUNT)
            if (hasHits)
                data.hits = lastPayload.getInt(PAYLOAD_HITS)
            // Returns true only if the Bundle held at least one known key; an empty Bundle gives
            // false.
            if (hasIsLiked || hasLikesSum || hasLikesCount || hasHits) {
                vh.binding.entryBottomView.bindData(data, true)
                return true
            }
            return false
        }
        // An empty list or a non-Bundle last payload goes to the default handling.
        return super.handlePayloads(holder, position, payloads)
    }

    /**
     * Values come from item, and nulls are written as 0, e.g. likesSum going from 5 to null puts
     * 0. The Bundle is empty when item is another type or nothing differs.
     */
    override fun getChangePayload(item: OsnovaListItem): Bundle {
        return bundleOf().also {
            if (item is EntryBottomListItem) {
                if (data.isLiked != item.data.isLiked) {
                    it.putInt(PAYLOAD_IS_LIKES, item.data.isLiked ?: 0)
                }
                if (data.likesSum != item.data.likesSum) {
                    it.putInt(PAYLOAD_LIKES_SUMM, item.data.likesSum ?: 0)
                }
                if (data.likesCount != item.data.likesCount) {
                    it.putInt(PAYLOAD_LIKES_COUNT, item.data.likesCount ?: 0)
                }
                if (data.hits != item.data.hits) {
                    it.putInt(PAYLOAD_HITS, item.data.hits ?: 0)
                }
            }
        }
    }

    /**
     * Sets the creating item's height once, and bindViewHolder sets it again for each bound item.
     */
    private class ViewHolder(
        val binding: ListitemEntryBottomBinding,
        isBottomItem: Boolean
    ) : BaseViewHolder(binding.root) {
        init {
            val view: View = binding.entryBottomView
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = if (!isBottomItem) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                52.dipToPxInt(context)
            }
            view.layoutParams = layoutParams
        }
    }

    companion object {
        /**
         * Keys shared by getChangePayload and handlePayloads.
         */
        internal const val PAYLOAD_IS_LIKES = "payload_is_likes"
        internal const val PAYLOAD_LIKES_COUNT = "payload_likes_count"
        internal const val PAYLOAD_LIKES_SUMM = "payload_likes_summ"
        internal const val PAYLOAD_HITS = "payload_hits"
    }
}
