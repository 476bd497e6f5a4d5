/*
 * Asks the user use case to update the NSFW blur setting, then runs the callback on the main
 * thread; a failure in either step shows an error snackbar instead of propagating.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

/**
 * Coroutine body launched by postListener's onBlurContentStateChanged.
 */
internal suspend fun onBlurContentStateChangedCoroutine(viewModel: DiscoverySearchViewModel, callback: () -> Unit) {
    viewModel.runCatching {
        // With no current subsite, id 0 is sent.
        userUseCase.updateBlurNsfw(userId = auth.currentSubsite()?.id ?: 0)
        withContext(Dispatchers.Main) {
            callback()
        }
    }.onFailure {
        viewModel.snackbarDelegate.postSnackbar(viewModel, it.toSnackbarData(viewModel.context, R.string.error_while_request))
    }
}
