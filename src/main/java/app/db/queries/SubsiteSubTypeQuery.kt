/*
 * Resolves a subsite's sub-type by id, or in modes 0, 1 and 2 returns one of three other DAO
 * lookups for the same id, so the actual return type depends on mode.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.dao.SubsiteDao_Impl
import ru.galnelio.osnova.db.entities.DBSubsite

class SubsiteSubTypeQuery(
    val subsiteId: Int,
    val dao: SubsiteDao_Impl,
    val mode: Int,
) : Function1<SQLiteConnection, Any?> {
    override operator fun invoke(_connection: SQLiteConnection): Any? {
        // Modes 0-2 delegate to the DAO's other lookups by subsite id
        when (mode) {
            0 -> return SubsiteDao_Impl.loadSubsiteById(subsiteId, dao, _connection)
            1 -> return SubsiteDao_Impl.loadSubsitePojoById(subsiteId, dao, _connection)
            2 -> return SubsiteDao_Impl.loadSubsiteEntityById(subsiteId, dao, _connection)
        }
        // The IS NOT NULL filter skips rows lacking a sub-type, so a subsite stored with a NULL
        // sub-type yields null just as a missing subsite does.
        val _sql: String = "SELECT subsiteSubType FROM Subsites WHERE id=? AND subsiteSubType IS NOT NULL LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, subsiteId.toLong())
            val _result: DBSubsite.SubsiteSubType?
            if (_stmt.step()) {
                val _tmp: String?
                if (_stmt.isNull(0)) {
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(0)
                }
                // The text from column 0 is turned into a DBSubsite.SubsiteSubType by the DAO's
                // type converter.
                _result = dao.entityTypeConverter().toSubsiteSubType(_tmp)
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
