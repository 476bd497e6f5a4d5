/*
 * Draws the editor's contextual menu with three items (an adult-content checkbox, a move-block
 * action and a version-history action), each reporting through EditorContextualMenuCallbacks. The
 * caller's expanded flag and onDismissMenu decide when it is open. The checkbox shows a locally
 * remembered copy of isAdult.
 */
package ru.galnelio.feature_editor_ui.mvvm.editorComponents

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.contextualMenu.ContextualMenu
import ru.galnelio.core_common.compose.modifier.conditional
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState

@Composable
fun EditorContextualMenu(
    modifier: Modifier = Modifier,
    contextualMenuState: EditorContextualMenuState,
    expanded: Boolean,
    callbacks: EditorContextualMenuCallbacks,
    onDismissMenu: () -> Unit
) {
    // Checkbox value: on every composition while the menu is expanded it is overwritten from
    // contextualMenuState.isAdult. Otherwise it keeps its last value.
    val rememberIsAdult = remember { mutableStateOf(false) }
    if (expanded) {
        rememberIsAdult.value = contextualMenuState.isAdult
    }
    ContextualMenu(
        modifier = modifier,
        dismissOnClick = expanded,
        onDismiss = onDismissMenu,
    ) {
        // Unlike the other items, this one never calls onDismissMenu, so the menu stays open after
        // a toggle. Without canEditIsAdult it is disabled, its click does nothing and it is drawn
        // at half opacity.
        DropdownMenuItem(
            modifier = Modifier.conditional(!contextualMenuState.canEditIsAdult) {
                alpha(0.5f)
            },
            onClick = {
                if (contextualMenuState.canEditIsAdult) {
                    // The shown value flips before the callback runs, so the checkbox changes at
                    // once on click.
                    rememberIsAdult.value = !rememberIsAdult.value
                    callbacks.onToggleIsAdultClicked()
                }
            },
            enabled = contextualMenuState.canEditIsAdult
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // onCheckedChange is null, so the checkbox takes no clicks itself; toggling goes
                // through the item's onClick.
                Checkbox(
                    checked = rememberIsAdult.value,
                    onCheckedChange = null,
                    enabled = contextualMenuState.canEditIsAdult
                )
                Text(text = stringResource(R.string.adult_title))
            }
        }
        // This item and the history item close the menu first, then call their callback.
        DropdownMenuItem(
            onClick = {
                onDismissMenu()
                callbacks.onDragHandleClicked()
            }
        ) {
            Text(text = stringResource(R.string.move_block))
        }
        DropdownMenuItem(
            onClick = {
                onDismissMenu()
                callbacks.onVersionHistoryClicked()
            },
            enabled = contextualMenuState.isVersionHistoryAvailable
        ) {
            Text(text = stringResource(R.string.history_information))
        }
    }
}
