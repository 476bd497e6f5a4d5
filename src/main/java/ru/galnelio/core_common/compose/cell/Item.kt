package ru.galnelio.core_common.compose.cell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * A list row: a round 28dp image, the title taking the rest of the width, and an action at the end.
 */
@Composable
fun Item(
    modifier: Modifier = Modifier,
    image: @Composable BoxScope.() -> Unit,
    title: @Composable BoxScope.() -> Unit,
    action: @Composable BoxScope.() -> Unit,
) {
    Row(modifier = modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(28.dp).clip(CircleShape), content = image)
        Box(modifier = Modifier.weight(1f).padding(horizontal = 12.dp), content = title)
        Box(content = action)
    }
}
