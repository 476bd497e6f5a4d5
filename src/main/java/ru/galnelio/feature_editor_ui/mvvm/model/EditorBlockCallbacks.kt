/*
 * Gathers every event handler the editor's block views can raise into one value, so a single
 * object can be passed down to each block. Most handlers receive the block's hashCode string to
 * say which block fired. List, header and typography handlers also pass an item index, and text
 * edits pass a BlockTextField. Quiz and media-item handlers take an id instead.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import androidx.compose.ui.text.input.TextFieldValue

/**
 * As a data class, two instances are equal only when each pair of matching lambdas compares equal.
 * The two selection handlers and onUnderBlocksSpaceClicked carry no block key.
 * onTelegramDescriptionChanged passes a plain String rather than a BlockTextField.
 */
data class EditorBlockCallbacks(
    val onTypographyChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onHeaderChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onTitleChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onTitleNextClicked: (hashCode: String) -> Unit,
    val onQuoteChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onQuoteSummaryChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onFocused: (hashCode: String) -> Unit,
    val onQuoteTextFocused: (hashCode: String) -> Unit,
    val onQuoteSummaryFocused: (hashCode: String) -> Unit,
    val onNextClicked: (hashCode: String) -> Unit,
    val onHeaderNextClicked: (hashCode: String, index: Int) -> Unit,
    val onTypographyNextClicked: (hashCode: String, index: Int) -> Unit,
    val onListFocused: (hashCode: String, index: Int) -> Unit,
    val onListNextClicked: (hashCode: String, index: Int) -> Unit,
    val onListValueChanged: (hashCode: String, index: Int, value: BlockTextField) -> Unit,
    val onListForceRemoveClicked: (hashCode: String) -> Unit,
    val onForceRemoveClicked: (hashCode: String) -> Unit,
    val onRemoveBlockClicked: (hashCode: String) -> Unit,
    val onMediaDescriptionChanged: (hashCode: String, value: BlockTextField) -> Unit,
    val onRemoveMediaBlockClicked: (hashCode: String) -> Unit,
    val onRemoveAudioBlockClicked: (hashCode: String) -> Unit,
    val onCancelMediaUploadingClicked: (hashCode: String) -> Unit,
    val onAudioButtonClicked: (hashCode: String) -> Unit,
    val onAudioSeekChanged: (hashCode: String, value: Float) -> Unit,
    val onAudioSpeedButtonClicked: (hashCode: String) -> Unit,
    val onMoveFocusUp: (hashCode: String) -> Unit,
    val onUnsupportedActionClicked: (hashCode: String) -> Unit,
    val onSelectionChanged: (selection: TextFieldValue) -> Unit,
    val onQuoteSummarySelectionChanged: (selection: TextFieldValue) -> Unit,
    val onUnderBlocksSpaceClicked: () -> Unit,
    val onMediaItemClicked: (id: String, type: String) -> Unit,
    val onEditQuizClicked: (id: String) -> Unit,
    val onRemoveQuizClicked: (id: String) -> Unit,
    val onOpenButtonClicked: (hashCode: String) -> Unit,
    val onEditButtonClicked: (hashCode: String) -> Unit,
    val onEditPersonBlockClicked: (hashCode: String) -> Unit,
    val onRemovePersonBlockClicked: (hashCode: String) -> Unit,
    val onTelegramDescriptionChanged: (hashCode: String, value: String) -> Unit,
    val onCodeChanged: (String, String) -> Unit,
    val onAddMoreMediaClicked: (key: String) -> Unit
)
