/*
 * Fills the available space and centres a 36 dp circular progress indicator tinted with the
 * theme's primary color.
 */
package ru.galnelio.core_common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

@Composable
fun FillParentLoader(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any size it sets limits how far fillMaxSize can
    // stretch.
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(36.dp).align(Alignment.Center),
            color = AppTheme.colorScheme.primary
        )
    }
}
