/*
 * Launches on the model's scope to emit the snackbar's elements, so a non-suspending caller can
 * trigger the emission.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.SnackbarData

fun showSnackbar(
    model: SearchHashtagModel,
    data: SnackbarData
) {
    model.viewModelScope.launch {
        model._snackbars.emit(data.elements)
    }
}
