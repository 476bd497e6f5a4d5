/*
 * Reads the stored comments for this entry's hash from the comments DAO.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.loadComments() = commentsRepo.commentsDao.getComments(entryHash)
