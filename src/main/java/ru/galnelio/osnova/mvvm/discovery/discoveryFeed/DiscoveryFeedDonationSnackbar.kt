/*
 * Posts a donation snackbar from the discovery feed through the snackbar delegate, passing this
 * view model along.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.SnackbarData

suspend fun DiscoveryFeedViewModel.showDonationSnackbar(data: SnackbarData) {
    snackbarDelegate.postSnackbar(viewModel = this, data = data)
}
