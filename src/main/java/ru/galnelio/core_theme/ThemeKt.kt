/*
 * Wraps content in MaterialTheme with the given color scheme, which defaults to the night-mode
 * choice from AppTheme, along with the app typography and shapes.
 */
@file:JvmName("ThemeKt")

package ru.galnelio.core_theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Work with color scheme from [scheme] parameter.
 * Allow to set manually color scheme
 */
@Composable
fun AppMaterialTheme(
    scheme: ComposeColorScheme = AppTheme.colorScheme,
    content: @Composable () -> Unit
) {
    // Only extraSmall gets a custom 10dp corner. The other shape slots are read from the enclosing
    // MaterialTheme before this one applies, so nested themes inherit them.
    MaterialTheme(
        colorScheme = scheme.toColorScheme(),
        typography = typography,
        content = content,
        shapes = Shapes(
            extraSmall = RoundedCornerShape(10.dp),
            small = MaterialTheme.shapes.small,
            medium = MaterialTheme.shapes.medium,
            large = MaterialTheme.shapes.large,
            extraLarge = MaterialTheme.shapes.extraLarge
        )
    )
}
