/*
 * Holds two fixed arrays of table names, each matching a table that AppDatabase_Impl creates.
 */
package ru.galnelio.osnova.db

object AppTablesReferences {

    val ENTRY_REFERENCE_TABLES = arrayOf(
        "Entries",
        "Subsites",
        "ReactionCounter",
        "Blocks"
    )

    val BOOKMARK_REFERENCE_TABLES = arrayOf(
        "Bookmarks",
        "Entries",
        "Comments",
        "Attaches",
        "Subsites"
    )
}
