/*
 * Holds one comment as a flat record: its ids, author, dates, state flags, reply target, text, and
 * embedded control and donation values, plus the app's own position, tag, save flag and hashes.
 */
package ru.galnelio.osnova.db.entities

import ru.galnelio.osnova.db.Embeds

/**
 * Most server fields are nullable with no default, so each must be passed. entryId, inAppTagName
 * and entityHash are var, so they can be set after construction.
 */
data class DBComment(
  val position: Int,
  val commentId: Long,
  val authorId: Int?,
  val date: Long?,
  val lastModificationDate: Long?,
  val isFavorited: Boolean?,
  val dateFavorite: Long?,
  val isEdited: Boolean?,
  var entryId: Int?,
  val attaches: String?,
  val level: Int?,
  val isPinned: Boolean?,
  val isIgnored: Boolean?,
  val isRemoved: Boolean?,
  val isRemovedByModerator: Boolean?,
  val isHiddenByBan: Boolean?,
  val replyTo: Long?,
  val text: String?,
  val etcControls: Embeds.CommentEtcControls?,
  val donate: Embeds.Donate?,
  val donation: Embeds.Donation?,
  val isPeekIgnoredComment: Boolean? = false,
  val hasBranch: Boolean?,
  val inAppPosition: Int,
  var inAppTagName: String = "",
  val inAppSaveForever: Boolean = false,
  var entityHash: String = "",
  val reactionEntityHash: String
)
