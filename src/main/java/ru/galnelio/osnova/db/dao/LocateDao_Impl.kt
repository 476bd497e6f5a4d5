/*
 * Implements LocateDao with a reusable insert adapter and a hand-mapped query, both run through
 * performSuspending on the shared RoomDatabase. The write uses a writable connection inside a
 * transaction, and the lookup runs read-only and turns one result row into a LocateDb.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.galnelio.osnova.db.entities.LocateDb

public class LocateDao_Impl(
    __db: RoomDatabase,
) : LocateDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfLocateDb: EntityInsertAdapter<LocateDb>
    init {
        this.__db = __db
        // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key before
        // inserting, so a repeated insert overwrites the row instead of failing.
        this.__insertAdapterOfLocateDb = object : EntityInsertAdapter<LocateDb>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Locates` (`locate_url`,`type`,`locate_data`) VALUES (?,?,?)"

            // Positions 1 to 3 match the column list in createQuery. locateUrl and type always
            // bind as text, while a null dataBlob binds NULL.
            protected override fun bind(statement: SQLiteStatement, entity: LocateDb) {
                statement.bindText(1, entity.locateUrl)
                statement.bindText(2, entity.type)
                val _tmpDataBlob: String? = entity.dataBlob
                if (_tmpDataBlob == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpDataBlob)
                }
            }
        }
    }

    public override suspend fun insert(locate: LocateDb): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfLocateDb.insert(_connection, locate)
    }

    /**
     * The query has no LIMIT, but only the first returned row is stepped and read. If no row
     * matches, the result is null.
     */
    public override suspend fun getByUrl(url: String): LocateDb? {
        val _sql: String = "SELECT * FROM Locates WHERE locate_url = ?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, url)
                // Column indexes are looked up by name and throw if any is absent from the result,
                // even when no row matches.
                val _columnIndexOfLocateUrl: Int = getColumnIndexOrThrow(_stmt, "locate_url")
                val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfDataBlob: Int = getColumnIndexOrThrow(_stmt, "locate_data")
                val _result: LocateDb?
                if (_stmt.step()) {
                    val _tmpLocateUrl: String
                    _tmpLocateUrl = _stmt.getText(_columnIndexOfLocateUrl)
                    val _tmpType: String
                    _tmpType = _stmt.getText(_columnIndexOfType)
                    val _tmpDataBlob: String?
                    if (_stmt.isNull(_columnIndexOfDataBlob)) {
                        _tmpDataBlob = null
                    } else {
                        _tmpDataBlob = _stmt.getText(_columnIndexOfDataBlob)
                    }
                    // Arguments are positional and must keep the LocateDb constructor order.
                    _result = LocateDb(_tmpLocateUrl,_tmpType,_tmpDataBlob)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
