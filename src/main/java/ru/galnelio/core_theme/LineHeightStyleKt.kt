/*
 * Centers text in its line height and trims the padding above the first line and below the last.
 */
@file:JvmName("LineHeightStyleKt")

package ru.galnelio.core_theme

import androidx.compose.ui.text.style.LineHeightStyle

val lineHeightStyle = LineHeightStyle(
    alignment = LineHeightStyle.Alignment.Center,
    trim = LineHeightStyle.Trim.Both
)
