/*
 * Renders a footer row under a feed entry whose height depends on whether the entry has blocks,
 * and turns a click into a listener call carrying the entry's key. When the differ finds that the
 * entry changed, calculatePayloads emits a ChangedEntry payload. handlePayloads routes that
 * payload to updateWithChangedEntry, which swaps the stored entry and reruns updateHolder instead
 * of doing a full rebind. The ViewHolder keeps the click action and exposes a keyed tag and
 * onClick through OsnovaRecyclerView.Clickable.
 */
package ru.galnelio.osnova.view.listitem.entry.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import java.util.Objects

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.osnova.databinding.ListitemEmptyPostFeedFooterBinding
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class EmptyPostFeedFooterListItem(
    var entry: EntryPojoMini,
    val listener: Listener
) : ListItem {

    fun interface Listener {
        fun onEntryClick(entry: EntryObject?)
    }

    /**
     * Every batch of payloads is flattened into one list, and only ChangedEntry payloads are sent
     * to updateWithChangedEntry.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean =
        handlePayloads(holder as ViewHolder, payloads.flatten()) { onChange<ChangedEntry>(::updateWithChangedEntry) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyPostFeedFooterListItem) return false
        if (entry != other.entry) return false
        // The listener is part of equality, so the same entry with a different listener object
        // counts as a different item.
        if (listener != other.listener) return false
        return true
    }

    /**
     * Keyed by entryId only, so a changed entry with the same id is treated as the same row and
     * diffed for its content.
     */
    override val uid get() = AdapterUid(-656627254, entry.entryId.toLong())

    override fun calculatePayloads(newItem: DifferListItem) =
        PayloadResultBuilder().apply {
            newItem as EmptyPostFeedFooterListItem
            when {
                // Any difference in the entry becomes a Change payload carrying the new entry;
                // when there is no difference, the builder falls back to IsContentEquals below.
                entry != newItem.entry -> {
                    addResult(PayloadResult.Change(ChangedEntry(newItem.entry)))
                }
            }

            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + entry.hashCode()
        result = 31 * result + listener.hashCode()
        return result
    }

    override fun canRecycle(): Boolean = false

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemEmptyPostFeedFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, listener)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        updateHolder(holder as ViewHolder)
    }

    fun updateHolder(holder: ViewHolder) {
        val height = when {
            // The height is 16 dp when the entry has any blocks and 12 dp otherwise; it is
            // converted by dpToPxFloatSystem and truncated to an Int.
            entry.blocks.isNotEmpty() -> 16f
            else -> 12f
        }
        holder.binding.root.updateLayoutParams { this.height = height.dpToPxFloatSystem().toInt() }
        holder.bindItemView(entry.entryId, entry.inAppTagName)
    }

    private fun updateWithChangedEntry(holder: ViewHolder, payload: ChangedPayload): Boolean {
        payload as ChangedEntry

        // The stored entry must be replaced before updateHolder runs, because updateHolder reads
        // entry for both the height and the click binding.
        entry = payload.value
        updateHolder(holder)

        return true
    }

    override fun toString(): String {
        return "EmptyPostFeedFooterListItem(entry=$entry, listener=$listener)"
    }

    data class ChangedEntry(
        val value: EntryPojoMini
    ) : ChangedPayload

    class ViewHolder(
        val binding: ListitemEmptyPostFeedFooterBinding,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(binding.root), OsnovaRecyclerView.Clickable {

        private var entryClick: (() -> Unit)? = null

        init {
            // The plain tag holds the holder itself, while the clickable id lives under a separate
            // keyed tag set in bindItemView.
            itemView.tag = this
        }

        /**
         * bindItemView must run before this is read: the keyed tag is null until then, and the
         * cast to Int would throw.
         */
        override val tag: Int get() {
            return itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as Int
        }

        override fun onClick() {
            entryClick?.invoke()
        }

        fun bindItemView(entryId: Int, repoTag: String) {
            itemView.setTag(
                R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG,
                Objects.hash(entryId)
            )
            // The lambda captures the id and tag from the latest bind, so after a rebind with a
            // changed entry, a click reports the new values.
            entryClick = { notifyEntryClick(entryId, repoTag) }
        }

        private fun notifyEntryClick(entryId: Int, repoTag: String) {
            listener.onEntryClick(
                EntryObject(
                    EntryKey(entryId, repoTag),
                    Action.NONE,
                    null
                )
            )
        }
    }
}
