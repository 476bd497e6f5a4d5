/*
 * Bridges the post actions delegate's non-suspending callbacks to the model's flows. Each call
 * launches a coroutine on the model's viewModelScope to emit its event.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate

class PostActionCallback(private val model: HomeChildModel) : PostActionsDelegate.Callback {
    override fun showSnackbar(items: List<SnackbarElement<*>>) {
        model.viewModelScope.launch {
            model.snackbarEvents.emit(items)
        }
    }

    /**
     * Completion emits PushSuggestionType.FAVORITE on scrollEvents.
     */
    override fun onPostActionCompleted() {
        model.viewModelScope.launch {
            model.scrollEvents.emit(PushSuggestionType.FAVORITE)
        }
    }
}
