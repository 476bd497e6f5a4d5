/*
 * Resets entry state after a donation is saved, clearing upload and draft data and triggering
 * comment and entry refreshes.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.osnova.comments.CommentsRepositoryImpl

internal suspend fun EntryModel.onDonationSaved() {
    sendingFlow.emit(false)
    fileUploader.clearFor(commentHash)
    commentsRefreshFlow.emit(null)
    refreshFlow.emit(null)
    (commentsUseCaseImpl.commentsRepository as CommentsRepositoryImpl).commentsDraftDao.clear(entryId)
    savingFlow.emit(false)
}
