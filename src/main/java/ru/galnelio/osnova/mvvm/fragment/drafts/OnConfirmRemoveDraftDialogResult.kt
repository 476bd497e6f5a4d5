/*
 * Carries out the confirmed removal. On POSITIVE it calls the remove use case with pendingDraftId;
 * on success it hides the draft and shows a success snackbar, and any failure becomes an error
 * snackbar.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.usecase.draft.RemoveDraftPostUseCase

/**
 * Handles the answer to the remove-draft dialog. Without a pending id nothing happens. NEGATIVE
 * dismisses and only POSITIVE removes.
 */
internal fun DraftsViewModel.onConfirmRemoveDraftDialogResult(
    button: WarningDialog.Button
) {
    viewModelScope.launch {
        // The id is read when the coroutine runs, so it is whichever draft the menu chose last.
        val id = pendingDraftId ?: return@launch
        when (button) {
            // Cancel leaves pendingDraftId set and the list unchanged.
            WarningDialog.Button.NEGATIVE -> Unit
            WarningDialog.Button.POSITIVE -> {
                val params = RemoveDraftPostUseCase.Params(id)
                var response = removeDraftPostUseCase(params)
                // An error while handling a success is reported like a failed request
                try {
                    when (response) {
                        is Either.Success -> {
                            // Adding the id hides the draft in itemsFlow at once without
                            // reloading; adding an id that is already in the set changes nothing.
                            hiddenDraftIds.update { it + id }

                            val snackbarElements = context.createSnackbarItems(
                                Text.Resource(R.string.drafts_success_message_post_removed),
                                R.drawable.delete_outline
                            )

                            showElements(snackbarElements, CustomSnackbarDuration.Short)
                        }
                        is Either.Failure -> Unit
                    }
                } catch (e: Exception) {
                    response = Either.Failure(e)
                }
                // An error while reporting a failure is dropped
                try {
                    when (response) {
                        is Either.Success -> Unit
                        is Either.Failure -> {
                            // The snackbar text is built from the exception together with
                            // R.string.error_while_request and posted through the snackbar
                            // delegate.
                            val data = response.exception.toSnackbarData(
                                context, R.string.error_while_request
                            )

                            postSnackbar(data)
                        }
                    }
                } catch (e: Exception) {
                    Either.Failure(e)
                }
            }
        }
    }
}
