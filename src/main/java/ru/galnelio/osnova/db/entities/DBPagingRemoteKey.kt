/*
 * Labelled paging position; every cursor form is nullable, so a key can set only the fields it
 * needs.
 */
package ru.galnelio.osnova.db.entities

data class DBPagingRemoteKey(
        val label: String,
        val offset: Int? = null,
        val lastId: Long? = null,
        val lastSortingValue: Double? = null,
        val cursor: String? = null,
        val prevOffset: Int? = null,
        val nextOffset: Int? = null,
        val objectId: Int? = null
)
