/*
 * Posts snackbar data through snackbarDelegate from a coroutine in viewModelScope.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.SnackbarData

fun RepostsViewModel.showSnackBar(data: SnackbarData) {
    viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
        // this@showSnackBar makes the view model the explicit receiver, so the call is not
        // resolved against snackbarDelegate itself.
        with(snackbarDelegate) {
            this@showSnackBar.postSnackbar(data)
        }
    }
}
