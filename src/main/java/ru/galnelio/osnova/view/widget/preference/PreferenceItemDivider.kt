/*
 * Inflates the divider that the block inserts between rows and insets its line at the start by
 * app_margin, with no end inset.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.artrobot.siliconrus.R

class PreferenceItemDivider(info: PreferenceViewInfo) : PreferenceItem<Any>(info) {
    override fun createView(inflater: LayoutInflater): View {
        val root = inflater.inflate(R.layout.widget_preference_divider, null, false)
        val line = root.findViewById<View>(R.id.line)
        val params = line.layoutParams as FrameLayout.LayoutParams
        // getDimension already returns pixels; toInt drops the fraction.
        params.marginStart = line.context.resources.getDimension(R.dimen.app_margin).toInt()
        params.marginEnd = 0
        line.layoutParams = params
        return root
    }

}
