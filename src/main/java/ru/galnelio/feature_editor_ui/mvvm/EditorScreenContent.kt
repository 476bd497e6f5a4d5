/*
 * Turns an EditorViewModel plus a set of State holders into a parameterless composable. Each
 * invocation reads the current state values, wraps the view model's handlers in lambdas kept
 * across recompositions, and hands everything to EditorScreen. Reading each .value inside invoke
 * subscribes this composition, so a change to any of the states recomposes the screen.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.feature_editor_ui.ktx.rememberLambda
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState

/**
 * The screen data arrives as State holders rather than plain values, so the reads happen inside
 * invoke during composition and not once at construction.
 */
internal class EditorScreenContent(
    private val viewModel: EditorViewModel,
    private val toolsCallbacks: EditorToolsCallbacks,
    private val versionHistoryCallbacks: VersionHistoryCallbacks,
    private val blockCallbacks: EditorBlockCallbacks,
    private val contextualMenuCallbacks: EditorContextualMenuCallbacks,

    private val blocksState: State<ImmutableList<PostBlockWithId>>,
    private val versionHistoryState: State<VersionHistoryState>,
    private val toolbarState: State<ToolbarState>,
    private val toolsState: State<EditorToolsState>,
    private val editorState: State<EditorState>,
    private val contextualMenuState: State<EditorContextualMenuState?>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val onBackClicked = rememberLambda(viewModel::onBackClicked)
        val onChangeTopicClicked = rememberLambda(viewModel::onChangeTopicClicked)
        // A bound reference to viewModel is a new object on every recomposition, so it is typed
        // explicitly and stored in remember below. Because viewModel is fixed for this instance,
        // the kept first reference never targets a different view model.
        val moveBlock: (Int, Int) -> Unit = viewModel::onMoveBlock
        // Keeps the first reference for the whole composition
        val onMoveBlock = remember { moveBlock }
        val onPublishClicked = rememberLambda(viewModel::onPublishClicked)
        val onToolbarDoneClicked = rememberLambda(viewModel::onToolbarDoneClicked)
        val onVersionHistoryDoneClicked = rememberLambda(viewModel::onVersionHistoryDoneClicked)
        val onVersionHistoryCloseClicked = rememberLambda(viewModel::onVersionHistoryCloseClicked)

        // Passes null for viewModel and supplies every state value and callback explicitly
        // instead.
        EditorScreen(
            viewModel = null,
            blocks = blocksState.value,
            state = editorState.value,
            toolbarState = toolbarState.value,
            toolsState = toolsState.value,
            versionHistoryState = versionHistoryState.value,
            contextualMenuState = contextualMenuState.value,
            toolsCallbacks = toolsCallbacks,
            versionHistoryCallbacks = versionHistoryCallbacks,
            blockCallbacks = blockCallbacks,
            contextualMenuCallbacks = contextualMenuCallbacks,

            onPublishClicked = onPublishClicked,
            onBackClicked = onBackClicked,
            onChangeTopicClicked = onChangeTopicClicked,
            onToolbarDoneClicked = onToolbarDoneClicked,
            onMoveBlock = onMoveBlock,

            onVersionHistoryDoneClicked = onVersionHistoryDoneClicked,
            onVersionHistoryCloseClicked = onVersionHistoryCloseClicked,
        )
    }
}
