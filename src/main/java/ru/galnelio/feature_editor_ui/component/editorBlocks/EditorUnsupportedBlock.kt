/*
 * Shows a placeholder for an editor block that cannot be edited here, passing localized summary
 * and action strings to UnsupportedBlock and forwarding action taps to onActionClicked.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_post.ui.block.UnsupportedBlock

@Composable
fun EditorUnsupportedBlock(
    modifier: Modifier,
    onActionClicked: () -> Unit,
) {
    // The 16dp horizontal padding is appended to the caller's modifier, so it adds to any padding
    // the caller already set.
    UnsupportedBlock(
        modifier = modifier.padding(horizontal = 16.dp),
        title = stringResource(R.string.editor_unsupported_block_summary),
        actionTitle = stringResource(R.string.editor_unsupported_block_open_in_browser),
        onActionClicked = onActionClicked,
    )
}
