/*
 * Describes a loading row identified by key. It inflates the loader layout and compares rows by
 * key alone.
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
import ru.galnelio.osnova.databinding.ListitemLoaderBinding

class LoaderListItem(val key: String) : ListItem {

    /**
     * The fixed first part is the same for every loader, and the second is key.hashCode(). Loaders
     * with different keys therefore get different uids unless their hash codes collide.
     */
    override val uid: AdapterUid get() {
        return AdapterUid(
            -866036596,
            key.hashCode().toLong()
        )
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> =
        PayloadResultBuilder().apply {
            // newItem must be a LoaderListItem or the cast throws. Only the key is compared, so
            // two loaders with the same key count as equal content.
            if (key == (newItem as LoaderListItem).key) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }
            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results

    /**
     * The binding is not kept; the holder keeps only its root view.
     */
    class ViewHolder(binding: ListitemLoaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val vh = ViewHolder(ListitemLoaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))

        return vh
    }
}
