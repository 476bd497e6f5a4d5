/*
 * Sends a snackbar's elements through the model's snackbar flow.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_common.view.snackbar.SnackbarData

internal suspend fun EntryModel.emitSnackbar(data: SnackbarData) {
	snackbarFlow.emit(data.elements)
}
