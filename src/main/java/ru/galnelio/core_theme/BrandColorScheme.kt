package ru.galnelio.core_theme

import androidx.compose.ui.graphics.Color

/** The brand's two colours, one set for each theme. */
interface BrandColorScheme {
    val brandColor: Color
    val accentColor: Color
}
