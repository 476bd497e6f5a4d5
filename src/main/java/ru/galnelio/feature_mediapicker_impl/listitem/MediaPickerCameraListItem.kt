/*
 * Represents the camera tile in the picker's RecyclerView. Binding only routes taps on the card to
 * the Listener, whose default implementation does nothing. For diffing, every camera item shares
 * one constant uid and is always reported as impossible to diff by payload, so a changed camera
 * item is fully rebound.
 */
package ru.galnelio.feature_mediapicker_impl.listitem

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.feature_mediapicker_impl.databinding.ListitemMediaPickerCameraBinding

internal class MediaPickerCameraListItem(
    val listener: Listener = object : Listener {
        override fun onClick() {}
    },
) : ListItem {

    interface Listener {

        fun onClick()
    }

    // The uid is constant with default ids, so every camera item counts as the same list entry.
    override val uid: AdapterUid
        get() = AdapterUid(-367006211)

    // The cast throws if the differ pairs this item with another type, so the uid must match only
    // camera items. The returned list always holds just CalculateImpossible.
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val payloadBuilder = PayloadResultBuilder()
        val item = newItem as MediaPickerCameraListItem

        payloadBuilder.addResult(PayloadResult.CalculateImpossible)

        val results = payloadBuilder.results
        if (results.isEmpty()) {
            payloadBuilder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemMediaPickerCameraBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        // Setting the click listener on each bind replaces the one left by an earlier bind on a
        // recycled holder.
        holder.binding.cardView.setOnClickListener { listener.onClick() }
    }

    class ViewHolder(val binding: ListitemMediaPickerCameraBinding) :
        RecyclerView.ViewHolder(binding.root)
}
