/*
 * Posts the given snackbar data through snackbarDelegate, passing the delegate itself as the first
 * argument.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun BookmarkReactionsViewModel.showDonationSnackbar(data: SnackbarData) {
    snackbarDelegate.postSnackbar(snackbarDelegate, data)
}
