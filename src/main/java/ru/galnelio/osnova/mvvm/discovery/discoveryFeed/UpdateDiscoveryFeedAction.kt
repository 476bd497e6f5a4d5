/*
 * Refreshes the discovery feed: sets state to Loading, runs the update use case, reports a failure
 * as a snackbar, then sets state to Idle.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import kotlinx.coroutines.flow.update
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

class UpdateDiscoveryFeedAction(
    private val model: DiscoveryFeedViewModel
) {

    suspend fun run() {
        val state = model.mutableState
        state.update { DiscoveryFeedViewModel.State.Loading }
        val result = model.updateDiscoveryFeedUseCase.execute(Unit)
        val error = result.exceptionOrNull()
        if (error != null) {
            // Failed update is reported to the user before returning to idle
            val data = error.toSnackbarData(model.resourceProvider, R.string.error_while_request)
            model.snackbarDelegate.postSnackbar(model, data)
        }
        // Idle is set whether the returned result holds a success or an error.
        state.value = DiscoveryFeedViewModel.State.Idle
    }
}
