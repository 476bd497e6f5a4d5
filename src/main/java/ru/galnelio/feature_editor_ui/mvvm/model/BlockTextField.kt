/*
 * Carries one text edit: the field's value before and after the change, plus its string styles.
 */
package ru.galnelio.feature_editor_ui.mvvm.model

import androidx.compose.ui.text.input.TextFieldValue
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_utils.style.StringStyle

data class BlockTextField(
    val styles: ImmutableList<StringStyle>,
    val oldValue: TextFieldValue,
    val newValue: TextFieldValue
)
