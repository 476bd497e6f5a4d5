/*
 * Checks an edited text-field value against a maximum length and either forwards it to
 * onTextChanged or calls onLimitReached instead. A maxLength of 0 means there is no limit.
 */
package ru.galnelio.feature_editor_ui.component.ktx

import androidx.compose.ui.text.input.TextFieldValue

internal fun applyTextLimit(
    maxLength: Int, currentText: TextFieldValue, newText: TextFieldValue, onLimitReached: () -> Unit,
    onTextChanged: (TextFieldValue) -> Unit
) {
    val isLimitSet = maxLength != 0
    val isNewTextLacksLength = newText.text.length > maxLength
    val isLimitReached = isLimitSet && isNewTextLacksLength
    val currentTextLength = currentText.text.length
    val newTextLength = newText.text.length
    val isLengthDecreased = newTextLength < currentTextLength
    // Edits that still exceed the limit but shorten the text are accepted. For example, with
    // maxLength 10, going from 14 to 12 characters is accepted, while going from 10 to 11 is
    // rejected.
    val isDeletedMore = isLimitReached && isLengthDecreased

    if (isLimitReached && !isDeletedMore) {
        onLimitReached.invoke()
        return
    }

    onTextChanged.invoke(newText)
}
