/*
 * Invokes the onDone callback once per execute call, on the caller's dispatcher.
 */
package ru.galnelio.osnova.mvvm.model

internal class BlurContentJob(
    private val onDone: () -> Unit
) {
    suspend fun execute() {
        onDone()
    }
}
