/*
 * Lets non-suspending callers post a snackbar by wrapping the delegate call in a viewModelScope
 * coroutine, passing the view model itself.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.SnackbarData

internal fun DiscoverySearchViewModel.showSnackBar(data: SnackbarData) {
    viewModelScope.launch { snackbarDelegate.postSnackbar(this@showSnackBar, data) }
}
