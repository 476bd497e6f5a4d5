/*
 * Draws one option row of the comment access dialog. The whole row takes the click, and an
 * optional radio button comes before the caller's content, so the same row serves both choosable
 * and plain entries.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A clickable row of the comment access dialog; a radio button shows [selected] when it is given.
 */
@Composable
fun CommentAccessOption(
    selected: Boolean? = null,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The radio button has no click handler of its own, so a tap on it is handled by the row's
        // onClick. With selected null, only the content is drawn.
        if (selected != null) RadioButton(selected = selected, onClick = null)
        content()
    }
}
