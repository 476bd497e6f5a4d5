/*
 * Holds a mentioned user's id, name, avatar, flags and mutable position.
 */
package ru.galnelio.osnova.db.entities

data class DBMention(
  val id: Int = 0,
  val name: String? = null,
  val avatarUrl: String? = null,
  val isMe: Boolean = false,
  val isVerified: Boolean = false,
  var inAppPosition: Int = 0
)
