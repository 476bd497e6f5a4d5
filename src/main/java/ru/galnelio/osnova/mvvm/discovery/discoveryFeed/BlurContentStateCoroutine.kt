package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.user.UserUseCaseImpl

/**
 * Coroutine body of postListener.onBlurContentStateChanged of [DiscoveryFeedViewModel].
 */
private class BlurContentStateCoroutine(
    private val viewModel: DiscoveryFeedViewModel,
    private val callback: () -> Unit
) {
    suspend fun run() {
        // A missing current subsite sends id 0 to updateBlurNsfw.
        try {
            (viewModel.userUseCase as UserUseCaseImpl).updateBlurNsfw(viewModel.auth.currentSubsite()?.id ?: 0)
            // The callback runs only if the update succeeds, and any failure shows an error
            // snackbar instead.
            withContext(Dispatchers.Main) { BlurContentCallback(callback).run() }
        } catch (e: Throwable) {
            viewModel.snackbarDelegate.postSnackbar(
                viewModel, e.toSnackbarData(viewModel.context, R.string.error_while_request))
        }
    }
}
