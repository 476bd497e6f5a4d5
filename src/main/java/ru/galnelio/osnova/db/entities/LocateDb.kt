/*
 * Room table locateEntities keyed by locateUrl plus type; with NOCASE, URLs that differ only in
 * ASCII letter case collide under one type.
 */
package ru.galnelio.osnova.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "locateEntities",
    primaryKeys = [
        "locateUrl", "type"
    ]
)
data class LocateDb(
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val locateUrl: String,
    val type: String,
    val dataBlob: String?
) {
    companion object
}
