/*
 * Suspend action that emits the held list into the model's snackbarFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

class PromoSnackbarEmission(private val model: EntryModel, private val list: ArrayList<Any>) {
    suspend fun invoke() = model.snackbarFlow.emit(list)
}
