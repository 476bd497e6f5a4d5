/*
 * Emits the given scroll id, which may be null, on the model's scrollFlow.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class PerformScrollEmitFirst(private val model: EntryModel, private val scrollId: Int?) {
    suspend fun invoke() {
        model.scrollFlow.emit(scrollId)
    }
}
