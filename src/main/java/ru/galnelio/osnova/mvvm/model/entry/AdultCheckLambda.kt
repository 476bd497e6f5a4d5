/*
 * Sets the adult flag via the API; null when no result comes back.
 */
package ru.galnelio.osnova.mvvm.model.entry

internal class AdultCheckLambda(
    private val model: EntryModel
) {
    suspend operator fun invoke(): Boolean? {
        return model.api.methods().subsiteSetIsAdult(true).result?.isAdult
    }
}
