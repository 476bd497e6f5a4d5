/*
 * Defines the light palette as one anonymous object implementing ComposeColorScheme, mirroring
 * DarkColorScheme property for property, so the two can be swapped wherever that interface is
 * expected. background and backgroundSecondary are given values where they are declared, and the
 * rest are assigned once in init, in declaration order. The Material 3 lightColorScheme is built
 * from two of these colors, and brand colors come from LightAppBrandColorScheme. Values are
 * 0xAARRGGBB longs, so a low leading byte makes a translucent black tint over white surfaces.
 */
package ru.galnelio.core_theme.colorScheme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import ru.galnelio.core_theme.BrandColorScheme
import ru.galnelio.core_theme.ComposeColorScheme
import ru.galnelio.core_theme.LightAppBrandColorScheme

/**
 * A single shared instance whose vals are fixed once init completes.
 */
val LightColorScheme = object : ComposeColorScheme {
    // Set before init runs, so colorScheme can read it there; it equals surface and elevated,
    // which are also pure white.
    override val background: Color = Color(0xFFFFFFFF)
    override val backgroundSecondary: Color = Color(0xFFF2F2F2)
    // These have no initializer, so each must be assigned exactly once in init for the object to
    // compile.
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
        Color(0xFFE5F6E7)
        Color(0xFFFFE7E8)
        backgroundAccent = Color(0xFFE5F0FF)
        textPrimary = Color(0xFF000000)
        textSecondary = Color(0xFF595959)
        textTertiary = Color(0xFF808080)
        textQuaternary = Color(0xFFBFBFBF)
        textQuinary = Color(0xFFE5E5E5)
        textPositive = Color(0xFF30B03D)
        textAccent = Color(0xFF0B5DD7)
        textNegative = Color(0xFFF0303D)
        textOnAccent = Color(0xFFFFFFFF)
        iconPrimary = Color(0xFF000000)
        iconSecondary = Color(0xFF595959)
        iconTertiary = Color(0xFF808080)
        Color(0xFFBFBFBF)
        Color(0xFF2765C2)
        iconPositive = Color(0xFF30B03D)
        iconAccent = Color(0xFF0B5DD7)
        iconNegative = Color(0xFFF0303D)
        iconOnAccent = Color(0xFFFFFFFF)
        borderAccent = Color(0xFF0B5DD7)
        // Alpha 0x1A is 26 of 255, about 10% black, the same ratio the dark palette uses with
        // white.
        border = Color(0x1A000000)
        // Alpha 0x08 is about 3% black, lighter than border.
        borderLight = Color(0x08000000)
        Color(0xFF30B03D)
        outlineAccent = Color(0xFF0B5DD7)
        outlineNegative = Color(0xFFF0303D)
        outline = Color(0x1A000000)
        link = Color(0xFF0B5DD7)
        Color(0xFF30B03D)
        Color(0xFFF0303D)
        surfaceSecondary = Color(0xFFF0F0F0)
        onPrimary = Color(0xFFFFFFFF)
        surface = Color(0xFFFFFFFF)
        backgroundTertiary = Color(0xFFF2F2F2)
        snackbar = Color(0xFF252525)
        Color(0xFFF2F9FF)
        // Opaque grey here, while the dark palette uses a translucent white.
        skeleton = Color(0xFFE0E0E0)
        primary = Color(0xFF0B5DD7)
        pressed = Color(0xFFE5E5E5)
        switchTrack = Color(0xFFDBDBDB)
        contrast = Color(0xFF000000)
        placeholder = Color(0xFF808080)
        onOverlay = Color(0xFFFFFFFF)
        // Only onPrimary and primaryContainer are overridden; other Material slots keep the
        // lightColorScheme defaults. onPrimary comes from iconPrimary, which is black here, not
        // from this object's white onPrimary, so Material components and direct onPrimary users
        // differ in light mode. It must stay after iconPrimary is assigned.
        colorScheme = lightColorScheme(
            onPrimary = iconPrimary,
            primaryContainer = background,
        )
        // Brand colors come from LightAppBrandColorScheme; edit that object to change them.
        brandColorScheme = LightAppBrandColorScheme
        accentGreen = Color(0xFF1DB954)
        positive = Color(0xFF30B03D)
        info = Color(0xFF3F7CF6)
        highlight = Color(0xFFEC69E8)
        success = Color(0xFF4CAF50)
        infoSecondary = Color(0xFF3F7CF6)
        highlightSecondary = Color(0xFFEC69E8)
        disabled = Color(0xFFE3E3E3)
        // Color.White matches background, so elevated surfaces have no tint difference from the
        // page in light mode.
        elevated = Color.White
        surfaceVariant = Color(0xFFF9F9F9)
        backgroundAccentLight = Color(0xFFF2F9FF)
        warning = Color(0xFFFAE04B)
        warningBackground = Color(0xFFFFF2A9)
    }
}
