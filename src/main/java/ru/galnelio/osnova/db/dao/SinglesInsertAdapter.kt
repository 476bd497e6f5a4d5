/*
 * Writes DBSingle rows into the Singles table through Room, replacing any row that conflicts on a
 * key constraint instead of failing the insert.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.entities.DBSingle

class SinglesInsertAdapter: EntityInsertAdapter<DBSingle>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Singles` (`id`,`name`,`data`,`expire`,`count`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: DBSingle) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        // Null data or expire is stored as SQL NULL; the bind indexes start at 1 and follow the
        // column order in createQuery.
        if (entity.data == null) statement.bindNull(3) else statement.bindText(3, entity.data)
        if (entity.expire == null) statement.bindNull(4) else statement.bindText(4, entity.expire)
        statement.bindLong(5, entity.count.toLong())
    }

}
