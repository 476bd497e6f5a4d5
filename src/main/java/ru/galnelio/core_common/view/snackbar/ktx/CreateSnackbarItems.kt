/*
 * Builds the element list for a custom snackbar: always a text element, followed by a 20dp white
 * icon pinned to the left when an icon resource is given.
 */
package ru.galnelio.core_common.view.snackbar.ktx

import android.content.Context
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarIconElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxInt

fun Context.createSnackbarItems(text: Text, iconRes: Int? = null) = arrayOf(
    SnackbarTextElement(SnackbarTextElement.Data(text)),
    iconRes?.let {
        // Built only for a non-null iconRes; otherwise the array holds null here, and
        // filterNotNull drops it, leaving a one-element list.
        SnackbarIconElement(
            SnackbarIconElement.Data.ResourceIcon(
                icon = it,
                color = ContextCompat.getColor(this, R.color.icon_white_day),
                position = SnackbarElement.Position.LEFT,
                size = dpToPxInt(20, this)
            )
        )
    }
).filterNotNull()
