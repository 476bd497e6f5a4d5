/*
 * Suspending EntryModel extension that returns the comments count stored for entryKey, read
 * through the comments DAO.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.commentsCountForEntry() = commentsRepo.commentsDao.getCommentsCount(entryKey)
