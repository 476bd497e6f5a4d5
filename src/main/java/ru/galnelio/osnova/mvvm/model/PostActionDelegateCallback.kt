/*
 * Forwards post-action delegate events into SearchHashtagModel's shared flows, launching a
 * coroutine in viewModelScope for each so the suspending emit can run from these plain callbacks.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate

class PostActionDelegateCallback(
    val model: SearchHashtagModel
) : PostActionsDelegate.Callback {
    override fun showSnackbar(items: List<SnackbarElement<*>>) {
        model.viewModelScope.launch {
            model.snackbarRequests.emit(items)
        }
    }

    /**
     * Signals completion by emitting the FAVORITE push suggestion type onto hiddenPostRequests.
     */
    override fun onPostActionCompleted() {
        model.viewModelScope.launch {
            model.hiddenPostRequests.emit(PushSuggestionType.FAVORITE)
        }
    }
}
