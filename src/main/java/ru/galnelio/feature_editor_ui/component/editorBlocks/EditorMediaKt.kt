/*
 * Shows a media block with an overlay button pair in its top-end corner and, when editable, a
 * one-line caption field below it. EditorMedia keeps a local TextFieldValue so the cursor and
 * selection survive recomposition, while the text always comes from the caller's value. Edits are
 * cleaned, then reported through onSelection and onValueChange, and focus is synced both ways
 * between the field and the hasFocus flag. MediaAttachButton draws the overlay: an optional
 * add-more segment beside a more segment, which opens the contextual menu that holds the delete
 * action.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import app.editor.text.ContextualMenuDeleteItem

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.contextualMenu.ContextualMenu
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.modifier.clickableNoRipple
import ru.galnelio.core_common.compose.modifier.crop
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.editorItemStyle
import ru.galnelio.core_utils.textfield.StyleVisualTransformation
import ru.galnelio.feature_post.ui.block.MediaBlockUI
import ru.galnelio.feature_post.ui.model.MediaBlockUi

/**
 * Caption block composable. The caller owns the text. This function owns the selection, the menu
 * visibility and the focus wiring, and reports changes back through the callbacks.
 */
@Composable
internal fun EditorMedia(
    modifier: Modifier,
    value: String,
    stringStyles: ImmutableList<StringStyle>,
    mediaBlockUi: MediaBlockUi,
    isEditable: Boolean,
    isAttachEnabled: Boolean,
    maxLength: Int,
    hasFocus: Boolean,
    isEnabled: Boolean,
    onFocused: () -> Unit,
    onValueChange: (String) -> Unit,
    onNextClicked: () -> Unit,
    onRemoveClicked: () -> Unit,
    onMoveFocusUp: () -> Unit,
    onUploadingCancelClicked: () -> Unit,
    onMediaItemClicked: (Media) -> Unit,
    onAddMoreMediaClicked: () -> Unit,
    onSelection: (TextRange) -> Unit,
) {
    // Keyed on stringStyles, so the styling transformation is rebuilt only when the style list
    // changes, not on every keystroke.
    val visualTransformation = remember(stringStyles) {
        StyleVisualTransformation(stringStyles)
    }

    // Created once, with the cursor placed at the end of the starting text: for value "abc" the
    // selection is TextRange(3).
    val valueState = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }

    // Merges the stored selection and composition with the caller's current text, so an outside
    // change to value is shown at once.
    val valueInternal = valueState.value.copy(
        text = value
    )

    // Runs after each successful composition and stores the merged value, so the next edit starts
    // from the text the caller last supplied.
    SideEffect {
        valueState.value = valueInternal
    }

    val haptic = LocalHapticFeedback.current
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Tracks real focus from the field's interaction source. The focus effect below reads it to
    // avoid requesting focus twice.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val hasFocusState = remember { mutableStateOf(false) }
    // Set by the more button and cleared by a dismiss or by the delete item. While it is true, the
    // caption cursor is hidden.
    val contextualMenuVisibleState = remember { mutableStateOf(false) }

    Column(
        modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
    ) {
        Box {
            // Both children sit in a Box, so the overlay below is drawn over the media, aligned to
            // its top-end corner.
            MediaBlockUI(
                mediaBlockUi = mediaBlockUi,
                isEnabled = isEnabled,
                onMediaItemClicked = onMediaItemClicked,
                onCancelClick = onUploadingCancelClicked
            )

            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
            ) {
                MediaAttachButton(
                    modifier = Modifier,
                    isAddButton = isAttachEnabled,
                    isEnabled = isEnabled,
                    onAddMore = onAddMoreMediaClicked,
                    onClick = {
                        contextualMenuVisibleState.value = true
                    }
                )
                // Placed in the same box as the buttons, so the menu opens anchored to the overlay
                // corner.
                ContextualMenu(
                    modifier = Modifier.crop(8.dp).clip(RoundedCornerShape(8.dp)),
                    isMenuVisible = contextualMenuVisibleState.value,
                    onDismissRequest = {
                        contextualMenuVisibleState.value = false
                    },
                ) {
                    // Deleting calls onRemoveClicked and also closes the menu through onDismiss.
                    ContextualMenuDeleteItem(
                        onDeleteClick = onRemoveClicked,
                        onDismiss = {
                            contextualMenuVisibleState.value = false
                        }
                    )
                }
            }
        }
        // With isEditable false there is no caption field, and the focus effect is never launched.
        if (isEditable) {
            // Each edit has its newlines removed and is then cut to maxLength. With maxLength 5, a
            // paste of "ab\ncdefg" becomes "abcde".
            SimpleTextField(
                value = valueInternal,
                onValueChange = {
                    val _value = it.copy(
                        text = it.text.replace("\n", "").take(maxLength)
                    )
                    if (_value.text.length < it.text.length) {
                        // Fires whenever cleaning made the text shorter, whether from a dropped
                        // newline or from hitting maxLength. In the example above, 5 < 8, so it
                        // buzzes.
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    }
                    if (_value.selection != valueInternal.selection) {
                        // Compared against the selection shown at this composition, so onSelection
                        // runs only when the cursor or range actually moved.
                        onSelection(_value.selection)
                    }
                    valueState.value = _value
                    onValueChange(_value.text)
                },
                textStyle = editorItemStyle.copy(color = AppTheme.colors.primaryText),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .background(Color.Transparent)
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Mirrors the field's focus into local state. onFocused runs only when
                        // focus is gained, not when it is lost.
                        hasFocusState.value = it.hasFocus
                        if (it.hasFocus) {
                            onFocused()
                        }
                    }
                    // Backspace in an empty field moves focus to the previous block
                    .onKeyEvent { event ->
                        if (event.key == Key.Backspace && valueInternal.text.isEmpty()) {
                            // valueInternal holds the caller's text from the last composition, so
                            // emptiness is judged on the sanitized text.
                            onMoveFocusUp()
                        }
                        // Every Backspace event is reported as handled, whether or not the field
                        // is empty. Other keys return false and pass on.
                        event.key == Key.Backspace
                    },
                enabled = isEnabled,
                readOnly = !isEnabled,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next,
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        onNextClicked()
                    }
                ),
                placeholder = stringResource(R.string.editor_block_media_description_hint),
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                textColor = AppTheme.colors.secondaryText,
                cursorVisible = !contextualMenuVisibleState.value,
            )
            // Runs again whenever hasFocus or isEnabled changes. If hasFocus turns true while the
            // block is enabled but not focused, it requests focus. If the field is already
            // focused, nothing is done.
            LaunchedEffect(hasFocus, isEnabled) {
                if (hasFocus && isEnabled && !isFocused) {
                    hasFocusState.value = true
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * Overlay control. An optional left segment calls onAddMore, and a right segment calls onClick,
 * which opens the menu. Both use a 60% black background with white icons.
 */
@Composable
internal fun MediaAttachButton(
    modifier: Modifier,
    isAddButton: Boolean,
    isEnabled: Boolean,
    onAddMore: () -> Unit,
    onClick: () -> Unit,
) {
    Row(modifier) {
        if (isAddButton) {
            // The click target is applied before the outer padding, so the 8dp margin also
            // responds to taps. The dark background is drawn only inside that margin.
            Box(
                modifier = modifier
                    .clickableNoRipple(
                        enabled = isEnabled,
                        onClick = { onAddMore() }
                    )
                    .padding(start = 8.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    .clip(RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp))
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(end = 2.dp)
                    .wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                // A 24dp icon with 4dp inner padding, leaving a 16dp glyph.
                Icon(
                    painter = painterResource(id = R.drawable.osnova_theme_ic_attach_plus),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .padding(4.dp),
                    tint = Color.White
                )
            }
        }
        // With the add segment present, the start corners are square (0dp) and a 2dp start padding
        // is added, so the two segments read as one pill. On its own, the more segment has all
        // four corners rounded to 6dp.
        val cornerStart = if (isAddButton) 0.dp else 6.dp
        val paddingStart = if (isAddButton) 2.dp else 0.dp
        Box(
            modifier = modifier
                .clickableNoRipple(
                    enabled = isEnabled,
                    onClick = { onClick() }
                )
                .padding(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 8.dp)
                .clip(
                    RoundedCornerShape(
                        topStart = cornerStart,
                        topEnd = 6.dp,
                        bottomEnd = 6.dp,
                        bottomStart = cornerStart
                    )
                )
                .background(Color.Black.copy(alpha = 0.6f))
                .padding(start = paddingStart)
                .wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // Horizontal-dots icon. A tap calls onClick, which EditorMedia uses to show the delete
            // menu.
            Icon(
                painter = painterResource(id = R.drawable.ic_more_horizontal),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .padding(4.dp),
                tint = Color.White
            )
        }
    }
}
