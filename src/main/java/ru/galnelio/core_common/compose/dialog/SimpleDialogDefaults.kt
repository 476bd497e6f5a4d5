/*
 * Fixed dialog paddings: 16dp on all sides of the title and 8dp on both sides of the actions.
 */
package ru.galnelio.core_common.compose.dialog

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/**
 * Default paddings of [SimpleDialog].
 */
object SimpleDialogDefaults {
    fun titlePadding() = PaddingValues(16.dp)

    fun actionsPadding() = PaddingValues(horizontal = 8.dp)
}
