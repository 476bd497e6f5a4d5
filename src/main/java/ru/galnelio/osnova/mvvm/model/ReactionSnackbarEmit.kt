/*
 * Pushes a snackbar's elements onto the model's _snackbars flow.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_common.view.snackbar.SnackbarData

suspend fun SearchHashtagModel.emitReactionSnackbar(data: SnackbarData) {
    _snackbars.emit(data.elements)
}
