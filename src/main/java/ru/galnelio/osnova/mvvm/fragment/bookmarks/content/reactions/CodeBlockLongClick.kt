/*
 * Copies long-pressed code text through codeBlockHelper and shows its snackbar elements briefly,
 * only when the copy reports success.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

internal suspend fun BookmarkReactionsViewModel.codeBlockLongClick(text: String) {
  if (codeBlockHelper.copy(text)) {
    val snackbarElements = codeBlockHelper.snackbarElements()
    showElements(snackbarElements, CustomSnackbarDuration.Short)
  }
}
