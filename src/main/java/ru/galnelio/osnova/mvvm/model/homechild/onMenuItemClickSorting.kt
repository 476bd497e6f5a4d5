/*
 * Emits the selected menu position into the model's reactionEvents, and suspends the caller until
 * emit returns.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal suspend fun onMenuItemClickSorting(
    position: Int,
    model: HomeChildModel,
) {
    model.reactionEvents.emit(position)
}
