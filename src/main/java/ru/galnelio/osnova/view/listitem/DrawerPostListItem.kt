/*
 * Builds a drawer row that holds a post button and passes clicks on it to an assignable listener.
 * The holder's init styles the button stroke once per created holder, using a boolean resource.
 * bindViewHolder only attaches the click forwarder, so a recycled holder keeps that styling. The
 * item reports itself as not enabled and uses view type 32.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.common.R.bool
import ru.galnelio.osnova.databinding.ListitemPostBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class DrawerPostListItem : OsnovaListItem {

    /**
     * When this is null, taps on the post button are ignored.
     */
    var clickListener: View.OnClickListener? = null

    override val viewType = 32

    override fun isEnabled() = false

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The cast assumes the holder came from this class's createViewHolder; any other holder type
     * throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
        with(binding) {
            // The listener is read at click time, so a later assignment still takes effect
            postButton.setOnClickListener { clickListener?.onClick(it) }
        }
    }

    private class ViewHolder(val binding: ListitemPostBinding) : BaseViewHolder(binding.root) {
        init {
            // With the flag on, the stroke is 1 dp rounded to whole pixels; with it off, the width
            // is 0.
            binding.postButton.strokeWidth = if (context.resources.getBoolean(bool.show_settings_button_stroke)) 1.dipToPxInt(context) else 0
            // The colour depends on the same flag, so a disabled stroke also gets a transparent
            // colour.
            binding.postButton.strokeColor = ContextCompat.getColor(context,
                if (context.resources.getBoolean(bool.show_settings_button_stroke)) R.color.osnova_theme_skins_SettingsButtonStroke
                else android.R.color.transparent)
        }
    }
}
