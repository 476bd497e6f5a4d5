/*
 * Shows or clears the error under an input field, changing the divider color and the error text
 * together from one error value.
 */
package ru.galnelio.osnova.mvvm.auth

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R

object InputsHelper {
    fun bindErrorText(
        error: String?,
        divider: View,
        textView: TextView
    ) {
        val context = divider.context
        // Null or blank counts as valid: the divider gets the line color and the text is hidden,
        // though it is still set.
        val isValid = error.isNullOrBlank()

        val colorRes = if (isValid) {
            R.color.osnova_theme_skins_LineD03
        } else {
            R.color.auth_edit_text_error
        }
        val color = ContextCompat.getColor(context, colorRes)
        divider.setBackgroundColor(color)
        textView.text = error
        textView.visibility = if (isValid) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
