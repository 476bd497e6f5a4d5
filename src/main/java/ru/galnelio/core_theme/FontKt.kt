/*
 * Builds the app font family from the device sans-serif fonts, in regular and medium weights.
 */
@file:JvmName("FontKt")

package ru.galnelio.core_theme

import androidx.compose.ui.text.font.DeviceFontFamilyName
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

val sansSerif = Font(DeviceFontFamilyName("sans-serif"))
/**
 * The Medium weight lets FontWeight.Medium text resolve to this face.
 */
val sansSerifMedium = Font(DeviceFontFamilyName("sans-serif-medium"), weight = FontWeight.Medium)
val fontFamily = FontFamily(sansSerif, sansSerifMedium)
