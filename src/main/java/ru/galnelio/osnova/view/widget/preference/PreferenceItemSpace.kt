/*
 * Builds an empty row at least height px tall; only the top padding of the inflated layout is
 * cleared, and its side and bottom padding stay.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import ru.artrobot.siliconrus.R

/** An empty row [height] px high. */
class PreferenceItemSpace(private val height: Int = 0) : PreferenceItem<Any>() {
    override fun createView(inflater: LayoutInflater): View {
        val result = inflater.inflate(R.layout.widget_preference_space, null, false)
        result.minimumHeight = height
        result.setPadding(
            result.paddingLeft,
            0,
            result.paddingRight,
            result.paddingBottom)
        return result
    }
}
