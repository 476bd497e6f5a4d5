/*
 * Supplies the INSERT OR REPLACE statement for SearchHistory and binds one SearchHistoryDb to it.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.SearchHistoryDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
internal class SearchHistoryInsertAdapter : EntityInsertAdapter<SearchHistoryDb>() {
  /**
   * nullif(?, 0) stores an id of 0 as NULL rather than as the literal key 0; a row that clashes on
   * a unique key is replaced.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `SearchHistory` (`id`,`text`,`lastUsedTime`) VALUES (nullif(?, 0),?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SearchHistoryDb) {
    statement.bindLong(1, entity.searchHistoryId.toLong())
    statement.bindText(2, entity.text)
    statement.bindLong(3, entity.lastUsedTime)
  }
}
