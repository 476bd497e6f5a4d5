/*
 * Forwards a snackbar's elements to the model's snackbar event stream.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_common.view.snackbar.SnackbarData

suspend fun HomeChildModel.emitSubscriptionSnackbar(data: SnackbarData) {
    snackbarEvents.emit(data.elements)
}
