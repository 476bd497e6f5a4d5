/*
 * Publishes the snackbar's elements on the model's snackbar event stream.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun HomeChildModel.showSnackBar(data: SnackbarData) {
    snackbarEvents.emit(data.elements)
}
