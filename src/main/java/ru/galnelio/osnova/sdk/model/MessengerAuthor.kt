/*
 * Messenger participant data holder; only isVerified has a default, false.
 */
package ru.galnelio.osnova.sdk.model

data class MessengerAuthor(
    val id: Int,
    val title: String,
    val picture: String,
    val isVerified: Boolean = false,
    val lastSeen: String
)
