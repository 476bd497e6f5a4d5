/*
 * Supplies the INSERT OR REPLACE statement for ReactionAsset rows and binds one ReactionAssetDb to
 * its five placeholders.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.ReactionAssetDb

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
internal class ReactionAssetInsertAdapter : EntityInsertAdapter<ReactionAssetDb>() {
  /**
   * OR REPLACE makes an asset whose key already exists overwrite the old row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `ReactionAsset` (`id`,`type`,`staticUuid`,`animatedUuid`,`order`) VALUES (?,?,?,?,?)"

  /**
   * Bind indexes 1 to 5 follow the column list in createQuery, not the constructor order.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ReactionAssetDb) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.type)
    statement.bindText(3, entity.staticUuid)
    val _tmpAnimatedUuid: String? = entity.animatedUuid
    // A null animatedUuid is stored as SQL NULL.
    if (_tmpAnimatedUuid == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpAnimatedUuid)
    }
    statement.bindLong(5, entity.order.toLong())
  }
}
