/*
 * A RecyclerView row with an optional icon and a title taken from a string or a string resource,
 * plus text color, ellipsizing, clickability and a click handler. Data compares only its display
 * fields, and calculatePayloads builds on that: it reports equal content when Data matches and
 * asks for a full rebind otherwise. The uid picks one of two view types by whether an icon is set.
 * bindViewHolder checks that same type to decide whether to set title padding.
 */
package ru.galnelio.osnova.view.listitem

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class ActionTextListItem(

    val data: Data

) : ListItem {

    /**
     * A value of -1 in iconRes or textRes means unset. A non-empty text wins over textRes.
     */
    data class Data(

        @DrawableRes val iconRes: Int = -1,

        val text: String? = null,

        @StringRes val textRes: Int = -1,

        @ColorRes val textColorRes: Int = R.color.osnova_theme_skins_TextPrimaryDefault,

        val titleEllipsize: TextUtils.TruncateAt? = null,

        val clickable: Boolean = true,

        val onClick: () -> Unit = {}

    ) {
        // onClick is left out of equality and hashing
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            // This smart-cast is reached only after the class check above, so it cannot throw.
            other as Data

            return iconRes == other.iconRes &&
                text == other.text &&
                textRes == other.textRes &&
                textColorRes == other.textColorRes &&
                titleEllipsize == other.titleEllipsize &&
                clickable == other.clickable
        }

        override fun hashCode(): Int {
            // the factors of 961 stand for the icon, iconLink and subtitle slots, which are always null
            var result = iconRes * 961
            // Text is added here without a 31 factor, unlike the steps that follow. Fields left
            // out of equals, such as onClick, must stay out of this sum too.
            result += text?.hashCode() ?: 0
            result = 31 * result + textRes
            result = 961 * result + textColorRes
            result = 31 * result + (titleEllipsize?.hashCode() ?: 0)
            result = 31 * result + clickable.hashCode()
            return result
        }

        override fun toString(): String =
            "Data(icon=null, iconRes=$iconRes, iconLink=null, text=$text, textRes=$textRes, subtitle=null, " +
                "textColorRes=$textColorRes, titleEllipsize=$titleEllipsize, clickable=$clickable, onClick=$onClick)"
    }

    override val uid: AdapterUid get() {
        // rows with and without an icon get different ids
        val type = if (data.iconRes == -1) {
            1291561149
        } else {
            -1913769285
        }
        return AdapterUid(type)
    }

    /**
     * Rows always allow view holder reuse.
     */
    override fun canRecycle(): Boolean = true

    /**
     * The layout is inflated with attachToRoot false, because RecyclerView attaches the view
     * itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.listitem_action_text, parent, false)
        return ViewHolder(v)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val context = holder.itemView.context
        val icon = data.iconRes
        val text = data.text
        // The icon view is looked up on each bind because the holder keeps no view references.
        if (icon != -1) {
            val iconView = holder.itemView.findViewById<AppCompatImageView>(R.id.icon)
            iconView.setImageResource(icon)
            iconView.visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.icon)?.visibility = View.GONE
        }
        val title = holder.itemView.findViewById<MaterialTextView>(R.id.title)
        // An empty or null text falls back to textRes. The title is set only when one of the two
        // is present.
        if(!text.isNullOrEmpty()) {
            title.text = text
        } else {
            data.textRes.takeIf { it != -1 }?.let { title.setText(it) }
        }
        // Null turns ellipsizing off, which also clears a mode left by an earlier bind of this
        // reused view.
        title.ellipsize = data.titleEllipsize
        title.setTextColor(ContextCompat.getColor(context, data.textColorRes))
        // Only icon rows get padding: 34dp at the start to clear the icon and 15dp at the end.
        // Iconless rows do not set padding here.
        if (uid.viewType == -1913769285) {
            title.setPadding(
                holder.itemView.findViewById<AppCompatImageView>(R.id.icon)!!.let {
                    if (it.visibility == View.VISIBLE) {
                        // dpToPxInt scales by screen density, so 34dp at density 2 is 68px.
                        34.dpToPxInt(context)
                    } else {
                        15.dpToPxInt(context)
                    }
                },
                0,
                15.dpToPxInt(context),
                0
            )
        }
        // The listener calls this item's onClick, so binding a newer item replaces the handler on
        // the reused view.
        holder.itemView.setOnClickListener { data.onClick() }
        // Set after the listener, which would make the view clickable again.
        holder.itemView.isClickable = data.clickable
    }

    /**
     * Because equals skips onClick, a new item that differs only in its handler counts as equal
     * content.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        // Throws ClassCastException if this item is compared with an item of another type.
        newItem as ActionTextListItem
        if (this == newItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    /**
     * Adds nothing to BaseViewHolder, because bindViewHolder finds its views by id each time.
     */
    class ViewHolder(containerView: View) : BaseViewHolder(containerView)

}
