/*
 * Invokes onResult with true each time execute runs; it never passes false.
 */
package ru.galnelio.osnova.mvvm.model

internal class ResultCallbackJob(
    private val onResult: (Boolean) -> Unit
) {
    suspend fun execute() {
        onResult(true)
    }
}
