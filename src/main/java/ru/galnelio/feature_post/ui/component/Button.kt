/*
 * Draws a label shaped like a button: single-line text on a rounded plate in the primary color. It
 * adds no click handling, so any click must come through the caller's modifier.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15Medium

/**
 * The button of a button block: one line of text on an accent plate.
 */
@Composable
fun Button(modifier: Modifier = Modifier, text: String) {
    Box(
        modifier = modifier
            .background(AppTheme.colorScheme.primary, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // Long text is cut with an ellipsis on one line instead of growing the plate.
        Text(text = text, maxLines = 1, overflow = TextOverflow.Ellipsis, style = subtitle15Medium.copy(color = AppTheme.colorScheme.onPrimary))
    }
}
