/*
 * Persists the model's current item positions through the singles repository.
 */
package ru.galnelio.osnova.mvvm.model

internal class HomeChildEntriesModelSaveSingles(private val model: HomeChildEntriesModel) {
    suspend fun save() {
        model.getSinglesRepo().saveItemPositions(model.getItemPositions())
    }
}
