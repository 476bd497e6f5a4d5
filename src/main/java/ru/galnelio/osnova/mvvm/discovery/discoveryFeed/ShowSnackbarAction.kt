/*
 * Posts one prepared snackbar through the view model's snackbar delegate when run.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.SnackbarData

class ShowSnackbarAction(
    private val model: DiscoveryFeedViewModel,
    private val data: SnackbarData
) {

    suspend fun run() {
        model.snackbarDelegate.postSnackbar(model, data)
    }
}
