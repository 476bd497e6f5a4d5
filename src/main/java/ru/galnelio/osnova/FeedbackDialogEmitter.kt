/*
 * Emits true into the activity's shared events flow when executed.
 */
package ru.galnelio.osnova

internal class FeedbackDialogEmitter(private val main: Main) {
    suspend fun execute() = main.events.emit(true)
}
