/*
 * Suspending EntryModel extension that reads the comments stored for entryKey through the comments
 * DAO.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.commentsForEntry() = commentsRepo.commentsDao.getComments(entryKey)
