/*
 * Lists the colour roles that Compose screens read. An implementation must supply every abstract
 * role, a Material ColorScheme and a BrandColorScheme. The graph and tertiary button colours have
 * default getters built from fixed values or from other roles, so an implementation may override
 * them but need not. toColorScheme simply returns colorScheme.
 */
package ru.galnelio.core_theme

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles for Compose screens; [DarkColorScheme][ru.galnelio.core_theme.colorScheme.DarkColorScheme]
 * and [LightColorScheme][ru.galnelio.core_theme.colorScheme.LightColorScheme] implement it.
 */
interface ComposeColorScheme {
    val background: Color
    val backgroundSecondary: Color
    val backgroundAccent: Color
    val textPrimary: Color
    val textSecondary: Color
    val textTertiary: Color
    val textQuaternary: Color
    val textQuinary: Color
    val textPositive: Color
    val textAccent: Color
    val textNegative: Color
    val textOnAccent: Color
    val iconPrimary: Color
    val iconSecondary: Color
    val iconTertiary: Color
    val iconPositive: Color
    val iconAccent: Color
    val iconNegative: Color
    val iconOnAccent: Color
    val borderAccent: Color
    val border: Color
    val borderLight: Color
    val outlineAccent: Color
    val outlineNegative: Color
    val outline: Color
    val link: Color
    val surfaceSecondary: Color
    val onPrimary: Color
    val surface: Color
    val backgroundTertiary: Color
    val snackbar: Color
    val skeleton: Color
    val primary: Color
    val pressed: Color
    val switchTrack: Color
    val contrast: Color
    val placeholder: Color
    val onOverlay: Color
    /**
     * Every implementation must provide this Material scheme, since toColorScheme returns it.
     */
    val colorScheme: ColorScheme
    /**
     * Per-theme brand and accent colours, held as a separate scheme.
     */
    val brandColorScheme: BrandColorScheme
    val accentGreen: Color
    val positive: Color
    val info: Color
    val highlight: Color
    val success: Color
    val infoSecondary: Color
    val highlightSecondary: Color
    val disabled: Color
    val elevated: Color
    val surfaceVariant: Color
    val backgroundAccentLight: Color
    val warning: Color
    val warningBackground: Color

    // Statistics graphs: a line colour per GraphStyleType (its fill is the same colour, faded by the graph).
    val graphBlueLine: Color get() = Color(0xFF4683D9)
    /**
     * The fill is the line colour itself and the graph fades it. Changing a line colour therefore
     * changes its fill as well.
     */
    val graphBlueFill: Color get() = graphBlueLine
    val graphPinkLine: Color get() = Color(0xFFE0457B)
    val graphPinkFill: Color get() = graphPinkLine
    val graphGreenLine: Color get() = Color(0xFF2EA83A)
    val graphGreenFill: Color get() = graphGreenLine
    /**
     * Grid, title, label and popup text follow the text roles, so they change with the theme. The
     * graph line colours are fixed and stay the same in both themes.
     */
    val graphGrid: Color get() = textTertiary
    val graphTitle: Color get() = textPrimary
    val graphLabel: Color get() = textSecondary
    val graphPopupText: Color get() = textOnAccent

    // Tertiary (flat) buttons: the tertiary background, faded while disabled.
    val buttonTertiaryBackground: Color get() = backgroundTertiary
    /**
     * copy keeps the colour's RGB and sets its alpha to 0.5, so an opaque tertiary background
     * turns half transparent.
     */
    val buttonTertiaryBackgroundDisabled: Color get() = backgroundTertiary.copy(alpha = 0.5f)

    /** The Material colour scheme that [AppMaterialTheme] hands to MaterialTheme. */
    fun toColorScheme(): ColorScheme = colorScheme
}
