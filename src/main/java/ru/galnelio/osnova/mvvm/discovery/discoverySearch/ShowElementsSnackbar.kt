/*
 * Passes the list to showElements along with this view model and a short snackbar duration, so
 * elements of any type can be shown.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration

private suspend fun <T> DiscoverySearchViewModel.showElementsSnackbar(list: List<T>) {
    showElements(
        this,
        list = list,
        duration = CustomSnackbarDuration.Short
    )
}
