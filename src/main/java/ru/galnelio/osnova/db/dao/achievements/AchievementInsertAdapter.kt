/*
 * Flattens an AchievementDb into the fifteen Achievement columns for Room's insert adapter,
 * binding by position the five plain fields, then the formats embed, then the view data embed.
 */
package ru.galnelio.osnova.db.dao.achievements

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.achievements.AchievementDb
import ru.galnelio.osnova.db.entities.achievements.AchievementFormatsDbEmbed
import ru.galnelio.osnova.db.entities.achievements.AchievementViewDataDbEmbed

public class AchievementInsertAdapter : EntityInsertAdapter<AchievementDb>() {
  /**
   * Placeholder n matches the nth listed column, so bind indexes 1 to 15 must follow this order.
   * nullif(?, 0) stores a localId of 0 as NULL, and a conflict on a key replaces the old row.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Achievement` (`localId`,`code`,`title`,`description`,`previewUuid`,`format_glb`,`format_usdz`,`view_data_contentColor`,`view_data_textMaxWidth`,`view_data_textX`,`view_data_textY`,`view_data_logoX`,`view_data_logoY`,`view_data_logoXNoText`,`view_data_logoYNoText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: AchievementDb) {
    statement.bindLong(1, entity.localId)
    statement.bindText(2, entity.code)
    statement.bindText(3, entity.title)
    statement.bindText(4, entity.description)
    statement.bindText(5, entity.previewUuid)
    val _tmpFormats: AchievementFormatsDbEmbed = entity.formats
    statement.bindText(6, _tmpFormats.glb)
    statement.bindText(7, _tmpFormats.usdz)
    val _tmpViewData: AchievementViewDataDbEmbed = entity.viewData
    // contentColor is the one text value of the view data, bound at 8, before the seven numbers at
    // 9 to 15.
    statement.bindText(8, _tmpViewData.contentColor)
    // The Doubles go to REAL columns unchanged.
    statement.bindDouble(9, _tmpViewData.textMaxWidth.toDouble())
    statement.bindDouble(10, _tmpViewData.textX.toDouble())
    statement.bindDouble(11, _tmpViewData.textY.toDouble())
    statement.bindDouble(12, _tmpViewData.logoX.toDouble())
    statement.bindDouble(13, _tmpViewData.logoY.toDouble())
    statement.bindDouble(14, _tmpViewData.logoXNoText.toDouble())
    statement.bindDouble(15, _tmpViewData.logoYNoText.toDouble())
  }
}
