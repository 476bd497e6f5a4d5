/*
 * Handles a click approving adult content. Users who are not signed in are sent back, and a
 * non-adult subsite ends the flow silently. Otherwise adult status is confirmed off the main
 * thread, NSFW blur is turned on, and the callback receives true on Main.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

private suspend fun DiscoverySearchViewModel.handleAdultApproveClick(
    callback: (Boolean) -> Unit
) {
    try {
        if (!auth.isAuthorized()) {
            popBack()
            return
        }
        val isAdult = withContext(Dispatchers.IO) { isAdultSubsite() }

        if (!isAdult) {
            return
        }

        withContext(Dispatchers.IO) {
            approveAuth()
        }

        auth.getSubsite()?.setBlurNsfw(true)

        withContext(Dispatchers.Main) {
            notifyAdultApproved(callback)
        }
    } catch (it: Throwable) {
        val data = it.toSnackbarData(context, R.string.error_while_request)
        snackbarDelegate.postSnackbar(this, data)
    }
}
