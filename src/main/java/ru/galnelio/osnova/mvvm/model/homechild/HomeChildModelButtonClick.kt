/*
 * Emits the button's URL on the model's open-link events; a null URL emits nothing.
 */
package ru.galnelio.osnova.mvvm.model.homechild

internal class HomeChildModelButtonClick(
    private val url: String?,
    private val model: HomeChildModel
) {
    suspend fun run() {
        if (url != null) {
            model.openLinkEvents.emit(url)
        }
    }
}
