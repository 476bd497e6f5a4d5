/*
 * Data for one option: id, text, icon drawable, and a color resource shared by icon and text.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog.components

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.galnelio.core_utils.text.Text

data class MediaOptionItem(
    val id: Int,
    val text: Text.Resource,
    @DrawableRes val iconRes: Int,
    @ColorRes val color: Int,
)
