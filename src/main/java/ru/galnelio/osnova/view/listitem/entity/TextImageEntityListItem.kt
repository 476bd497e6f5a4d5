/*
 * Shows one list row with an icon, a title, an optional subtitle and optional extra text, and
 * reports row taps to the item's EntityListener with the row's entityKey. createViewHolder
 * inflates the row layout, and bindViewHolder writes every field of Data into that binding, so a
 * recycled holder keeps nothing from its last item. Diffing compares items through Data's
 * hand-written equals. Equal items report their content as unchanged, and any difference asks for
 * a full rebind, because this item defines no partial payload.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.ListitemEntityImageTextBinding

/**
 * Holds one immutable Data, and the item's equality, hash and text form all come from it.
 */
class TextImageEntityListItem(
        val data: Data
) : ListItem {
    /**
     * Inflates with attachToParent false, because RecyclerView attaches the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
                ListitemEntityImageTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    /**
     * The cast requires a holder made by this class's createViewHolder; a holder of another type
     * throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val vh = (holder as ViewHolder)
        val binding = vh.binding
        val d = data

        val additionalText = d.additionalText
        val hasSubtitle = d.subTitleRes != null
        val hasAdditionalText = additionalText != null
        binding.apply {
            iconView.setImageDrawable(
                    ContextCompat.getDrawable(root.context, d.imageRes)
            )
            // A null imageTint sets the tint list to null, which clears any tint left on a
            // recycled icon. Otherwise the Color is resolved against the icon's context into a
            // single-colour list.
            iconView.imageTintList = d.imageTint?.let {
                ColorStateList.valueOf(it.color(iconView.context))
            }
            titleView.text = root.context.getString(d.titleRes)
            titleView.setTextColor(d.titleTextColor.color(iconView.context))
            // Subtitle and extra text are hidden when their value is null, and their text is then
            // set to null as well.
            subtitleView.isVisible = hasSubtitle
            additionalTextView.isVisible = hasAdditionalText
            // getText keeps any styling in the string resource, while the title above goes through
            // getString.
            subtitleView.text = d.subTitleRes?.let {
                root.context.getText(it)
            }
            additionalTextView.text = additionalText?.resolve(root.context.resources)
            // The handler reads listener and entityKey from this item's data when the tap happens.
            root.setDebounceOnClickListener {
                data.listener.onEntityClick(data.entityKey)
            }
        }
    }

    /**
     * The uid is built from the constant alone, so it does not vary with data.
     */
    override val uid: AdapterUid get() = AdapterUid(-1636831193)

    /**
     * The cast throws if the differ passes an item of another class. Example: two items whose Data
     * differ only in subTitleRes are unequal, so the result is CalculateImpossible rather than a
     * partial update.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as TextImageEntityListItem

        // Put your payload code here

        if (equals(newItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }

        //// End payloads code

        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun toString(): String {
        return "TextImageEntityListItem(" +
                "data=$data" +
                ")"
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Returns true only when both objects are of this class and their Data are equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is TextImageEntityListItem) return false

        // Properties
        if (data != other.data) return false

        return true
    }

    /**
     * A plain class whose hand-written toString, hashCode and equals cover all eight properties,
     * so two Data built from the same values compare equal. imageTint and titleTextColor default
     * to colour resources.
     */
    class Data(

            val entityKey: String,

            @DrawableRes
            val imageRes: Int,
            val imageTint: Color? = Color.Resource(
                    R.color.osnova_theme_icon_tint_light
            ),
            val titleTextColor: Color = Color.Resource(
                    R.color.osnova_theme_skins_TextPrimaryDefault
            ),

            @StringRes
            val titleRes: Int,

            @StringRes
            val subTitleRes: Int? = null,
            val additionalText: Text.Plain? = null,
            val listener: EntityListener,
    ) {
        override fun toString(): String {
            return "Data(" +
                    "entityKey=$entityKey, " +
                    "imageRes=$imageRes, " +
                    "imageTint=$imageTint, " +
                    "titleTextColor=$titleTextColor, " +
                    "titleRes=$titleRes, " +
                    "subTitleRes=$subTitleRes, " +
                    "additionalText=$additionalText, " +
                    "listener=$listener" +
                    ")"
        }

        /**
         * Combines the properties with the usual multiply-by-31 step, and null values add 0. It
         * covers the same fields as equals, so equal Data give equal hashes.
         */
        override fun hashCode(): Int {
            var result = entityKey.hashCode()
            result = 31 * result + imageRes
            result = 31 * result + (imageTint?.hashCode() ?: 0)
            result = 31 * result + titleTextColor.hashCode()
            result = 31 * result + titleRes
            result = 31 * result + (subTitleRes?.hashCode() ?: 0)
            result = 31 * result + (additionalText?.hashCode() ?: 0)
            result = 31 * result + listener.hashCode()
            return result
        }

        /**
         * listener is compared with its own equals, so Data holding two distinct listener objects
         * compare unequal unless that listener type defines equality.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is Data) return false

            // Properties
            if (entityKey != other.entityKey) return false
            if (imageRes != other.imageRes) return false
            if (imageTint != other.imageTint) return false
            if (titleTextColor != other.titleTextColor) return false
            if (titleRes != other.titleRes) return false
            if (subTitleRes != other.subTitleRes) return false
            if (additionalText != other.additionalText) return false
            if (listener != other.listener) return false

            return true
        }

        //// End Properties code

    }


    /**
     * Keeps the generated binding so bind code reaches the row's views directly.
     */
    class ViewHolder(
            val binding: ListitemEntityImageTextBinding
    ) : RecyclerView.ViewHolder(binding.root)

}
