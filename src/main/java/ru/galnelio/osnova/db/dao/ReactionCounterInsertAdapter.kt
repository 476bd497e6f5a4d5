/*
 * Supplies the INSERT OR REPLACE statement for ReactionCounter rows and binds one
 * ReactionCounterDb to it.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.ReactionCounterDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
internal class ReactionCounterInsertAdapter : EntityInsertAdapter<ReactionCounterDb>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ReactionCounter` (`contentEntityHash`,`count`,`contentId`,`reactionId`,`isSelected`) VALUES (?,?,?,?,?)"

  /**
   * Indexes 1 to 5 match the column list of createQuery: hash, count, contentId, reactionId,
   * isSelected.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ReactionCounterDb) {
    statement.bindText(1, entity.contentEntityHash)
    statement.bindLong(2, entity.count.toLong())
    statement.bindLong(3, entity.contentId.toLong())
    statement.bindLong(4, entity.reactionId.toLong())
    // The Boolean is written as 1 or 0, the same encoding the readers turn back with != 0.
    val _tmp: Int = if (entity.isSelected) 1 else 0
    statement.bindLong(5, _tmp.toLong())
  }
}
