/*
 * Shows an embed block inside 16 dp side padding, with a single delete menu that lives in a
 * bottom-end box over it. The delete item calls onRemoveClicked before it clears menuExpanded, so
 * the caller's removal and the menu closing happen together.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.contextualMenu.ContextualMenu
import ru.galnelio.feature_post.ui.block.EmbedBlock
import ru.galnelio.feature_post.ui.model.EmbedBlockUi

/**
 * Embed block with a one-item delete menu. Taps reach the menu through EmbedBlock's onClick, and
 * enabled goes to EmbedBlock (as selectable) instead of a modifier here.
 */
@Composable
fun EditorEmbed(
    modifier: Modifier,
    state: EmbedBlockUi,
    enabled: Boolean,
    onRemoveClicked: () -> Unit
) {
    Box(modifier = modifier.padding(horizontal = 16.dp)) {
        // Each EditorEmbed keeps its own remembered flag, which starts closed. The flag is
        // declared inside the Box content, but it is still tied to this call site.
        var menuExpanded by remember { mutableStateOf(false) }

        // EmbedBlock gets a bare Modifier because the caller's modifier and the padding are
        // already on the outer Box.
        EmbedBlock(
            modifier = Modifier,
            state = state,
            selectable = enabled,
            onClick = { menuExpanded = !menuExpanded }
        )
        // This wrapper pins the menu's anchor to the embed's lower right. Unlike the divider, it
        // passes no offset to ContextualMenu.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            ContextualMenu(
                modifier = Modifier
                    .shadow(8.dp)
                    .clip(RoundedCornerShape(8.dp)),
                dismissOnClick = menuExpanded,
                onDismiss = { menuExpanded = false },
                content = {
                    ContextualMenuDeleteItem(
                        onRemoveClicked = {
                            onRemoveClicked()
                            menuExpanded = false
                        },
                    )
                }
            )
        }
    }
}
