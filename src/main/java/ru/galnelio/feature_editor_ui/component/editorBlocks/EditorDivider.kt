/*
 * Renders a divider block in the editor as a small centred icon across the full width. Tapping the
 * row flips a local menuExpanded flag, which feeds a ContextualMenu holding one delete item.
 * Choosing delete first calls onActionClicked and then clears the flag, so the caller's removal
 * and the menu closing happen in the same tap. When enabled is false, noRippleClickable receives
 * false, so the flag cannot be toggled from the row.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.contextualMenu.ContextualMenu
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme

@Composable
fun EditorDivider(
    modifier: Modifier,
    onActionClicked: () -> Unit,
    enabled: Boolean
) {
    // The flag is remembered per composition, so it survives recomposition but starts closed again
    // if this divider leaves the composition and returns.
    var menuExpanded by remember { mutableStateOf(false) }
    // Padding comes before the click modifier, so taps in the 16 dp side margins and 8 dp vertical
    // margins do not toggle the menu.
    Box(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(1f)
            .noRippleClickable(enabled) { menuExpanded = !menuExpanded }
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_editor_divider),
            contentDescription = null,
            modifier = Modifier
                .size(10.dp)
                .align(Alignment.Center),
            tint = AppTheme.colorScheme.iconSecondary
        )
        // The menu sits in a box aligned to the row's bottom-end corner and gets an 8 dp vertical
        // offset.
        Box(modifier = Modifier.align(Alignment.BottomEnd)) {
            ContextualMenu(
                modifier = Modifier
                    .shadow(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .align(Alignment.Center),
                offset = DpOffset(0.dp, 8.dp),
                dismissOnClick = menuExpanded,
                onDismiss = { menuExpanded = false },
                content = {
                    ContextualMenuDeleteItem(
                        onRemoveClicked = {
                            onActionClicked()
                            menuExpanded = false
                        }
                    )
                }
            )
        }
    }
}
