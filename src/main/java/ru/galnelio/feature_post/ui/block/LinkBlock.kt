/*
 * Renders a link block by passing its link, the selectable flag and the click and long-click
 * callbacks unchanged to the shared LinkEmbed component. Both callbacks default to doing nothing.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.embed.LinkEmbed
import ru.galnelio.feature_post.ui.model.LinkBlockUi

@Composable
fun LinkBlock(
    modifier: Modifier,
    data: LinkBlockUi,
    selectable: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    LinkEmbed(
        modifier = modifier,
        link = data.link,
        selectable = selectable,
        onClick = onClick,
        onLongClick = onLongClick
    )
}
