/*
 * Wraps OriginalPostText for the editor, passing state straight through. It adds padding of 16 dp
 * at the sides, 6 dp on top and 8 dp at the bottom, and fills the width. It has no menu and no
 * click handling.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.feature_post.ui.component.OriginalPostState
import ru.galnelio.feature_post.ui.component.OriginalPostText

@Composable
fun EditorOriginalPost(
    modifier: Modifier,
    state: OriginalPostState
) {
    OriginalPostText(
        state = state,
        modifier = modifier
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp)
            .fillMaxWidth(1f)
    )
}
