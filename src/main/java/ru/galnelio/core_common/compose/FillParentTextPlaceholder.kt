/*
 * Shows a text resource centred in the full available space, in the title17 style with the theme's
 * placeholder color.
 */
package ru.galnelio.core_common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
fun FillParentTextPlaceholder(
    modifier: Modifier,
    resource: ru.galnelio.core_utils.text.Text.Resource
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // The resource is resolved during composition. align centres the text block in the box,
        // and TextAlign.Center centres each wrapped line within it.
        Text(
            text = resource.resolve(),
            modifier = Modifier.align(Alignment.Center),
            style = title17.copy(
                color = AppTheme.colorScheme.placeholder
            ),
            textAlign = TextAlign.Center
        )
    }
}
