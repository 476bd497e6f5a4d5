/*
 * Builds a plain row that reports taps and long presses through onClick and onLongClick, with a
 * title and a summary that is shown only when present.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R

class PreferenceItemClickable(info: PreferenceViewInfo) : PreferenceItem<Any>(info) {
    override fun createView(inflater: LayoutInflater): View {
        // It is inflated with no parent, so the layout root's own layout params are dropped and
        // the block gives it params when it adds the view.
        val result = inflater.inflate(R.layout.widget_preference_clickable, null, false)
        val container = result.findViewById<LinearLayoutCompat>(R.id.container).apply {
            setOnClickListener { onClick(it) }
            setOnLongClickListener { onLongClick(it) }
        }
        val titleView = result.findViewById<MaterialTextView>(R.id.title).apply {
            // A null or empty title keeps whatever text the layout sets.
            title?.let { title ->
                if(title.isNotEmpty()) {
                    this.text = title
                }
            }

            if(titleColorRes != 0) {
                setTextColor(ContextCompat.getColor(result.context, titleColorRes))
            }

            // The title's parent in the layout must be a LinearLayoutCompat; the params are set
            // back so that the new gravity takes effect.
            val layout = layoutParams as LinearLayoutCompat.LayoutParams
            layout.gravity = titleGravity
            layoutParams = layout
        }
        val summaryView = result.findViewById<MaterialTextView>(R.id.summary).apply {
            summary.let { summary ->
                if(summary != null && summary.isNotEmpty()) {
                    this.visibility = View.VISIBLE
                    this.text = summary
                }else {
                    this.visibility = View.GONE
                }
            }
        }
        return result
    }
}
