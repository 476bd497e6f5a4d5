/*
 * Wraps one subsite's state as a list row drawn by a SubsiteItemView, and sends item and subscribe
 * clicks to an optional listener with the subsite id. bindViewHolder pushes the whole state into
 * the view. When the list is diffed, a subscription flip on the same id becomes a
 * ChangedSubscribedStatePayload, and handlePayloads applies it by setting the new state on the
 * existing view. Every other case is reported as CalculateImpossible.
 */
package ru.galnelio.osnova.view.listitem

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemState
import ru.galnelio.osnova.view.widget.blocks.subsiteItem.SubsiteItemView

class SubsiteItemListItem(val data: Data) : ListItem {

    var listener: Listener? = null

    data class Data(val state: SubsiteItemState)

    interface Listener {
        fun onSubscriptionToggle(id: Long)
        fun onSubsiteClick(id: Long)
    }

    override val uid: AdapterUid get() {
        // The first argument is the same for every instance of this class, so rows are told apart
        // by the subsite id alone.
        return AdapterUid(-1796531036, data.state.id.toLong())
    }

    class ViewHolder(val view: SubsiteItemView) : RecyclerView.ViewHolder(view)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(SubsiteItemView(parent.context, null, 0))
    }

    /**
     * The listener field is read when the click happens, not when the row is bound, so a listener
     * assigned later still gets events; while it is null, clicks are dropped.
     */
    private val viewListener = object : SubsiteItemView.Listener {
        override fun onItemClick() {
            listener?.onSubsiteClick(data.state.id.toLong())
        }

        override fun onSubscribeClick() {
            listener?.onSubscriptionToggle(data.state.id.toLong())
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        holder.view.setData(data.state)
        holder.view.setListener(viewListener)
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as SubsiteItemListItem
        // Only this exact case yields a payload: for example, id 5 going from subscribed false to
        // true gives a Change carrying the new state. A changed id, any other field change, or
        // identical state all fall to CalculateImpossible.
        if (newItem.data.state.subscribed != data.state.subscribed &&
            newItem.data.state.id == data.state.id
        ) {
            builder.addResult(PayloadResult.Change(ChangedSubscribedStatePayload(newItem.data.state)))
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        // Nothing reported means the content is unchanged
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        payloads: ArrayList<List<PayloadResult>>
    ): Boolean {
        // Subscription state changes are applied without a full rebind
        return handlePayloads(holder as ViewHolder, payloads.flatten()) {
            // Payload lists from several diffs are flattened into one, and only
            // ChangedSubscribedStatePayload entries are routed to updateWithChangedState.
            onChange<ChangedSubscribedStatePayload>(::updateWithChangedState)
        }
    }

    private fun updateWithChangedState(
        holder: ViewHolder,
        item: ChangedPayload
    ): Boolean {
        // The whole new state is set on the view, not just the subscribed flag; returning true
        // marks the payload as handled.
        holder.view.setData((item as ChangedSubscribedStatePayload).state)
        return true
    }

    data class ChangedSubscribedStatePayload(val state: SubsiteItemState) : ChangedPayload
}
