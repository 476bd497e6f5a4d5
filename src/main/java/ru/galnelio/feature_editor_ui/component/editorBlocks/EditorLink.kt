/*
 * Shows a link preview in the editor with a delete menu. When enabled, tapping anywhere in the
 * column toggles menuExpanded, and the menu's single item calls onRemoveLinkClicked and then
 * closes the menu.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.contextualMenu.ContextualMenu
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.feature_post.ui.block.LinkBlock
import ru.galnelio.feature_post.ui.model.LinkBlockUi

@Composable
fun EditorLink(
    modifier: Modifier,
    linkBlockUi: LinkBlockUi,
    enabled: Boolean,
    onRemoveLinkClicked: () -> Unit
) {
    var menuExpanded by remember { mutableStateOf(false) }
    // The click modifier follows the 16 dp side padding, so taps in those margins do not reach it.
    // With enabled false, the menu cannot be opened from here.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .noRippleClickable(enabled) { menuExpanded = !menuExpanded }
    ) {
        // The 8 dp bottom padding separates the preview from the menu, which comes next in the
        // column.
        LinkBlock(
            data = linkBlockUi,
            modifier = Modifier.padding(bottom = 8.dp)
        )
        // The menu is the column's last child rather than sitting in a corner-aligned Box, and it
        // gets no offset.
        ContextualMenu(
            modifier = Modifier
                .shadow(8.dp)
                .clip(RoundedCornerShape(8.dp)),
            dismissOnClick = menuExpanded,
            onDismiss = { menuExpanded = false },
            content = {
                ContextualMenuDeleteItem(
                    onRemoveClicked = {
                        onRemoveLinkClicked()
                        menuExpanded = false
                    }
                )
            }
        )
    }
}
