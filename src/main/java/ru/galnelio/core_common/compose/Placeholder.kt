/*
 * A closed set of placeholder kinds, where only FromColor carries data, a Compose Color.
 */
package ru.galnelio.core_common.compose

import androidx.compose.ui.graphics.Color

sealed interface Placeholder {
    class FromDrawableResId : Placeholder
    class FromDrawable : Placeholder
    data class FromColor(val color: Color) : Placeholder
}
