/*
 * Reposted item summary: id, availability flag, title, author name.
 */
package ru.galnelio.osnova.db.entities

data class DBRepost(
        val id: Int,
        val isNotAvailable: Boolean,
        val title: String?,
        val authorName: String?
)
