/*
 * Forwards comment-action callbacks to an EntryModel and launches each one in the model's
 * viewModelScope: one forces a refresh of the comment list, and the other shows snackbar elements
 * for a short duration.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement

class CommentActionsDelegateCallback(private val entryModel: EntryModel) {
  fun refreshCommentList() {
    entryModel.viewModelScope.launch {
      entryModel.refreshCommentsList(force = true)
    }
  }

  fun showSnackbar(items: List<SnackbarElement<*>>) {
    entryModel.viewModelScope.launch {
      with(entryModel) { showElements(items, CustomSnackbarDuration.Short) }
    }
  }
}
