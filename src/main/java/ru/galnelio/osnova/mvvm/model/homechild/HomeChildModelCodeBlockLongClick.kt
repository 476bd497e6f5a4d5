/*
 * Passes the code block's text to the model's code-block helper, and only when the helper reports
 * success does it emit the "copied" snackbar data on the snackbar events.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal class HomeChildModelCodeBlockLongClick(
    private val model: HomeChildModel,
    private val code: String
) {
    suspend fun run() {
        val isCopied = model.codeBlockHelper.shareCode(code)

        if (isCopied) {
            val snackbarData = model.codeBlockHelper.createCopiedSnackbarElements()
            model.snackbarEvents.emit(snackbarData)
        }
    }
}
