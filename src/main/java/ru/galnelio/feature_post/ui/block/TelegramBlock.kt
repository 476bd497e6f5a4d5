/*
 * Draws an embedded Telegram post as a rounded, bordered card holding the channel header and the
 * post's nested blocks. The card is clickable only when editable is true.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_post.ui.component.SocialMediaHeader
import ru.galnelio.feature_post.ui.model.TelegramBlockUi

/** A Telegram post in a bordered card: its channel line, then its own blocks; tappable when [editable]. */
@Composable
fun TelegramBlock(
    modifier: Modifier,
    state: TelegramBlockUi,
    editable: Boolean = false,
    onClick: () -> Unit = {}
) {
    val shape = RoundedCornerShape(10.dp)
    // Clip comes before clickable so the ripple stays inside the rounded corners; padding comes
    // after clickable, so the padded area is tappable too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, AppTheme.colorScheme.border, shape)
            .clickable(enabled = editable, onClick = onClick)
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SocialMediaHeader(Modifier.padding(horizontal = 12.dp), state.headerState)
        // Nested blocks never get the three-line cut or browser links, since both flags are false,
        // and they use the card's 12dp inset instead of 16dp.
        state.blocks.forEach { it.BlockContent(false, PaddingValues(horizontal = 12.dp), false) }
    }
}
