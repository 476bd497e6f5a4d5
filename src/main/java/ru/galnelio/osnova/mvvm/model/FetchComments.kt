/*
 * Loads comments from commentsRepo keyed by the entry model's text.
 */
package ru.galnelio.osnova.mvvm.model

internal suspend fun EntryModel.fetchComments() =
    commentsRepo.getComments(text)
