/*
 * Hands the snackbar data to the snackbar delegate together with this view model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.SnackbarData

suspend fun DiscoveryFeedViewModel.showSnackBarBlock(snackbarData: SnackbarData) {
  snackbarDelegate.postSnackbar(this, snackbarData)
}
