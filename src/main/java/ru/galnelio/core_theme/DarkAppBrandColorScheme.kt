/*
 * Dark-mode brand and accent colors as fixed ARGB values.
 */
package ru.galnelio.core_theme

import androidx.compose.ui.graphics.Color

object DarkAppBrandColorScheme : BrandColorScheme {
    override val brandColor = Color(0xFFCA7787)
    override val accentColor = Color(0xFF382E33)
}
