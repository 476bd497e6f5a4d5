/*
 * Declares a list row that carries no data: it inflates the blocked-user placeholder layout and
 * binds nothing. Its diff result is fixed, because calculatePayloads adds IsContentEquals
 * unconditionally. Any two placeholders are therefore always reported as having equal content.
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
import ru.galnelio.osnova.databinding.ListitemBlockedUserPlaceholderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class BlockedUserPlaceholderListItem : ListItem {

    /**
     * A constant uid with no instance data, so all placeholders share the same uid.
     */
    override val uid: AdapterUid
        get() = AdapterUid(-1097061077)

    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        item as BlockedUserPlaceholderListItem

        // Added on every call, so the list returned below always holds exactly this one result.
        builder.addResult(PayloadResult.IsContentEquals)

        val results = builder.results
        // Nothing was added: treat the content as unchanged
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun createViewHolder(parent: ViewGroup) =
        ViewHolder(ListitemBlockedUserPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The layout is static, so a bind has nothing to set.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) = Unit

    class ViewHolder(binding: ListitemBlockedUserPlaceholderBinding) : BaseViewHolder(binding.root)
}
