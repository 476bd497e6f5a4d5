/*
 * Immutable messenger author record; only chId can be reassigned after construction.
 */
package ru.galnelio.osnova.db.entities

data class DBMessengerAuthor(
        var chId: String,
        val id: String,
        val isBanned: Boolean,
        val isVerified: Boolean,
        val lastSeen: String?,
        val picture: String?,
        val title: String?
)
