/*
 * Draws the editor from the view model's state flows and sends each user action back as a
 * view-model call. Each flow is collected into Compose state: the toolbar rows come from the
 * toolbar state, the block list or a loader comes from the editor state, and the bottom tools come
 * from the tools state. A single pending action drives the dialogs, pickers and launches at the
 * end. Each branch reports onActionHandled once the request is done or dismissed. EditorBlock maps
 * each block model to its composable and routes focus, text, next and removal events to the view
 * model by block id.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.display20Medium
import ru.galnelio.core_theme.headline22
import ru.galnelio.core_theme.title17
import ru.galnelio.core_theme.title17Bold
import ru.galnelio.feature_editor_ui.component.dialog.AudioPickerDialog
import ru.galnelio.feature_editor_ui.component.dialog.ErrorDialog
import ru.galnelio.feature_editor_ui.component.dialog.InsertLinkDialog
import ru.galnelio.feature_editor_ui.component.dialog.MediaPickerDialog
import ru.galnelio.feature_editor_ui.component.dialog.PostUpdatingDialog
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorCode
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorDivider
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorEmbed
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorList
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorOriginalPost
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorText
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorTitle
import ru.galnelio.feature_editor_ui.component.editorBlocks.EditorUnsupportedBlock
import ru.galnelio.feature_editor_ui.component.editorCallbacks.rememberEditorToolsCallbacks
import ru.galnelio.feature_editor_ui.component.tools.EditorBottomTools
import ru.galnelio.feature_editor_ui.ktx.isEdit
import ru.galnelio.feature_editor_ui.mvvm.editorComponents.ToolbarMoreButton
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsState
import ru.galnelio.feature_gallery.contract.EditGalleryItemsContract
import ru.galnelio.feature_gallery.mvvm.model.GalleryResult
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUserInfo
import ru.galnelio.osnova.util.contracter.MediaResultContract

/**
 * The editor: a toolbar (author, topic, menu, drafts, publish), the post's blocks from the view model and
 * the tools for the focused block. One-shot requests of the view model (dialogs, pickers) are shown
 * until they are handled.
 */
@Composable
fun EditorScreen(viewModel: EditorViewModel, onCloseClick: () -> Unit, onDraftsClick: () -> Unit) {
    // Any emission of these flows recomposes the screen. The editor state alone chooses between
    // the loading indicator and the block list.
    val state by viewModel.stateFlow.collectAsState()
    val blocks by viewModel.blocksUiFlow.collectAsState()
    val toolbarState by viewModel.toolbarStateFlow.collectAsState()
    val toolsState by viewModel.toolsStateFlow.collectAsState()
    val menuState by viewModel.editorContextualMenuStateFlow.collectAsState()
    val updatingState by viewModel.postUpdatingStateFlow.collectAsState()
    // Read by the when at the end; a branch that never calls onActionHandled keeps its dialog or
    // request up.
    val action by viewModel.pendingActionState.collectAsState()
    val toolsCallbacks = viewModel.rememberEditorToolsCallbacks()
    // Keyed on the view model, so the callbacks object is rebuilt only when the view model changes
    // and stays the same across recompositions.
    val menuCallbacks = remember(viewModel) {
        EditorContextualMenuCallbacks(viewModel::onEnterDragModeClicked, viewModel::onToggleOptionClicked, viewModel::onVersionHistoryClicked)
    }
    // System back and the close icon call the same handler, so both leave the editor the same way.
    BackHandler { viewModel.onBackClicked() }

    // The toolbar rows take their natural height. The loader or block list takes all remaining
    // height through weight 1, and the bottom tools sit underneath.
    Column(Modifier.fillMaxSize().background(AppTheme.colorScheme.background)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = viewModel::onBackClicked) {
                Icon(painterResource(R.drawable.osnova_theme_ic_close), contentDescription = null, tint = AppTheme.colorScheme.textPrimary)
            }
            // Editor shows the author, topic and menu. Every other toolbar state offers only a
            // Done button.
            when (val toolbar = toolbarState) {
                is ToolbarState.Editor -> {
                    // Weight 1 lets the user info fill the row and pushes the menu button to the
                    // end.
                    ToolbarUserInfo(Modifier.weight(1f), toolbar.user, toolbar.topic, viewModel::onChangeTopicClicked)
                    ToolbarMoreButton(menuState, menuCallbacks)
                }
                else -> {
                    // An empty weighted box pushes Done to the right edge.
                    Box(Modifier.weight(1f))
                    // Version history ends through its own handler; any other non-editor toolbar
                    // state exits the current mode.
                    TextButton(onClick = {
                        if (toolbar == ToolbarState.VersionHistory) viewModel.onVersionHistoryDoneClicked() else viewModel.onExitModeClicked()
                    }) { Text(stringResource(R.string.action_done)) }
                }
            }
        }
        // The drafts link and Publish on a row of their own under the author: beside them the author had no room.
        (toolbarState as? ToolbarState.Editor)?.let { toolbar ->
            Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDraftsClick) { Text(stringResource(R.string.drafts_title)) }
                // Publish stays visible but is enabled only while the toolbar button state is
                // READY.
                TextButton(
                    onClick = viewModel::onPublishClicked,
                    enabled = toolbar.buttonState == ToolbarState.Editor.ButtonState.READY,
                ) { Text(stringResource(R.string.repost_title_publish)) }
            }
        }
        // Any state other than Edit shows the loader, so blocks never draw before editing starts.
        val edit = state as? EditorState.Edit
        if (edit == null) {
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
                // Keys are block ids, so each block keeps its field state and focus when others
                // are inserted, removed or moved. LazyColumn throws on a duplicate key, so ids
                // must be unique. Blocks are editable only when the mode counts as editing.
                items(blocks, key = { it.id }) { block -> EditorBlock(block, edit.mode.isEdit, viewModel) }
            }
        }
        (toolsState as? EditorToolsState.Default)?.let { EditorBottomTools(toolsState = it, callbacks = toolsCallbacks) }
    }

    // Read during composition because openUri is called later from a LaunchedEffect, where
    // composition locals can't be read.
    val uriHandler = LocalUriHandler.current
    // The media removed in the preview leave their blocks.
    val gallery = rememberLauncherForActivityResult(EditGalleryItemsContract()) { result ->
        result?.actions?.filterIsInstance<GalleryResult.ResultAction.RemoveMedia>()?.forEach { it.ids.forEach(viewModel::removeMedia) }
    }
    // Only the branch of the current action is composed. It leaves composition as soon as the
    // action changes.
    when (val pending = action) {
        // Confirming forces the back action, clears the pending action and only then pops the
        // editor off the back stack. Dismissing just clears the action and stays.
        EditorViewModel.Action.ShowCloseEditorPostDialog -> PostUpdatingDialog(
            state = updatingState,
            onPositiveClicked = {
                viewModel.onForceBackClicked()
                viewModel.onActionHandled()
                onCloseClick()
            },
            onDismissRequest = viewModel::onActionHandled,
        )
        is EditorViewModel.Action.ShowError -> ErrorDialog(pending.type, viewModel::onActionHandled)
        // This picker offers images only; a choice goes to onMediaSelected.
        EditorViewModel.Action.PickMedia -> MediaPickerDialog(viewModel::onMediaSelected, viewModel::onActionHandled, MediaResultContract.MediaTypes.IMAGE)
        EditorViewModel.Action.PickAudio -> AudioPickerDialog(viewModel::onAudioSelected, viewModel::onActionHandled)
        is EditorViewModel.Action.OpenLink -> LaunchedEffect(pending) {
            // Keyed on the action, so the link opens once per OpenLink value, not on every
            // recomposition.
            uriHandler.openUri(pending.url)
            viewModel.onActionHandled()
        }
        is EditorViewModel.Action.OpenMediaPreview -> LaunchedEffect(pending) {
            // The result comes back later through the launcher callback above, after this action
            // has already been cleared.
            gallery.launch(pending.galleryParam)
            viewModel.onActionHandled()
        }
        EditorViewModel.Action.InsertLink -> {
            // Remembered inside this branch, so each new InsertLink starts invalid. Every input
            // change asks isLinkValid and recomposes the dialog with the answer.
            var linkValid by remember { mutableStateOf(false) }
            InsertLinkDialog(viewModel::onLinkInserted, viewModel::onActionHandled, { linkValid = viewModel.isLinkValid(it) }, linkValid)
        }
        // Idle composes nothing.
        EditorViewModel.Action.Idle -> Unit
        // The quiz, person, button and topic screens are not part of this editor yet.
        else -> viewModel.onActionHandled()
    }
}

/**
 * Picks the composable for one block and routes its events to the view model by that block's id.
 * Most blocks share one focus modifier and one removal call.
 */
@Composable
private fun EditorBlock(block: EditorBlockUi, enabled: Boolean, viewModel: EditorViewModel) {
    val id = block.id
    // Only gaining focus is reported, so the view model holds the last focused block.
    val modifier = Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) viewModel.onBlockFocused(id) }
    // The force-backspace and remove events of every block share this confirmation call with the
    // General block type.
    val remove = { viewModel.onConfirmRemoveBlock(id, EditorViewModel.Action.ShowRemoveBlockDialog.BlockType.General) }
    val textColor = AppTheme.colorScheme.textPrimary
    // Only typography reports selection: a collapsed cursor becomes null, and a selection between
    // offsets 3 and 8, in either direction, becomes 3 until 8 through min and max. H2 headers use
    // display20Medium and other headers title17Bold. Block types without a branch draw nothing.
    when (block) {
        is EditorBlockUi.Text.Title -> EditorTitle(
            modifier, block.textInfo.text, id.hashCode(), block.isRequestFocus, enabled,
            onValueChange = { viewModel.onBlockTextChanged(id, it.text) },
            onNextClicked = { viewModel.onBlockNextClicked(id) },
            onFocused = {},
        )
        is EditorBlockUi.Text.Typography -> EditorText(
            modifier, block.textInfo.text, block.textInfo.textStyles, title17.copy(color = textColor), 0, block.isRequestFocus,
            block.hintText, enabled, {}, { viewModel.onBlockTextChanged(id, it) },
            { viewModel.onBlockNextClicked(id) }, remove, { viewModel.onSelectionChanged(it.selection.takeIf { s -> !s.collapsed }?.let { s -> s.min until s.max }) },
        )
        is EditorBlockUi.Text.Header -> EditorText(
            modifier, block.textInfo.text, block.textInfo.textStyles,
            (if (block.type == EditorBlockUi.Text.Header.Type.H2) display20Medium else title17Bold).copy(color = textColor), 0,
            block.isRequestFocus, "", enabled, {}, { viewModel.onBlockTextChanged(id, it) },
            { viewModel.onBlockNextClicked(id) }, remove, {},
        )
        is EditorBlockUi.Text.Quote -> Column(Modifier.fillMaxWidth()) {
            // The main field reports focus without an index, while the summary reports index 1.
            // Next in the main field moves focus to the summary instead of the next block.
            EditorText(
                Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) viewModel.onBlockFocused(id) },
                block.textInfo.text, block.textInfo.textStyles, headline22.copy(color = textColor), 0, block.isTextFocused,
                stringResource(R.string.editor_block_quote_title_hint), enabled, {}, { viewModel.onBlockTextChanged(id, it) },
                { viewModel.onBlockFocused(id, 1) }, remove, {},
            )
            // Next here goes to the view model's next-block handling. Force-backspace moves focus
            // back to the main field rather than removing the quote.
            EditorText(
                Modifier.fillMaxWidth().onFocusChanged { if (it.isFocused) viewModel.onBlockFocused(id, 1) },
                block.summaryTextInfo.text, block.summaryTextInfo.textStyles, title17.copy(color = AppTheme.colorScheme.textSecondary), 0,
                block.isSummaryFocused, stringResource(R.string.editor_block_quote_summary_hint), enabled, {},
                { viewModel.onQuoteSummaryChanged(id, it) }, { viewModel.onBlockNextClicked(id) }, { viewModel.onBlockFocused(id) }, {},
            )
        }
        is EditorBlockUi.List -> EditorList(
            Modifier.fillMaxWidth(), ImmutableList(block.items.map { it.text }),
            ImmutableList(block.items.map { it.textStyles }), block.lengthLimit, block.focusIndex, enabled,
            block.isOrderedList, onFocused = { viewModel.onBlockFocused(id, it) },
            onValueChange = { index, value -> viewModel.onBlockTextChanged(id, value, index) },
            onNextClicked = { viewModel.onBlockNextClicked(id) }, onForceBackspaceClicked = remove, onSelection = {},
        )
        is EditorBlockUi.Code -> EditorCode(
            modifier, block.text, block.lengthLimit, block.isRequestFocus, enabled, {}, { viewModel.onBlockTextChanged(id, it) }, remove,
        )
        is EditorBlockUi.Divider -> EditorDivider(modifier, remove, enabled)
        is EditorBlockUi.OriginalPost -> EditorOriginalPost(modifier, block.state)
        is EditorBlockUi.Embed -> EditorEmbed(modifier, block.state, enabled, remove)
        is EditorBlockUi.Unsupported -> EditorUnsupportedBlock(modifier, viewModel::onUnsupportedBlockActionClicked)
        else -> Unit
    }
}
