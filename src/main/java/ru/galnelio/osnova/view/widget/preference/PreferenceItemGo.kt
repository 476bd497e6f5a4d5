/*
 * Builds a tappable row with a title and an optional subtitle taken from summary. Taps and long
 * presses on the container go to onClick and onLongClick. Its vertical padding depends on whether
 * a subtitle is shown.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class PreferenceItemGo(info: PreferenceViewInfo) : PreferenceItem<Any>(info) {
    override fun createView(inflater: LayoutInflater): View {
        val result = inflater.inflate(R.layout.widget_preference_go, null, false)
        // With a summary the padding is 15dp above and below, 30dp in all plus the subtitle's
        // height; without one it is 18dp on each side, 36dp in all.
        val hasSummary = !summary.isNullOrEmpty()
        val container = result.findViewById<ConstraintLayout>(R.id.container)
            .apply {
                if(hasSummary) {
                    setPadding(
                        0,
                        dpToPxInt(15, context),
                        0,
                        dpToPxInt(15, context)
                    )
                }else {
                    setPadding(
                        0,
                        dpToPxInt(18, context),
                        0,
                        dpToPxInt(18, context)
                    )
                }
                setOnClickListener { onClick(it) }
                setOnLongClickListener { onLongClick(it) }
            }
        val titleView = result.findViewById<MaterialTextView>(R.id.title).apply {
            title.let { title ->
                if (!title.isNullOrEmpty()) {
                    this.text = title
                }
            }
        }
        // When summary is null or empty the subtitle is hidden rather than left empty, so it takes
        // no space.
        result.findViewById<MaterialTextView>(R.id.subtitle).apply {
            summary.let { subtitle ->
                if (!subtitle.isNullOrEmpty()) {
                    this.visibility = View.VISIBLE
                    this.text = subtitle
                }else {
                    this.visibility = View.GONE
                }
            }
        }
        // Zero means no color was given, so the layout's own color stays.
        titleColorRes.let { colorRes ->
            if(colorRes != 0) {
                titleView.setTextColor(
                    ContextCompat.getColor(result.context, colorRes)
                )
            }
        }
        return result
    }
}
