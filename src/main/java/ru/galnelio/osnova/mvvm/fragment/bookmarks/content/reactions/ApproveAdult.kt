/*
 * Confirms adult content for the bookmark reactions screen: an unauthorized user is popped back, a
 * false adult flag stops quietly, and a true one clears auth, sets blurNsfw and reports true.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

internal suspend fun BookmarkReactionsViewModel.approveAdult(callback: (Boolean) -> Unit) {
    try {
        if (!auth.isAuthorized()) {
            popBack()
            return
        }
        // The fetch runs on IO; a false result never calls callback.
        if (!withContext(Dispatchers.IO) { fetchIsAdult() }) {
            return
        }

        withContext(Dispatchers.IO) {
            clearAuth()
        }
        auth.currentSubsite()?.blurNsfw = true

        withContext(Dispatchers.Main) {
            notifyAdultApproved(callback)
        }
    } catch (t: Throwable) {
        val data = t.toSnackbarData(context, R.string.error_while_request)
        snackbarDelegate.postSnackbar(this, data)
    }
}
