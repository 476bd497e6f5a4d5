/*
 * Sends a snackbar's elements to the model's snackbarEvents, launching in viewModelScope so
 * callers need not suspend.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.SnackbarData

fun HomeChildModel.showSnackbar(data: SnackbarData) {
  viewModelScope.launch {
    snackbarEvents.emit(data.elements)
  }
}
