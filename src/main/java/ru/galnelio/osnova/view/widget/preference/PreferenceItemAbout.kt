/*
 * Builds the About row of the settings screen: its title is the app name plus fixed literal
 * values, and its summary is a fixed timestamp formatted by DateHelper. A long press gives haptic
 * feedback and then hands the view to the listener from PreferenceViewInfo.
 */
package ru.galnelio.osnova.view.widget.preference

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.DateHelper
import java.util.Date

class PreferenceItemAbout(
    private val viewInfo: PreferenceViewInfo
) : PreferenceItem<Any>(viewInfo) {
    override fun createView(layoutInflater: LayoutInflater): View {
        val v = layoutInflater.inflate(R.layout.widget_preference_about, null, false)

        v.setOnLongClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            // The listener's result is the lambda's return value, so it decides whether the long
            // press is consumed.
            viewInfo.longClickListener.invoke(it)
        }

        val appName = v.context.getString(R.string.app_name)

        // The time is a constant in the code, not read at runtime, so the summary shows the same
        // moment on every run.
        val relizeDate = DateHelper(context = v.context).todayAt(Date(1619785419143).time)

        val titleText = v.findViewById<MaterialTextView>(R.id.titleText)
        titleText.text = String.format(v.context.getString(R.string.about_app_name), appName, "4.2.0", 421)

        val summaryText = v.findViewById<MaterialTextView>(R.id.summaryText)
        summaryText.text = String.format(v.context.getString(R.string.about_date), relizeDate)

        return v
    }
}
