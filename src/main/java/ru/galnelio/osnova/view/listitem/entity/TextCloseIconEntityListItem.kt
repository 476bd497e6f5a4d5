/*
 * A header row with a title and a close button that calls Listener.onClose. The uid is a fixed
 * pair that does not depend on data, so every instance shares it. Equality and hash come from
 * Data, which compares the title and the listener.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.databinding.ListitemEntityTextCloseIconBinding

class TextCloseIconEntityListItem(val data: TextCloseIconEntityListItem.Data) : ListItem {
    override val uid: AdapterUid
        get() = AdapterUid(-1239680574, 375747146)

    /**
     * The generated equals compares titleText and listener, the same two fields mixed into the
     * custom hashCode.
     */
    data class Data(val titleText: Text.Resource, val listener: Listener) {
        override fun hashCode(): Int {
            // Fixed seed stands for the constant entity key
            return (-1236740362 + titleText.hashCode()) * 31 + listener.hashCode()
        }

        override fun toString(): String {
            // The entity key shown here is literal text, not a field.
            return "Data(entityKey=close_sheet_entity_key, titleText=$titleText, listener=$listener)"
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemEntityTextCloseIconBinding.inflate(
            /* inflater = */ LayoutInflater.from(parent.context),
            /* parent = */ parent,
            /* attachToParent = */ false
        )

        return ViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        // The Text.Resource is resolved against the root view's resources at bind time.
        viewHolder.binding.titleTextView.text = data.titleText.resolve(viewHolder.binding.root.resources)
        // Set on each bind, so a recycled holder calls the current item's listener.
        viewHolder.binding.closeButton.setOnClickListener {
            data.listener.onClose()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextCloseIconEntityListItem) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "TextCloseIconEntityListItem(data=$data)"
    }

    class ViewHolder internal constructor(
        val binding: ListitemEntityTextCloseIconBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Declared as a fun interface, so callers can pass a lambda as the listener.
     */
    fun interface Listener {
        fun onClose()
    }
}
