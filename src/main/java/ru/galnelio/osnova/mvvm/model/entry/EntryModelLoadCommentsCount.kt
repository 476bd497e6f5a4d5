/*
 * Fetches the comment count for this entry's hash from the repository DAO.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.loadCommentsCount() = commentsRepo.dao.getCommentsCount(entryHash)
