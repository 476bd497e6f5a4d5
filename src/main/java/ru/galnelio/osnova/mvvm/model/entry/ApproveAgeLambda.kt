/*
 * Approving age only refreshes the authentication state held by the model.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class ApproveAgeLambda(
    private val model: EntryModel
) {
    suspend operator fun invoke() {
        model.auth.refresh()
    }
}
