/*
 * Emits the given snackbar's elements into the search model's snackbar flow.
 */
package ru.galnelio.osnova.mvvm.model

import ru.galnelio.core_common.view.snackbar.SnackbarData

class ShowSnackbarCoroutine(
    private val model: SearchHashtagModel,
    private val data: SnackbarData
) {
    suspend fun run() = with(model) {
        _snackbars.emit(data.elements)
    }
}
