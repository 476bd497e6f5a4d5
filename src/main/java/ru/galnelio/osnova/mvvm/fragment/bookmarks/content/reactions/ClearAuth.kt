/*
 * Wraps auth.clear() so that approveAdult can run it on the IO dispatcher.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

internal fun BookmarkReactionsViewModel.clearAuth() {
    auth.clear()
}
