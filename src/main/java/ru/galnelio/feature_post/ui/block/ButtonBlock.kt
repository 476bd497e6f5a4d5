/*
 * Renders a post button block by passing the modifier and text straight to the shared Button
 * component.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.feature_post.ui.component.Button

@Composable
fun ButtonBlock(
    modifier: Modifier,
    text: String
) {
    Button(modifier = modifier, text = text)
}
