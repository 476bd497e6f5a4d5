/*
 * Shows a list row with an optional icon, a title, an optional subtitle and a switch, and reports
 * row taps and switch flips to a Listener keyed by entityKey. bindViewHolder fills every view from
 * Data, sets the switch state while its listener is detached, and tints the switch from
 * dynamicColors. When the differ sees isSwitched change while key, icon, title resource and
 * subtitle stay the same, calculatePayloads emits a SwitchChanged payload. handlePayloads then
 * routes that payload to updateWithChangedIsMuteShown, which sets the switch without a full
 * rebind. The shared onSwitchChecked listener is detached around each programmatic isChecked
 * write, so writes made by the code are not reported to the Listener as flips.
 */
package ru.galnelio.osnova.view.listitem.entity

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.color.Color
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.dynamic_resources.ktx.bindUpdate
import ru.galnelio.osnova.databinding.ListitemEntitySwitchTextBinding

class TextSwitchEntityListItem(
        val data: Data
) : ListItem {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
                ListitemEntitySwitchTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                )
        )
    }

    /**
     * Tells the listener of a flip; a switch the user may not flip is turned back, its state coming
     * from the data.
     */
    private val onSwitchChecked = CompoundButton.OnCheckedChangeListener { switch, isChecked ->
        data.listener.onSwitchChanged(data.entityKey, isChecked)
        if (data.isPreventUserToggle) switch.isChecked = !isChecked
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val vh = (holder as ViewHolder)
        val binding = vh.binding
        val d = data

        val startIconRes: Int? = d.startIcon
        // A null titleRes falls back to titleText.
        val title: String? = d.titleRes?.let(binding.root.context::getString) ?: d.titleText
        // The subtitle view shows when either source is set.
        val hasSubtitle: Boolean = d.subTitleRes != null || d.subTitleText != null

        // subTitleRes wins over subTitleText. With both set, the resource string is shown. With
        // neither set, the text stays null and the view is hidden.
        var subtitleText: String? = d.subTitleText
        d.subTitleRes?.let(binding.root.context::getString)?.let {
            subtitleText = it
        }

        binding.apply {
            // When startIcon is null, the drawable is left as it was and only the view is hidden.
            startIconRes?.let {
                iconView.setImageDrawable(
                        ContextCompat.getDrawable(
                                root.context,
                                it
                        )
                )
            }
            iconView.isVisible = startIconRes != null
            titleView.text = title
            subtitleView.isVisible = hasSubtitle
            subtitleView.text = subtitleText
            // Detaching first keeps the isChecked write below from firing onSwitchChecked.
            // Example: a recycled holder left checked is bound to data with isSwitched false.
            // Without the detach, the Listener would get onSwitchChanged(key, false) although the
            // user did nothing.
            entitySwitchView.setOnCheckedChangeListener(null)
            entitySwitchView.isChecked = d.isSwitched
            entitySwitchView.setOnCheckedChangeListener(onSwitchChecked)
            // Row taps go to onEntityClick through a plain click listener, while the image row
            // uses setDebounceOnClickListener.
            root.setOnClickListener {
                data.listener.onEntityClick(data.entityKey)
            }
            // The block runs with a ColorResources receiver and gets the switch as its argument,
            // as the extension call inside it shows.
            entitySwitchView.bindUpdate(d.dynamicColors) {
                updateSwitchTextColor(it)
            }
        }
    }

    /** The switch takes the site's accent colour while on, like the radio buttons. */
    private fun ColorResources.updateSwitchTextColor(switch: SwitchCompat) {
        // ColorStateList takes the first spec that matches, and the empty spec matches every
        // state, so the checked spec must come first. A checked switch gets accent, and every
        // other state gets the IconDefault colour.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        val off = switch.context.getColor(R.color.osnova_theme_skins_IconDefault)
        switch.thumbTintList = ColorStateList(states, intArrayOf(accent, off))
        // The track uses the same two colours with alpha 0x80, which is 128 of 255, about half
        // opacity. For example, an accent of 0xFF2196F3 gives a checked track of 0x802196F3.
        switch.trackTintList = ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(accent, 0x80), ColorUtils.setAlphaComponent(off, 0x80)))
    }

    /**
     * The nested payload lists are flattened into one list, and SwitchChanged payloads are mapped
     * to updateWithChangedIsMuteShown. The Boolean from the library's handlePayloads is returned
     * as it is.
     */
    override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean {
        return handlePayloads(holder as ViewHolder, payloads.flatten()) {
            // Switch state changes are applied without a full rebind
            changeHandlers.add(
                    SwitchChanged::class to PayloadResultHandler.ChangeHandler(::updateWithChangedIsMuteShown)
            )
        }
    }

    /**
     * Applies only the new checked state from the payload. Title, subtitle, icon and the row click
     * listener keep the values from the last full bind.
     */
    private fun updateWithChangedIsMuteShown(
            holder: ViewHolder,
            payload: ChangedPayload
    ): Boolean {
        // Only SwitchChanged is registered for this handler, so the cast matches what
        // handlePayloads sends here.
        payload as SwitchChanged

        // Uses the same detach, write and reattach order as bindViewHolder, for the same reason.
        holder.binding.entitySwitchView.setOnCheckedChangeListener(null)
        holder.binding.entitySwitchView.isChecked = payload.value
        holder.binding.entitySwitchView.setOnCheckedChangeListener(onSwitchChecked)

        return true
    }

    /**
     * Combines the class constant with the hash of entityKey, so rows with different keys get
     * different uids unless their key hashes collide.
     */
    override val uid: AdapterUid get() = AdapterUid(
            -1368397170,
            data.entityKey.hashCode().toLong()
    )

    /**
     * The cast throws if the differ passes an item of another class.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        newItem as TextSwitchEntityListItem

        // Put your payload code here
        val isSwitchedChanged = data.isSwitched != newItem.data.isSwitched
        // Only these five fields decide whether a partial update is possible. titleText,
        // startIconTint, dynamicColors, isPreventUserToggle and listener take no part here.
        val enoughToChange = (data.entityKey == newItem.data.entityKey) &&
                (data.startIcon == newItem.data.startIcon) &&
                (data.titleRes == newItem.data.titleRes) &&
                (data.subTitleRes == newItem.data.subTitleRes) &&
                (data.subTitleText == newItem.data.subTitleText)

        // Example: the old and new items differ only in isSwitched, going from false to true, so
        // the result is Change(SwitchChanged(true)). If titleRes also changed, enoughToChange is
        // false and the items are unequal, so CalculateImpossible asks for a full rebind.
        if (isSwitchedChanged && enoughToChange) {
            builder.addResult(PayloadResult.Change(SwitchChanged(newItem.data.isSwitched)))
        } else if (equals(newItem)) {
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
        return "TextSwitchEntityListItem(" +
                "data=$data" +
                ")"
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is TextSwitchEntityListItem) return false

        // Properties
        if (data != other.data) return false

        return true
    }

    /**
     * The title comes from titleRes or, if that is null, from titleText; if both are null, the
     * title view is left empty. dynamicColors feeds the switch tint, and isPreventUserToggle makes
     * onSwitchChecked turn each flip back.
     */
    class Data(

            val entityKey: String,

            @DrawableRes
            val startIcon: Int? = null,
            val startIconTint: Color? = null,

            @StringRes
            val titleRes: Int?,
            val titleText: String? = null,

            @StringRes
            val subTitleRes: Int? = null,
            val subTitleText: String? = null,
            val isSwitched: Boolean,
            val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,

            val isPreventUserToggle: Boolean = false,

            val listener: Listener,
    ) {

        override fun toString(): String {
            return "Data(" +
                    "entityKey=$entityKey, " +
                    "startIcon=$startIcon, " +
                    "startIconTint=$startIconTint, " +
                    "titleRes=$titleRes, " +
                    "titleText=$titleText, " +
                    "subTitleRes=$subTitleRes, " +
                    "subTitleText=$subTitleText, " +
                    "isSwitched=$isSwitched, " +
                    "dynamicColors=$dynamicColors, " +
                    "isPreventUserToggle=$isPreventUserToggle, " +
                    "listener=$listener" +
                    ")"
        }

        /**
         * Uses the same multiply-by-31 scheme over the same fields as equals, and null values add
         * 0.
         */
        override fun hashCode(): Int {
            var result = entityKey.hashCode()
            result = 31 * result + (startIcon?.hashCode() ?: 0)
            result = 31 * result + (startIconTint?.hashCode() ?: 0)
            result = 31 * result + (titleRes?.hashCode() ?: 0)
            result = 31 * result + (titleText?.hashCode() ?: 0)
            result = 31 * result + (subTitleRes?.hashCode() ?: 0)
            result = 31 * result + (subTitleText?.hashCode() ?: 0)
            result = 31 * result + isSwitched.hashCode()
            result = 31 * result + dynamicColors.hashCode()
            result = 31 * result + isPreventUserToggle.hashCode()
            result = 31 * result + listener.hashCode()
            return result
        }

        /**
         * Compares all eleven properties, including dynamicColors and listener through their own
         * equals.
         */
        override fun equals(other: Any?): Boolean {

            if (this === other) return true
            if (other !is Data) return false

            // Properties
            if (entityKey != other.entityKey) return false
            if (startIcon != other.startIcon) return false
            if (startIconTint != other.startIconTint) return false
            if (titleRes != other.titleRes) return false
            if (titleText != other.titleText) return false
            if (subTitleRes != other.subTitleRes) return false
            if (subTitleText != other.subTitleText) return false
            if (isSwitched != other.isSwitched) return false
            if (dynamicColors != other.dynamicColors) return false
            if (isPreventUserToggle != other.isPreventUserToggle) return false
            if (listener != other.listener) return false

            return true
        }

        //// End Properties code

    }


    class ViewHolder(
            val binding: ListitemEntitySwitchTextBinding
    ) : RecyclerView.ViewHolder(binding.root)


    /**
     * A payload that carries only the new checked state. Two payloads with the same state compare
     * equal.
     */
    class SwitchChanged(
            val value: Boolean
    ) : ChangedPayload {
        override fun toString(): String {
            return "SwitchChanged(" +
                    "value=$value" +
                    ")"
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitchChanged) return false

            if (value != other.value) return false

            return true
        }
    }

    /**
     * Adds switch flips to the row taps of EntityListener. onSwitchChanged receives the row's
     * entityKey and the switch's new state.
     */
    interface Listener : EntityListener {
        fun onSwitchChanged(entityKey: String, isSwitched: Boolean)
    }

}
