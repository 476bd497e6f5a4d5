/*
 * One app-icon tile showing an icon drawable and a title from resources, with a lock mark for
 * locked icons. The checked tile gets a 2dp stroke whose color follows the dynamic accent. Taps
 * report the tile's iconId to Listener. The item never changes isChecked itself, so moving the
 * selection needs new Data to be bound. It is a plain class that does not override
 * calculatePayloads.
 */
package ru.galnelio.osnova.view.listitem

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemIconAppBinding

class AppIconListItem(

    val data: Data,

    val listener: Listener

): ListItem {

    /**
     * The listener receives iconId rather than an adapter position, so the handler does not depend
     * on list order.
     */
    interface Listener {
        fun onIconSelected(iconId: Int)
    }

    data class Data(
        val iconId: Int,
        @DrawableRes val drawableResId: Int,
        @StringRes val titleResId: Int,
        val isChecked: Boolean,
        val isLocked: Boolean,
        val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    )

    /**
     * Every tile gets the same uid.
     */
    override val uid: AdapterUid get() = AdapterUid(313425456)

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = ListitemIconAppBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        val context = holder.binding.root.context
        // ContextCompat.getDrawable may return null, and setImageDrawable(null) leaves the icon
        // empty.
        val drawable = ContextCompat.getDrawable(context, data.drawableResId)
        val title = context.getString(data.titleResId)

        holder.binding.title.text = title
        holder.binding.icon.setImageDrawable(drawable)
        // The lock is hidden again for unlocked icons, which matters when the view holder is
        // reused.
        holder.binding.lockIcon.isVisible = data.isLocked

        holder.binding.iconMainContainer.let {
            // The stroke color follows accent on every tile, but it shows only where the width
            // below is non-zero.
            it.bindUpdate(data.dynamicColors) { view ->
                (view as MaterialCardView).setStrokeColor(ColorStateList.valueOf(accent))
            }
            // Width 0 hides the stroke on unchecked tiles, and the checked tile gets 2dp, which is
            // 6px at density 3.
            it.strokeWidth = if (data.isChecked) 2.dpToPxInt(context) else 0
        }
        // Only the inner icon container takes taps, not the whole row.
        holder.binding.iconContainer.setOnClickListener { listener.onIconSelected(data.iconId) }
    }

    class ViewHolder(val binding: ListitemIconAppBinding) : RecyclerView.ViewHolder(binding.root)

}
