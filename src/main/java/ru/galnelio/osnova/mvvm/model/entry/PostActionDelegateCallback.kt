/*
 * Turns post-action delegate callbacks into work on the entry model. Each callback launches a
 * coroutine in the model's viewModelScope, so the non-suspending callback returns at once while
 * the suspending emit or navigation runs later. A completed action suggests favorite push
 * notifications, a removed post navigates back, snackbar items are forwarded, and favorite success
 * is handed to the model.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.usecase.FaveUseCase

class PostActionDelegateCallback(private val entryModel: EntryModel) : PostActionsDelegate.Callback {
  override fun onPostActionCompleted() {
    entryModel.viewModelScope.launch {
      entryModel.pushSuggestionFlow.emit(PushSuggestionType.FAVORITE)
    }
  }

  override fun onPostRemoved() {
    entryModel.viewModelScope.launch {
      entryModel.navigationEventBus.navigate(ScreenData.Back)
    }
  }

  override fun showSnackbar(items: List<SnackbarElement<*>>) {
    entryModel.viewModelScope.launch {
      entryModel.snackbarFlow.emit(items)
    }
  }

  override fun onAddToFavoriteSuccess(data: FaveUseCase.FavoriteData) {
    entryModel.viewModelScope.launch {
      entryModel.onAddToFavoriteSuccess(data)
    }
  }
}
