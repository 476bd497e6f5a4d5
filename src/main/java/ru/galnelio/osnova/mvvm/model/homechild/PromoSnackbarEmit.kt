/*
 * Emits a snackbar element list, captured at construction, to model.snackbarEvents when called
 * from a coroutine.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_common.view.snackbar.items.SnackbarElement

/*
 * Promo delegate helper
 */
internal class PromoSnackbarEmit(
    private val model: HomeChildModel,
    private val items: ArrayList<SnackbarElement<*>>
) {
    suspend fun emitSnackbars() {
        model.snackbarEvents.emit(items)
    }
}
