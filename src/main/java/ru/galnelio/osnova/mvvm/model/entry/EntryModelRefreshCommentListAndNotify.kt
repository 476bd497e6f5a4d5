package ru.galnelio.osnova.mvvm.model.entry

// Reloads the comment list and signals that the comments have changed
internal suspend fun EntryModel.refreshCommentListAndNotify() {
    // The change signal is emitted only after the reload call returns.
    refreshCommentList(false)
    _commentsChanged.emit(true)
}
