/*
 * Chooses the dark or light color scheme from the night-mode bits of the current configuration,
 * and follows configuration changes because it is read during composition.
 */
package ru.galnelio.core_theme

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import ru.galnelio.core_theme.colorScheme.DarkColorScheme
import ru.galnelio.core_theme.colorScheme.LightColorScheme

/**
 * Provides the [ComposeColorScheme] matching the current night mode.
 */
object AppTheme {
    val colorScheme: ComposeColorScheme
        @Composable get() {
            // Masking uiMode keeps only the night bits; NIGHT_NO and UNDEFINED both fall through
            // to light.
            return if (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                DarkColorScheme
            } else {
                LightColorScheme
            }
        }
}
