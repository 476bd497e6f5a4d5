/*
 * Suspends until snackbarDelegate has posted the given reaction snackbar data.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun BookmarkReactionsViewModel.showReactionSnackbar(data: SnackbarData) {
    snackbarDelegate.postSnackbar(data)
}
