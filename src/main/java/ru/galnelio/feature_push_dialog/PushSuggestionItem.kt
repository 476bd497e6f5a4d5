/*
 * One row of the push suggestion: an icon and a title, both Android resource ids.
 */
package ru.galnelio.feature_push_dialog

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PushSuggestionItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
)
