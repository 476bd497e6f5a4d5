/*
 * Suspends until snackbarDelegate has posted the given subscription snackbar data.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun BookmarkReactionsViewModel.showSubscribeSnackbar(data: SnackbarData) {
    snackbarDelegate.postSnackbar(data)
}
