/*
 * run() posts the given snackbar through the view model's snackbar delegate, passing the view
 * model along.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal class DonationSnackbarLaunch(
    private val model: DiscoverySearchViewModel,
    private val data: SnackbarData
) {
    suspend fun run() {
        model.snackbarDelegate.postSnackbar(model, data)
    }
}
