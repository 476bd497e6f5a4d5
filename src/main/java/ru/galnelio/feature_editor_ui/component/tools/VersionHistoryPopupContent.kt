/*
 * Shows the version history popup as one scrolling list: the latest version first, then each saved
 * version, then a footer for submitting or reverting. A row click only writes the chosen version
 * into `selection` and leaves handling to the caller, while submit and revert go straight to
 * `callbacks`. The list's inner height is written into `measuredHeight`, so the caller can size or
 * place the popup from it.
 */
package ru.galnelio.feature_editor_ui.component.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_editor_ui.mvvm.model.SelectedVersionState
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import shadow.dropShadow

@Suppress("detekt.ComplexMethod", "detekt.LongMethod")
@Composable
internal fun VersionHistoryPopupContent(
    animationState: PopupAnimationState,
    width: Dp,
    maxHeight: Dp,
    verticalPadding: Dp,
    state: VersionHistoryState,
    callbacks: VersionHistoryCallbacks,
    measuredHeight: MutableIntState,
    selection: MutableState<SelectedVersionState>,
) {
    val shape = RoundedCornerShape(4.dp)
    // Kept across recompositions and rebuilt only when `animationState` or `shape` changes.
    val graphicsLayer = remember(animationState, shape) { PopupGraphicsLayer(animationState, shape) }
    // Order matters: the 3dp padding comes before the shadow and leaves room for it. The height
    // cap applies before the vertical padding, so `measuredHeight` gets the inner pixel height, at
    // most `maxHeight` minus 3dp and `verticalPadding` on each side.
    val containerModifier = Modifier
        .graphicsLayer(graphicsLayer)
        .padding(3.dp)
        .dropShadow(
            shape = shape,
            color = Color.Black.copy(alpha = 0.25f),
            blurRadius = 3.dp,
        )
        .background(AppTheme.colorScheme.popupBackground, shape)
        .clip(shape)
        .width(width)
        .heightIn(max = maxHeight)
        .padding(vertical = verticalPadding)
        .onSizeChanged { measuredHeight.value = it.height }

    LazyColumn(modifier = containerModifier) {
        // Version number 1 marks the latest version as current.
        item {
            VersionItem(
                time = state.lastVersionTime,
                isCurrent = state.currentVersion == 1,
                onClick = { selection.value = state.latestVersion },
            )
        }
        // With no saved versions, no separator is added below the latest row.
        if (state.versions.isNotEmpty()) {
            item { Separator() }
        }
        // With 3 entries the list holds 8 items: latest, separator, then three rows with
        // separators only between them, then the footer.
        state.versions.forEachIndexed { index, entry ->
            item {
                VersionItem(
                    time = entry.key,
                    isCurrent = state.currentVersion == entry.value.versionNumber,
                    isFirst = index == 0,
                    isLast = index == state.versions.size - 1,
                    modifier = Modifier.padding(entry.value.margins.px.dp),
                    onClick = { selection.value = entry.value },
                )
            }
            // No separator after the last entry, so the footer follows it directly.
            if (index != state.versions.size - 1) {
                item {
                    Separator(modifier = Modifier.padding(vertical = 4.dp))
                }
            }
        }
        item {
            Spacer(modifier = Modifier.height(6.dp))
            // Revert without submitting is allowed only when the latest version (number 1) is not
            // the current one.
            SubmitVersion(
                canRevertWithoutSubmit = state.currentVersion != 1,
                onSubmit = callbacks.onSubmit,
                onRevert = callbacks.onRevert,
            )
        }
    }
}
