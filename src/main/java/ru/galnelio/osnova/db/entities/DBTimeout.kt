/*
 * Keeps last visible entry ids for two feeds, defaulting to zero.
 */
package ru.galnelio.osnova.db.entities

data class DBTimeout (
        val id: Int = 0,
        val lastVisibleEntryIdInMyFeed: Int = 0,
        val lastVisibleEntryIdInAllSite: Int = 0
)
