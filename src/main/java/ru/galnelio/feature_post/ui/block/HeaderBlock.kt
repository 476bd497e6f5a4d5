/*
 * Renders a header block's AnnotatedString in the display20Medium style, and any span styles
 * inside the string are applied over that base style.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import ru.galnelio.core_theme.display20Medium

@Composable
fun HeaderBlock(
    modifier: Modifier,
    text: AnnotatedString
) {
    Text(
        text = text,
        modifier = modifier,
        style = display20Medium
    )
}
