/*
 * Builds a Material 3 Typography in which only bodyMedium is replaced, so every other text style
 * keeps its Material default.
 */
package ru.galnelio.core_theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Takes size, style, letter spacing and line height from subheadline, but forces Normal weight and
 * the shared fontFamily.
 */
val typography = Typography(
    bodyMedium = TextStyle(
        fontSize = subheadline.fontSize,
        fontWeight = FontWeight.Normal,
        fontStyle = subheadline.fontStyle,
        fontFamily = fontFamily,
        letterSpacing = subheadline.letterSpacing,
        lineHeight = subheadline.lineHeight,
    ),
)
