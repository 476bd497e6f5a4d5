/*
 * Suspend action that forwards a SnackbarData's elements into the model's snackbarFlow, which also
 * receives promo lists.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_common.view.snackbar.SnackbarData

class ReactionSnackbarEmission(private val model: EntryModel, private val data: SnackbarData) {
    suspend fun invoke() {
        model.snackbarFlow.emit(data.elements)
    }
}
