/*
 * Handles the refresh button. With a connection it emits RefreshLoading so the screen reloads the
 * paging list; without one it only shows a short network-error snackbar.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.text.Text

internal fun DraftsViewModel.onRefreshClicked() {
    viewModelScope.launch {
        if (networkManager.isConnected()) {
            actions.emit(DraftsViewModel.Action.RefreshLoading)
        } else {
            val text = Text.Resource(R.string.error_network_connection)
            showText(text, CustomSnackbarDuration.Short)
        }
    }
}
