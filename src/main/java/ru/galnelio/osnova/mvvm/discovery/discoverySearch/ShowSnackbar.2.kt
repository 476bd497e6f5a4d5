/*
 * Posts a snackbar through the view model's snackbarDelegate and passes the view model itself
 * along with the data.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun DiscoverySearchViewModel.showSnackbar(data: SnackbarData) {
    snackbarDelegate.postSnackbar(this, data)
}
