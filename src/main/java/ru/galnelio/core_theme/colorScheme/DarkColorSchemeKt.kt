/*
 * Defines the dark palette as one anonymous object implementing ComposeColorScheme, the same
 * interface LightColorScheme implements, so both expose the same property set. The two background
 * colors are given values where they are declared, and every other color is assigned once in the
 * init block. Kotlin runs these in declaration order, so anything read inside init must already be
 * set above that read. The Material 3 colorScheme is derived from two of the object's own colors,
 * and the brand palette comes from DarkAppBrandColorScheme. Colors are 0xAARRGGBB longs, so a
 * leading byte below FF gives a translucent tint.
 */
package ru.galnelio.core_theme.colorScheme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color
import ru.galnelio.core_theme.BrandColorScheme
import ru.galnelio.core_theme.ComposeColorScheme
import ru.galnelio.core_theme.DarkAppBrandColorScheme

/**
 * A single shared instance; every property is a val, so nothing changes after init finishes.
 */
val DarkColorScheme = object : ComposeColorScheme {
    // Set at declaration, before init runs, which is why colorScheme in init can read it.
    override val background: Color = Color(0xFF0F0F0F)
    override val backgroundSecondary: Color = Color(0xFF000000)
    // Declared without a value; the compiler requires each of these to be assigned exactly once in
    // init, or the object does not compile.
    override val backgroundAccent: Color
    override val textPrimary: Color
    override val textSecondary: Color
    override val textTertiary: Color
    override val textQuaternary: Color
    override val textQuinary: Color
    override val textPositive: Color
    override val textAccent: Color
    override val textNegative: Color
    override val textOnAccent: Color
    override val iconPrimary: Color
    override val iconSecondary: Color
    override val iconTertiary: Color
    override val iconPositive: Color
    override val iconAccent: Color
    override val iconNegative: Color
    override val iconOnAccent: Color
    override val borderAccent: Color
    override val border: Color
    override val borderLight: Color
    override val outlineAccent: Color
    override val outlineNegative: Color
    override val outline: Color
    override val link: Color
    override val surfaceSecondary: Color
    override val onPrimary: Color
    override val surface: Color
    override val backgroundTertiary: Color
    override val snackbar: Color
    override val skeleton: Color
    override val primary: Color
    override val pressed: Color
    override val switchTrack: Color
    override val contrast: Color
    override val placeholder: Color
    override val onOverlay: Color
    override val colorScheme: ColorScheme
    override val brandColorScheme: BrandColorScheme
    override val accentGreen: Color
    override val positive: Color
    override val info: Color
    override val highlight: Color
    override val success: Color
    override val infoSecondary: Color
    override val highlightSecondary: Color
    override val disabled: Color
    override val elevated: Color
    override val surfaceVariant: Color
    override val backgroundAccentLight: Color
    override val warning: Color
    override val warningBackground: Color

    init {
        Color(0x1AFFFFFF)
        Color(0x1AFFFFFF)
        backgroundAccent = Color(0x1AFFFFFF)
        textPrimary = Color(0xFFFFFFFF)
        textSecondary = Color(0xFFA6A6A6)
        textTertiary = Color(0xFF7A7A7A)
        textQuaternary = Color(0xFF5C5C5C)
        textQuinary = Color(0xFF272727)
        textPositive = Color(0xFF33A03E)
        textAccent = Color(0xFF418AF4)
        textNegative = Color(0xFFD6333E)
        textOnAccent = Color(0xFFFFFFFF)
        iconPrimary = Color(0xFFFFFFFF)
        iconSecondary = Color(0xFFA6A6A6)
        iconTertiary = Color(0xFF7A7A7A)
        Color(0xFF5C5C5C)
        Color(0xFF336ABD)
        iconPositive = Color(0xFF33A03E)
        iconAccent = Color(0xFF418AF4)
        iconNegative = Color(0xFFD6333E)
        iconOnAccent = Color(0xFFFFFFFF)
        borderAccent = Color(0xFF418AF4)
        // Alpha 0x1A is 26 of 255, about 10% white, so border and outline show as a faint light
        // line over any dark surface.
        border = Color(0x1AFFFFFF)
        // Alpha 0x08 is about 3% white, fainter than border.
        borderLight = Color(0x08FFFFFF)
        Color(0xFF33A03E)
        outlineAccent = Color(0xFF418AF4)
        outlineNegative = Color(0xFFD6333E)
        outline = Color(0x1AFFFFFF)
        link = Color(0xFF418AF4)
        Color(0xFF33A03E)
        Color(0xFFD6333E)
        surfaceSecondary = Color(0xFF333333)
        onPrimary = Color(0xFFFFFFFF)
        surface = Color(0xFF000000)
        // Same value as surface's 0xFF000000, just written as the named constant.
        backgroundTertiary = Color.Black
        snackbar = Color(0xFF252525)
        Color(0xFFF2F9FF)
        // Alpha 0x26, about 15% white, keeps skeleton translucent, whereas the light palette uses
        // an opaque grey.
        skeleton = Color(0x26FFFFFF)
        primary = Color(0xFF418AF4)
        pressed = Color(0xFF424242)
        switchTrack = Color(0xFF525252)
        contrast = Color(0xFFFFFFFF)
        placeholder = Color(0xFF7A7A7A)
        onOverlay = Color(0xFFFFFFFF)
        // Overrides only onPrimary and primaryContainer; every other Material slot keeps the
        // darkColorScheme default. It reads iconPrimary (white) and background (0xFF0F0F0F), so
        // this assignment must stay after iconPrimary is set. Material's onPrimary comes from
        // iconPrimary, not from this object's onPrimary, even though both are white here.
        colorScheme = darkColorScheme(
            onPrimary = iconPrimary,
            primaryContainer = background,
        )
        // Brand colors live in a separate object, so changing them means editing
        // DarkAppBrandColorScheme rather than this block.
        brandColorScheme = DarkAppBrandColorScheme
        accentGreen = Color(0xFF1DB954)
        positive = Color(0xFF33A03E)
        info = Color(0xFF5D93FF)
        highlight = Color(0xFFEA9AE8)
        success = Color(0xFF4CAF50)
        infoSecondary = Color(0xFF5D93FF)
        highlightSecondary = Color(0xFFEA9AE8)
        disabled = Color(0xFF7A7A7A)
        elevated = Color(0xFF383838)
        surfaceVariant = Color(0xFF333333)
        // Same value as background, so in dark mode backgroundAccentLight gives no contrast
        // against the main background.
        backgroundAccentLight = Color(0xFF0F0F0F)
        warning = Color(0xFFFAE04B)
        warningBackground = Color(0xFF53512A)
    }
}
