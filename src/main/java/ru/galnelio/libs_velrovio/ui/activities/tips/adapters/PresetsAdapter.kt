/*
 * Lists payment presets as bubbles: onBindViewHolder sets each bubble's title and selected state,
 * tints it with accentColor and hands taps to onClick with the tapped preset.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.RvItemPaymentBubbleBinding
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.models.PresetInfoData

/** The amount bubbles; the one at [selectedPosition] is tinted with [accentColor]. */
class PresetsAdapter(
    val presets: List<PresetInfoData.Preset>,
    val accentColor: Int,
    val onClick: (PresetInfoData.Preset) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means nothing is selected, since no position equals it; the adapter only reads this
     * value, so whoever changes it must also notify the rows, or their selected state will not
     * redraw.
     */
    var selectedPosition = -1

    override fun getItemCount() = presets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(RvItemPaymentBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val preset = presets[position]
        holder.itemView.findViewById<TextView>(R.id.text_view).text = preset.title
        holder.itemView.isSelected = position == selectedPosition
        CommonHelper.tintBackground(holder.itemView, accentColor)
        holder.itemView.setOnClickListener {
            // The click hands back the preset, not its position, so setting selectedPosition is
            // left to the caller.
            onClick(preset)
        }
    }
}
