package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

fun DiscoveryFeedViewModel.showCodeBlockSnackbar(code: String) = viewModelScope.launch {
    // The snackbar appears only when copyCode reports success; a failed copy stays silent.
    if (codeBlockHelper.copyCode(code)) {
        val copiedElements = codeBlockHelper.getCopiedElementsList()
        showElements(copiedElements, CustomSnackbarDuration.Short)
    }
}
