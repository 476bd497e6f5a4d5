/*
 * Shrinks a TextInputLayout's built-in parts: the error text loses its padding and text size, and
 * the end icon is resized to 20 by 20.
 */
package ru.galnelio.osnova.ktx

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import com.google.android.material.textfield.TextInputLayout
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

fun TextInputLayout.compactErrorLayout() {
    // Either child may be absent; ?.let then skips it.
    findViewById<TextView>(R.id.textinput_error)?.let {
        it.setPadding(0, 0, 0, 0)
        it.textSize = 0f
    }
    findViewById<ImageView>(R.id.text_input_end_icon)?.let {
        it.updateLayoutParams {
            width = dpToPxIntSystem(20)
            height = dpToPxIntSystem(20)
        }
    }
}
