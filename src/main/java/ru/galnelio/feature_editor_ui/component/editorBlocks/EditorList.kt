/*
 * Renders an editable list in which every string becomes one row: a number or dot marker, then a
 * styled text field. EditorList lays out one ListItem per string and tags each item's callbacks
 * with that item's index. Each ListItem keeps its own TextFieldValue for selection, but always
 * takes its text from the caller, who owns the content. Edits longer than maxSymbolsCount cause a
 * vibration and are dropped. Focus works both ways: a user tap is reported through onFocused, and
 * a request from code through itemRequestedToFocus is flagged so it is not reported back.
 */
package ru.galnelio.feature_editor_ui.component.editorBlocks

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.textfield.StyleVisualTransformation
import ru.galnelio.core_utils.types.string.ktx.append
import ru.galnelio.feature_editor_ui.mvvm.model.BlockTextField

/**
 * styledListResults is read by the same index as listResults, so it must hold at least as many
 * entries or the lookup throws. onNextClicked and onForceBackspaceClicked carry no item index, so
 * the caller has to track the active item through onFocused.
 */
@Composable
fun EditorList(
    modifier: Modifier,
    listResults: ImmutableList<String>,
    styledListResults: ImmutableList<ImmutableList<StringStyle>>,
    maxSymbolsCount: Int,
    itemRequestedToFocus: Int?,
    isReady: Boolean,
    numbered: Boolean,

    onFocused: (list_item_number: Int) -> Unit,
    onValueChange: (list_item_number: Int, blockTextField: BlockTextField) -> Unit,
    onNextClicked: (Int) -> Unit,
    onForceBackspaceClicked: () -> Unit,
    onSelection: (TextRange) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // At most one item gets isFocusRequested true, the one whose index equals
        // itemRequestedToFocus, and a null value selects none.
        listResults.items.forEachIndexed { list_item_number, value ->
            ListItem(
                modifier = Modifier.fillMaxWidth(),
                numbered = numbered,
                index = list_item_number,
                isReady = isReady,
                value = value,
                isFocusRequested = itemRequestedToFocus?.let { it == list_item_number } ?: false,
                styles = styledListResults.items[list_item_number],
                maxSymbolsCount = maxSymbolsCount,
                onFocused = { onFocused(list_item_number) },
                onSelection = { onSelection(it.selection) },
                onNextClicked = onNextClicked,
                onForceBackspaceClicked = onForceBackspaceClicked,
                onValueChange = { onValueChange(list_item_number, it) },
            )
        }
    }
}

/**
 * With numbered set, the zero-based number is shown one-based with a dot, so index 2 shows "3.".
 * Otherwise a 6dp dot is drawn, centred in a box one title17 line tall so it lines up with the
 * first text line.
 */
@Composable
fun ListItemNumber(
    modifier: Modifier,
    number: Int,
    numbered: Boolean,
) {
    if (numbered) Text(
        modifier = modifier,
        text = "${number + 1}".append("."),
        textAlign = TextAlign.End,
        style = title17.copy(
            color = AppTheme.colorScheme.textPrimary
        )
    ) else Box(
        modifier = modifier.height(title17.lineHeightInDp()),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding comes before background, so the 4dp end gap and 2dp top nudge stay outside
        // the filled circle.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 4.dp, top = 2.dp)
                .background(
                    color = AppTheme.colorScheme.textPrimary,
                    shape = CircleShape
                )
                .size(6.dp)
        )
    }
}

@Composable
fun ListItem(
    modifier: Modifier,
    numbered: Boolean,
    index: Int,
    isReady: Boolean,
    value: String,
    isFocusRequested: Boolean,
    styles: ImmutableList<StringStyle>,
    maxSymbolsCount: Int,

    onFocused: () -> Unit,
    onSelection: (TextFieldValue) -> Unit,
    onNextClicked: (Int) -> Unit,
    onForceBackspaceClicked: () -> Unit,
    onValueChange: (BlockTextField) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ListItemNumber(
            modifier = Modifier
                .width(42.dp),
            number = index, numbered = numbered
        )

        // The transformation is rebuilt only when the styles list changes, not on every
        // recomposition.
        val transformation = remember(styles) { StyleVisualTransformation(styles) }
        // This state keeps selection and composition across recompositions. It starts with the
        // cursor at the end, so "abc" gives TextRange(3, 3).
        var textFieldValueState by remember {
            mutableStateOf(
                TextFieldValue(
                    text = value,
                    selection = TextRange(value.length, value.length)
                )
            )
        }
        // The text always comes from value, and only the selection is local. If the caller does
        // not store an edit, the field shows the old text again on the next recomposition.
        val textFieldValue = textFieldValueState.copy(text = value)

        // After each applied composition the merged value is written back, so the stored state
        // follows text changes from outside.
        SideEffect { textFieldValueState = textFieldValue }

        val focus = remember { FocusRequester() }
        // Despite its name, this holds the haptic feedback handle that signals rejected input.
        val keyboardController = LocalHapticFeedback.current
        val interactionSource = remember { MutableInteractionSource() }
        // LaunchedEffect reads the focus state to skip requesting focus the field already has.
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Set when focus is requested from code rather than by the user
        var focusRequested by remember { mutableStateOf(false) }

        SimpleTextField(
            value = textFieldValue,
            onValueChange = { newValue ->
                if (newValue.text.length > maxSymbolsCount) {
                    // Too-long input is rejected whole and the state is left alone. With a limit
                    // of 10, a paste that makes 12 characters only vibrates and changes nothing.
                    keyboardController.performHapticFeedback(HapticFeedbackType.LongPress)
                } else {
                    textFieldValueState = newValue
                    // A change of cursor or selection alone does not call onValueChange. A text
                    // change passes the styles, the value before the edit and the new value.
                    if (newValue.text != textFieldValue.text) {
                        onValueChange(BlockTextField(styles, textFieldValue, newValue))
                    }
                    // Called for every accepted change, including text edits.
                    onSelection(newValue)
                }
            },
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 8.dp)
                .background(
                    color = Color.Transparent,
                    shape = RectangleShape
                )
                .focusRequester(focus)
                .onFocusChanged { focusState ->
                    if (focusState.isFocused) {
                        // Focus gained through the requestFocus call below has the flag set, so
                        // onFocused is skipped once and the flag is cleared. Later focus from a
                        // tap is reported.
                        if (!focusRequested) onFocused()
                        focusRequested = false
                    }
                }
                .onKeyEvent {
                    // Uses the selection from the current composition. A range that starts at 0
                    // counts too, not only a collapsed cursor.
                    val selectionBegin = textFieldValue.selection.start == 0
                    if (it.key == Key.Backspace && selectionBegin) onForceBackspaceClicked()
                    // Returns true for every Backspace event, marking it handled, and false for
                    // all other keys.
                    it.key == Key.Backspace
                },
            enabled = isReady,
            readOnly = !isReady,
            textStyle = title17.copy(
                color = AppTheme.colorScheme.textPrimary
            ),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { onNextClicked(textFieldValue.selection.max) }
            ),
            visualTransformation = transformation,
            interactionSource = interactionSource,
            cursorColor = AppTheme.colorScheme.textAccent
        )

        // Runs again whenever either key changes. A disabled field is not asked for focus, and the
        // request is made again once isReady turns true.
        LaunchedEffect(isFocusRequested, isReady) {
            if (isFocusRequested && isReady && !isFocused) {
                // The flag is set before requestFocus so that onFocusChanged already sees it when
                // focus arrives.
                focusRequested = true
                focus.requestFocus()
            }
        }
    }
}
