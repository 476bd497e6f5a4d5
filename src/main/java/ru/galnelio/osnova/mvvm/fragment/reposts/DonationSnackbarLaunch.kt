/*
 * Posts a given snackbar through the view model's snackbar delegate and names the view model
 * itself as the sender.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_common.view.snackbar.SnackbarData

class DonationSnackbarLaunch(
    private val model: RepostsViewModel,
    private val data: SnackbarData,
) {
    suspend fun run() {
        model.snackbarDelegate.postSnackbar(
            sender = model,
            data = data,
        )
    }
}
