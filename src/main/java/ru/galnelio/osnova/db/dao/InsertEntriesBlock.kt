package ru.galnelio.osnova.db.dao

import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.db.entities.DBEntry
import ru.galnelio.osnova.db.entities.DBSubsite

/**
 * Forwards all three lists unchanged to this DAO's insertEntries.
 */
private suspend fun EntryDao_Impl.insertEntriesBlock(entries: List<DBEntry>,
                                                     blocks: List<DBBlock>, subsites: List<DBSubsite>) {
    insertEntries(entries, blocks, subsites)
}
