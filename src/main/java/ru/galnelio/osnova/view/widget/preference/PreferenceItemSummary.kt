/*
 * Fills the summary row with a resource string in which a fixed run of characters is drawn as the
 * tinted home icon. If the drawable cannot be loaded, the text is left as the layout sets it. Any
 * exception while building the text is logged, and the view is still returned.
 */
package ru.galnelio.osnova.view.widget.preference

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.dipToPxInt
import timber.log.Timber

class PreferenceItemSummary : PreferenceItem<Any>() {
    override fun createView(layoutInflater: LayoutInflater): View {
        val v = layoutInflater.inflate(R.layout.widget_preference_summary, null, false)

        try {
            val icon = ContextCompat.getDrawable(v.context, R.drawable.osnova_theme_ic_bottombar_home)
            icon?.setTint(ContextCompat.getColor(v.context, R.color.osnova_theme_skins_Icon))
            // ImageSpan draws the drawable at its bounds, so this sets the icon to 14dp square
            // within the text.
            icon?.setBounds(0, 0, dipToPxInt(14, v.context), dipToPxInt(14, v.context))

            if (icon != null) {
                val builder = SpannableStringBuilder()
                builder.append(v.resources.getString(R.string.settings_theme_home_summary))
                // Characters 49..54 of the summary are shown as the home icon
                builder.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 49, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                val summaryText = v.findViewById<MaterialTextView>(R.id.summaryText)
                summaryText.text = builder
            }
        } catch (e: Exception) {
            // An error such as a span range past the end of the string ends up here. The view then
            // keeps the text from its layout.
            Timber.e(e)
        }

        return v
    }
}
