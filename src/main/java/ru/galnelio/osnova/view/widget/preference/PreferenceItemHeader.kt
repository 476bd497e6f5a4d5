/*
 * Builds a section heading with a title and an optional icon, and sets no click handlers. The
 * block's builder never puts a divider right after a header. The title and the icon both get their
 * start and top margins here, which replace any margins the layout gives.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class PreferenceItemHeader(info: PreferenceViewInfo) : PreferenceItem<Any>(info) {
    /**
     * Kept here because the base class does not copy the icon from the info.
     */
    private val headerIcon = info.headerIcon

    override fun createView(inflater: LayoutInflater): View {
        val result = inflater.inflate(R.layout.widget_preference_header, null, false)
        val context = inflater.context
        result.findViewById<MaterialTextView>(R.id.title).apply {
            // A null or empty title leaves the layout's text.
            title.let { title ->
                if (title != null && title.isNotEmpty()) {
                    this.text = title
                }
            }
            titleColorRes.let { colorRes ->
                if(colorRes != 0) {
                    setTextColor(
                        ContextCompat.getColor(result.context, colorRes)
                    )
                }
            }
            // The title's parent must be a ConstraintLayout. The margins are app_margin at the
            // start and 18dp on top, with the end and bottom margins cleared.
            val params = layoutParams as ConstraintLayout.LayoutParams
            val horizontal = context.resources.getDimension(R.dimen.app_margin).toInt()
            val top = dpToPxInt(18, context)
            params.setMargins(horizontal, top, 0, 0)
            layoutParams = params
        }
        result.findViewById<AppCompatImageView>(R.id.icon).apply {
            // Hidden unless the info gives an icon; it then stands above the title, at its start.
            if (headerIcon == null) {
                visibility = View.GONE
            } else {
                setImageDrawable(headerIcon)
                // Same start and top margins as the title.
                val params = layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(context.resources.getDimension(R.dimen.app_margin).toInt(), dpToPxInt(18, context), 0, 0)
                layoutParams = params
            }
        }
        return result
    }
}
