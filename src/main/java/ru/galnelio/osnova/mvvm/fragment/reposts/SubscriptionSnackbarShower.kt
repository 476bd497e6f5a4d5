/*
 * Shows a short snackbar through the reposts view model, built from the elements of the given
 * snackbar data, each time it runs.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData

class SubscriptionSnackbarShower(
    private val viewModel: RepostsViewModel,
    private val data: SnackbarData
) {
    suspend fun run() {
        viewModel.showElements(viewModel, data.elements, CustomSnackbarDuration.Short)
    }
}
