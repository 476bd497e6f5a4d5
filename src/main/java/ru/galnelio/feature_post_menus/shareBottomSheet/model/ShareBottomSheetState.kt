/*
 * Holds what a share bottom sheet shows: a title resource and an immutable list of entries, each
 * with an id, a tinted drawable icon, a label and a text color.
 */
package ru.galnelio.feature_post_menus.shareBottomSheet.model

import androidx.annotation.DrawableRes
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.text.Text

data class ShareBottomSheetState(
    val title: Text.Resource,
    val items: ImmutableList<Item>
) {
    
    data class Item(
        val id: Int,
        @DrawableRes val iconRes: Int,
        val iconTint: Int,
        val text: Text.Resource,
        val textColor: Int = R.color.text_primary
    )
}
