package ru.galnelio.osnova.db.dao

/**
 * Delegates to this DAO's clearEntriesAndBlocks.
 */
private suspend fun EntryDao_Impl.clearEntriesAndBlocksBlock(key: String) {
    clearEntriesAndBlocks(key)
}
