/*
 * Stores the draft picked in the contextual menu and asks the screen to show the remove
 * confirmation.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun DraftsViewModel.onContextualMenuItemClicked(id: Int) {
    viewModelScope.launch {
        pendingDraftId = id
        actions.emit(DraftsViewModel.Action.ShowConfirmRemoveDialog)
    }
}
