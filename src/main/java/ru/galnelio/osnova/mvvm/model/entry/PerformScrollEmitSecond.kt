/*
 * Sends the nullable scroll id into the model's scrollFlow; the emit may suspend.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class PerformScrollEmitSecond(private val model: EntryModel, private val scrollId: Int?) {
    suspend fun invoke() {
        model.scrollFlow.emit(scrollId)
    }
}
