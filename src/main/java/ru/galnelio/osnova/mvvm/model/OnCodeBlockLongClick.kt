/*
 * Shares a long-pressed code block and emits a "copied" snackbar only when sharing reports
 * success.
 */
package ru.galnelio.osnova.mvvm.model

suspend fun SearchHashtagModel.onCodeBlockLongClick(code: String) {
    val success = codeBlockHelper.shareCode(code)
    if (success) {
        val snackbarElements = codeBlockHelper.createCopiedSnackbarElements()

        _snackbars.emit(snackbarElements)
    }
}
