/*
 * Handles the retry button. With a connection it emits RetryLoading for the screen; without one it
 * shows a short network-error snackbar and emits nothing.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.text.Text

internal fun DraftsViewModel.onRetryClicked() {
    viewModelScope.launch {
        if (networkManager.isConnected()) {
            actions.emit(DraftsViewModel.Action.RetryLoading)
        } else {
            val text = Text.Resource(R.string.error_network_connection)
            showText(text, CustomSnackbarDuration.Short)
        }
    }
}
