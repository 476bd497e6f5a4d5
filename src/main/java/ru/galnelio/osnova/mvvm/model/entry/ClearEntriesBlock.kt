/*
 * Adds a suspending EntryModel call that passes the receiver's entryId, then the argument, to the
 * entries DAO's updateCommentsCount.
 */
package ru.galnelio.osnova.mvvm.model.entry

suspend fun EntryModel.clearEntriesBlock(entryId: Int) {
    entriesRepo.entriesDao.updateCommentsCount(this.entryId, entryId)
}
