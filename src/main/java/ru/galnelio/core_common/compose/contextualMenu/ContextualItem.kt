/*
 * Draws one clickable menu row, 48 dp high and full width, with a leading slot, a main slot and an
 * optional trailing slot, each centred in its own Box and placed left to right.
 */
package ru.galnelio.core_common.compose.contextualMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ContextualItem(
    modifier: Modifier = Modifier,
    leadingContent: @Composable BoxScope.() -> Unit,
    content: @Composable BoxScope.() -> Unit,
    trailingContent: @Composable BoxScope.() -> Unit = {},
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .height(48.dp)
            .fillMaxWidth()
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Top and bottom padding of 12 dp leave 24 dp of the 48 dp row for the leading content.
        // The gap after it comes from the main box's horizontal padding.
        Box(
            modifier = Modifier
                .padding(
                    start = 12.dp,
                    top = 12.dp,
                    bottom = 12.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            leadingContent()
        }
        // Not weighted, so with Arrangement.Start the trailing slot follows the main content
        // directly instead of sitting at the row's end.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .padding(end = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            trailingContent()
        }
    }
}
