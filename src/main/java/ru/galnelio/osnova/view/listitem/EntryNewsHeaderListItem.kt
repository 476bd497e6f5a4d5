/*
 * A RecyclerView header row with a single toggle button, driven by the isExpanded flag fixed at
 * construction. createViewHolder inflates the layout once, and bindViewHolder then picks the
 * button text, the icon and which Listener callback a click fires, all from that same flag.
 * Showing the other state needs a new item instance.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemNewsWidgetHeaderBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import java.util.Locale

class EntryNewsHeaderListItem(
    private val isExpanded: Boolean
) : OsnovaListItem {

    interface Listener {
        fun onExpand()
        fun onCollapse()
    }

    /**
     * Set by the owner after construction. While it is null, clicks are ignored through the safe
     * calls.
     */
    var listener: Listener? = null

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemNewsWidgetHeaderBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * The holder is cast to the private ViewHolder, so it must have come from createViewHolder;
     * any other holder throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        val context = itemView.context
        val hideTextRes = if (isExpanded) R.string.action_expand else R.string.action_collapse
        val hideIconRes = if (isExpanded) R.drawable.osnova_theme_ic_indicator2_down else R.drawable.osnova_theme_ic_indicator2_up
        // The text is lowercased with the device's default locale, so the result can vary by
        // locale.
        val hideText = context.getString(hideTextRes).lowercase(Locale.getDefault())

        (holder as ViewHolder).binding.let {
            it.hideButtonText.text = hideText
            it.hideButtonIcon.setImageResource(hideIconRes)
            it.hideButton.setOnClickListener {
                if (isExpanded) listener?.onExpand()
                else listener?.onCollapse()
            }
        }

    }

    /**
     * Returns a fixed value per item class; the other items in this package return 47 and 48.
     */
    override val viewType: Int get() {
        return 45
    }

    private class ViewHolder(
        val binding: ListitemNewsWidgetHeaderBinding
    ) : BaseViewHolder(binding.root)

}
