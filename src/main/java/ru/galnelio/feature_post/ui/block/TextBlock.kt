package ru.galnelio.feature_post.ui.block

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_post.ui.model.TextBlockUi

/** A paragraph; among three or more blocks it is cut to three lines, so the preview stays short. */
@Composable
fun TextBlock(
    modifier: Modifier,
    state: TextBlockUi,
    hasThreeOrMoreItems: Boolean
) {
    Text(
        modifier = modifier,
        text = state.text,
        style = title17.copy(color = AppTheme.colorScheme.textPrimary),
        maxLines = if (hasThreeOrMoreItems) 3 else Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis
    )
}
