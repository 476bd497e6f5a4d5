package ru.galnelio.osnova.mvvm.model.entry

/** Отмена редактирования комментария */
internal suspend fun EntryModel.cancelEdit() =
    editCommentFlow.emit(null)
