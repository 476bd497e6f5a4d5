/*
 * Defines the app text scale. Each style sets a font size in sp, a line height and the shared
 * centered, trimmed line-height style, and some add a medium or bold weight. No style sets a font
 * family. Styles are named by role and size, and the unnumbered aliases at the end point
 * feature-specific names at these base objects, so several names share one instance. Changing a
 * base style therefore changes every alias built on it.
 */
@file:JvmName("TextStyleKt")

package ru.galnelio.core_theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * 13sp text in an 18sp line leaves 5sp, which centering splits into 2.5sp above and below, and
 * trimming drops from the outer edges of the block.
 */
val body13 = TextStyle(
    fontSize = 13.sp,
    lineHeight = 18.sp,
    lineHeightStyle = lineHeightStyle
)

val body13Medium = TextStyle(
    fontSize = 13.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 18.sp,
    lineHeightStyle = lineHeightStyle
)

val caption11 = TextStyle(
    fontSize = 11.sp,
    lineHeight = 16.sp,
    lineHeightStyle = lineHeightStyle
)

val caption10 = TextStyle(
    fontSize = 10.sp,
    lineHeight = 14.sp,
    lineHeightStyle = lineHeightStyle
)

/**
 * The three title17 variants differ only in weight (regular, medium, bold) and share the 24sp
 * line.
 */
val title17 = TextStyle(
    fontSize = 17.sp,
    lineHeight = 24.sp,
    lineHeightStyle = lineHeightStyle
)

val title17Medium = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 24.sp,
    lineHeightStyle = lineHeightStyle
)

val title17Bold = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight.Bold,
    lineHeight = 24.sp,
    lineHeightStyle = lineHeightStyle
)

/**
 * subtitle16 keeps the same 24sp line height as title17 despite its smaller font size.
 */
val subtitle16 = TextStyle(
    fontSize = 16.sp,
    lineHeight = 24.sp,
    lineHeightStyle = lineHeightStyle
)

val subtitle15 = TextStyle(
    fontSize = 15.sp,
    lineHeight = 22.sp,
    lineHeightStyle = lineHeightStyle
)

val subtitle15Medium = TextStyle(
    fontSize = 15.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 22.sp,
    lineHeightStyle = lineHeightStyle
)

val headline28 = TextStyle(
    fontSize = 28.sp,
    lineHeight = 40.sp,
    lineHeightStyle = lineHeightStyle
)

val headline28Medium = TextStyle(
    fontSize = 28.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 40.sp,
    lineHeightStyle = lineHeightStyle
)

val headline22 = TextStyle(
    fontSize = 22.sp,
    lineHeight = 30.sp,
    lineHeightStyle = lineHeightStyle
)

val headline22Medium = TextStyle(
    fontSize = 22.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 30.sp,
    lineHeightStyle = lineHeightStyle
)

val display20 = TextStyle(
    fontSize = 20.sp,
    lineHeight = 28.sp,
    lineHeightStyle = lineHeightStyle
)

val display20Medium = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.Medium,
    lineHeight = 28.sp,
    lineHeightStyle = lineHeightStyle
)

/**
 * The base of the Material bodyMedium style (see TypeKt): the 15sp body text.
 */
val subheadline = subtitle15

/** Achievement titles. */
val titleTextStyle = title17Medium

/** Achievement descriptions. */
val bodyTextStyle = subtitle15

/** The count on an achievement preview's badge. */
val badgeTextStyle = caption11

/** Hints under input fields. */
val captionTextStyle = body13

/** Comment text. */
val secondaryMobileRegular = subtitle15
