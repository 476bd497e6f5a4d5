/*
 * Holds an unsent comment draft for one entry.
 */
package ru.galnelio.osnova.db.entities

data class DBDraft(
  val entryId: Int,
  val commentText: String,
  val replyCommentId: Long?,
  val donationSum: Int?
) {
  /**
   * Fills zero, empty text and null values.
   */
  constructor(): this(0, "", null, null)
}
