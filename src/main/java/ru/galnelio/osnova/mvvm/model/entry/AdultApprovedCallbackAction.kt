/*
 * Invokes the supplied result callback with true whenever execute is called.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class AdultApprovedCallbackAction(private val onResult: (Boolean) -> Unit) {

    suspend fun execute() = onResult(true)

}
