/*
 * Emits true on the model's adultFlow each time execute runs.
 */
package ru.galnelio.osnova.mvvm.model

internal class AuthClickEmitJob(
    private val model: SearchHashtagModel
) {
    suspend fun execute() {
        model.adultFlow.emit(true)
    }
}
