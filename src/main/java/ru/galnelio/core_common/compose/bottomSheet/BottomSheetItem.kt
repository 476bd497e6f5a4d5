/*
 * Lays out a 56dp full-width row with a main slot after 16dp of start padding and a trailing slot
 * with 4dp of end padding. The row is clickable only when enabled is true. Because enabled
 * defaults to false, passing only onClick gives no click handling.
 */
package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.foundation.clickable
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
fun BottomSheetItem(
    modifier: Modifier,
    onClick: () -> Unit = {},
    enabled: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
    itemContent: @Composable BoxScope.() -> Unit = {},
) {
    Row(
        modifier = modifier
            .height(56.dp)
            .fillMaxWidth()
            .clickable(enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets this slot take all the width left over, so the trailing slot always
        // keeps its natural size.
        Box(
            modifier = Modifier
                .padding(start = 16.dp)
                .weight(1f)
        ) {
            content()
        }
        Box(
            modifier = Modifier
                .padding(end = 4.dp)
        ) {
            itemContent()
        }
    }
}
