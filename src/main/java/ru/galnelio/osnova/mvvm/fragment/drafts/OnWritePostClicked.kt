/*
 * Opens the post editor with entry id 0 and marks the list for refresh when the screen resumes.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun DraftsViewModel.onWritePostClicked() {
    viewModelScope.launch {
        navigateToEditPost(0)
    }
}
