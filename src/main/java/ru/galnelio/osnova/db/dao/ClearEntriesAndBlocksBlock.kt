package ru.galnelio.osnova.db.dao

/**
 * Delegates to EntryDao's shared implementation, passing this DAO instance along.
 */
private suspend fun EntryDao_Impl.clearEntriesAndBlocksBlock(key: String) {
    EntryDao.clearEntriesAndBlocksImpl(this, key)
}
