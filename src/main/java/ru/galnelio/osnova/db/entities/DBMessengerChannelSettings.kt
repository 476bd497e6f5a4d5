/*
 * Keeps a channel's read state as a mutable readBeforeTime value.
 */
package ru.galnelio.osnova.db.entities

data class DBMessengerChannelSettings(
        val chId: String, //channel id
        var readBeforeTime: Long
)
