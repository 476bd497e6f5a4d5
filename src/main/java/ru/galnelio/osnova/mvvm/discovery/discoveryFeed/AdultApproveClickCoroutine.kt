package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

/**
 * Coroutine body of postListener.onAdultApproveClick of [DiscoveryFeedViewModel].
 */
private class AdultApproveClickCoroutine(
    private val viewModel: DiscoveryFeedViewModel,
    private val callback: (Boolean) -> Unit
) {
    suspend fun run() {
        try {
            // Without authorization the screen pops back and no request is made.
            if (!viewModel.auth.isAuthorized())
                viewModel.popBack()
            else {
                val isAdult = withContext(Dispatchers.IO) { AdultApproveIsAdultFetch(viewModel).run() }
                // A false flag ends the flow with no refresh, no blur change and no callback.
                if (isAdult) {
                    withContext(Dispatchers.IO) { AdultApproveAuthRefresh(viewModel).run() }
                    // This runs after the refresh, and a null current subsite skips the
                    // assignment.
                    viewModel.auth.currentSubsite()?.blurNsfw = true
                    withContext(Dispatchers.Main) { AdultApproveCallback(callback).run() }
                }
            }
        } catch (e: Throwable) {
            viewModel.snackbarDelegate.postSnackbar(
                viewModel, e.toSnackbarData(viewModel.context, R.string.error_while_request))
        }
    }
}
