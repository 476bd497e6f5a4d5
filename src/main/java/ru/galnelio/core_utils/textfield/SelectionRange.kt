package ru.galnelio.core_utils.textfield

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText
import ru.galnelio.core_utils.textRange.toIntRange

// Null when nothing is selected
val TextFieldValue.selectRange
    get() = takeIf { getSelectedText().isNotEmpty() }?.selection?.toIntRange()
