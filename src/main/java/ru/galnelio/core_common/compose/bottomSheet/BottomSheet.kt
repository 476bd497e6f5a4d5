/*
 * Wraps Material3 ModalBottomSheet so a caller can show or hide it with a plain Boolean. A local
 * flag decides whether the sheet is composed at all. An effect keyed on visible sets the flag at
 * once when showing. When hiding, it clears the flag only after the sheet state reports the hide
 * as done.
 */
package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.galnelio.core_theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheet(
    modifier: Modifier,
    state: SheetState,
    visible: Boolean,
    shape: RoundedCornerShape,
    contentWindowInsets: @Composable () -> WindowInsets = { WindowInsets(0) },
    onDismissed: () -> Unit,
    content: @Composable (ColumnScope.() -> Unit),
) {
    // The flag takes its first value from visible once. Later changes reach it only through the
    // effect below, so it can stay true for a while after visible becomes false.
    val visibleState = remember { mutableStateOf(visible) }

    // The sheet stays composed until its hide animation has finished.
    LaunchedEffect(visible) {
        if (visible) {
            if (!visibleState.value) {
                visibleState.value = true
            }
        } else if (visibleState.value) {
            // hide suspends while the animation runs. If visible turns true again in the meantime,
            // the effect is cancelled and restarted, so the flag is never cleared.
            state.hide()
            if (!state.isVisible) {
                visibleState.value = false
            }
        }
    }

    // A user dismissal only calls onDismissed. The sheet leaves composition only after the caller
    // passes visible as false.
    if (visibleState.value) {
        ModalBottomSheet(
            modifier = modifier,
            onDismissRequest = onDismissed,
            sheetState = state,
            dragHandle = null,
            contentWindowInsets = contentWindowInsets,
            containerColor = AppTheme.colorScheme.background,
            shape = shape,
            content = content
        )
    }
}
