/*
 * Light-mode brand and accent colors as fixed ARGB values.
 */
package ru.galnelio.core_theme

import androidx.compose.ui.graphics.Color

object LightAppBrandColorScheme : BrandColorScheme {
    override val brandColor = Color(0xFFE55C78)
    override val accentColor = Color(0xFFFFE5EB)
}
