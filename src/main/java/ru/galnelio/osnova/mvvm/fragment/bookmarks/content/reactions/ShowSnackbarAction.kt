/*
 * Shows the given snackbar elements for the short duration by passing them, with the view model's
 * snackbar delegate, to its showElements.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.CustomSnackbarElement

class ShowSnackbarAction(
    private val model: BookmarkReactionsViewModel,
    private val elements: List<CustomSnackbarElement>
) {
    suspend operator fun invoke() {
        model.showElements(model.snackbarDelegate, elements, CustomSnackbarDuration.Short)
    }
}
