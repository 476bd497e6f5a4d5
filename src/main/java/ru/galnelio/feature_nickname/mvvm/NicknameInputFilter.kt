/*
 * Filters each text field value before storing it in the view model's mutableNickname. It
 * lowercases the text, keeps characters that match nicknameRegex one at a time, and stops adding
 * once 32 have been kept. An empty value is stored unchanged.
 */
package ru.galnelio.feature_nickname.mvvm

import androidx.compose.ui.text.input.TextFieldValue

class NicknameInputFilter(private val viewModel: NicknameEditorViewModel) :
    (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        val oldInput = value.text
        if (oldInput.isEmpty()) {
            viewModel.mutableNickname.value = value
            return
        }
        // Оставляем не более 32 допустимых символов в нижнем регистре
        var newInput = ""
        var countTrueSymbols = 0;
        // The regex is checked after lowercasing, so an uppercase letter is kept if its lowercase
        // form matches.
        val inputParts = oldInput.lowercase()
        for (symbol in inputParts) {
            if (
                symbol.toString().let { viewModel.nicknameRegex.matches(it) }
                && countTrueSymbols < 32
            )
            {
                newInput += symbol
                countTrueSymbols += 1;
            }
        }
        viewModel.mutableNickname.value =
            if (newInput != oldInput)
                // A new value is built only when filtering changed the text. For example, if the
                // regex rejects "!", then "Ab!c" becomes "abc"; "abc" itself is passed through
                // unchanged.
                value.copy(newInput, selection = value.selection)
            else
                value
    }
}
