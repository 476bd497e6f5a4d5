/*
 * Starts a donation that carries a comment message and media, then hands a successful result to
 * payment or reports the error.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.usecase.comment.CreateDonationWithCommentUseCase

internal suspend fun EntryModel.saveCommentWithDonationBody(
    text: String,
    amount: Int,
    attachments: ArrayList<CommentMedia>
) {
    // Saving stays true through payment on success, because only the failure branch here resets
    // it.
    savingFlow.emit(true)

    val result = createDonationWithCommentUseCase.executeCatching(
        CreateDonationWithCommentUseCase.Params(
            entryId = entryId,
            amount = amount,
            message = text,
            media = attachments
        )
    )

    result.onSuccess {

        it.pay(DonationSavedCallback(this))

    }.onFailure {

        val errorMessage = it.toSnackbarData(context, R.string.error_while_request)
        snackbarFlow.emit(errorMessage.items)

        // Saving is unlocked only after the error snackbar is emitted.
        savingFlow.emit(false)

    }

}
