/*
 * Implements GifDao by preparing SQLite statements directly, binding arguments by 1-based position
 * and mapping result columns back into GifDb. Reads go through performSuspending as read-only and
 * outside a transaction, while writes use a writable connection inside one. The two composite
 * methods call the interface defaults inside performInTransactionSuspending. The two observe
 * methods wrap their queries in createFlow on the Gif table, so each change there re-runs the
 * query and emits a fresh result.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import ru.galnelio.osnova.db.entities.GifDb

public class GifDao_Impl(
    __db: RoomDatabase,
) : GifDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and shared by insert and insertAll. INSERT OR REPLACE deletes any row
     * that conflicts on a unique or primary key, then inserts the new one.
     */
    private val __insertAdapterOfGifDb: EntityInsertAdapter<GifDb>
    init {
        this.__db = __db
        this.__insertAdapterOfGifDb = object : EntityInsertAdapter<GifDb>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Gif` (`leonardoUuid`,`tenorId`,`width`,`height`,`sourceUrl`,`previewUrl`,`dateLastUsedTimestamp`,`andropov`) VALUES (?,?,?,?,?,?,?,?)"

            // Positions follow the column list in createQuery, so reordering one means reordering
            // the other. Nullable tenorId, sourceUrl and previewUrl bind NULL when absent, while
            // leonardoUuid and andropovBlob always bind as text.
            protected override fun bind(statement: SQLiteStatement, entity: GifDb) {
                statement.bindText(1, entity.leonardoUuid)
                val _tmpTenorId: String? = entity.tenorId
                if (_tmpTenorId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpTenorId)
                }
                // Width and height are stored as 64-bit integers. Reads narrow them back with
                // toInt, which keeps only the low 32 bits of a larger stored value.
                statement.bindLong(3, entity.width.toLong())
                statement.bindLong(4, entity.height.toLong())
                val _tmpSourceUrl: String? = entity.sourceUrl
                if (_tmpSourceUrl == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpSourceUrl)
                }
                val _tmpPreviewUrl: String? = entity.previewUrl
                if (_tmpPreviewUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpPreviewUrl)
                }
                statement.bindLong(7, entity.dateLastUsedTimestamp)
                statement.bindText(8, entity.andropovBlob)
            }
        }
    }

    public override suspend fun insertAll(entity: List<GifDb>) {
        // The arguments false, true select a writable connection inside a transaction, so the
        // whole list commits together or not at all.
        return performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfGifDb.insert(_connection, entity)
        }
    }

    public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM Gif"
        _connection.prepare(_sql).use { _stmt ->
            _stmt.step()
        }
    }

    // Runs the interface's default implementation inside a transaction.
    public override suspend fun deleteAndInsert(entity: List<GifDb>): Unit = performInTransactionSuspending(__db) {
        // The transaction wraps both calls, so if insertAll throws, the preceding deleteAll is
        // rolled back and the old rows stay.
        super@GifDao_Impl.deleteAndInsert(entity)
    }

    /**
     * Returns the rowid of the first matching row, or 0L when no row has this uuid.
     */
    public override suspend fun getIdByUuid(uuid: String): Long {
        val _sql: String = "SELECT rowid FROM Gif WHERE leonardoUuid=?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, uuid)
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            }
        }
    }

    public override suspend fun getByUuid(uuid: String): GifDb? {
        val _sql: String = "SELECT * FROM Gif WHERE leonardoUuid=? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, uuid)
                // Column indexes are resolved by name before stepping, so a missing column throws
                // here even when no row matches.
                val _columnIndexOfLeonardoUuid: Int = getColumnIndexOrThrow(_stmt, "leonardoUuid")
                val _columnIndexOfTenorId: Int = getColumnIndexOrThrow(_stmt, "tenorId")
                val _columnIndexOfWidth: Int = getColumnIndexOrThrow(_stmt, "width")
                val _columnIndexOfHeight: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOfSourceUrl: Int = getColumnIndexOrThrow(_stmt, "sourceUrl")
                val _columnIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_stmt, "previewUrl")
                val _columnIndexOfDateLastUsedTimestamp: Int =
                    getColumnIndexOrThrow(_stmt, "dateLastUsedTimestamp")
                val _columnIndexOfAndropovBlob: Int = getColumnIndexOrThrow(_stmt, "andropov")
                val _result: GifDb?
                if (_stmt.step()) {
                    val _tmpLeonardoUuid: String
                    // leonardoUuid, and andropov further down, are read without a null check,
                    // matching their non-null types in GifDb.
                    _tmpLeonardoUuid = _stmt.getText(_columnIndexOfLeonardoUuid)
                    val _tmpTenorId: String?
                    if (_stmt.isNull(_columnIndexOfTenorId)) {
                        _tmpTenorId = null
                    } else {
                        _tmpTenorId = _stmt.getText(_columnIndexOfTenorId)
                    }
                    val _tmpWidth: Int
                    _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
                    val _tmpHeight: Int
                    _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
                    val _tmpSourceUrl: String?
                    if (_stmt.isNull(_columnIndexOfSourceUrl)) {
                        _tmpSourceUrl = null
                    } else {
                        _tmpSourceUrl = _stmt.getText(_columnIndexOfSourceUrl)
                    }
                    val _tmpPreviewUrl: String?
                    if (_stmt.isNull(_columnIndexOfPreviewUrl)) {
                        _tmpPreviewUrl = null
                    } else {
                        _tmpPreviewUrl = _stmt.getText(_columnIndexOfPreviewUrl)
                    }
                    val _tmpDateLastUsedTimestamp: Long
                    _tmpDateLastUsedTimestamp = _stmt.getLong(_columnIndexOfDateLastUsedTimestamp)
                    val _tmpAndropovBlob: String
                    _tmpAndropovBlob = _stmt.getText(_columnIndexOfAndropovBlob)
                    _result =
                        GifDb(_tmpLeonardoUuid,_tmpTenorId,_tmpWidth,_tmpHeight,_tmpSourceUrl,_tmpPreviewUrl,_tmpDateLastUsedTimestamp,_tmpAndropovBlob)
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * The ascending sort on dateLastUsedTimestamp puts the least recently used row first, and
     * LIMIT 1 keeps only that row.
     */
    public override suspend fun getOldestUuid(): String? {
        val _sql: String = "SELECT leonardoUuid FROM Gif ORDER BY dateLastUsedTimestamp ASC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: String?
                if (_stmt.step()) {
                    val _tmp: String?
                    if (_stmt.isNull(0)) {
                        // A NULL leonardoUuid in the oldest row yields the same null as an empty
                        // table.
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(0)
                    }
                    _result = _tmp
                } else {
                    _result = null
                }
                _result
            }
        }
    }

    /**
     * Runs the same UPDATE as updateLastUsed, binding the timestamp first and the uuid second, as
     * the placeholders appear. A uuid that matches no row changes nothing and raises nothing.
     */
    public override suspend fun updateTimestamp(uuid: String, timestamp: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE Gif SET dateLastUsedTimestamp=? WHERE leonardoUuid=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, timestamp)
            _argIndex = 2
            _stmt.bindText(_argIndex, uuid)
            _stmt.step()
        }
    }

    // Runs the interface's default implementation inside a transaction.
    public override suspend fun removeOldestGif(): Unit = performInTransactionSuspending(__db) {
        // getOldestUuid and deleteByUuid commit as one unit, so the row chosen as oldest is the
        // one deleted.
        super@GifDao_Impl.removeOldestGif()
    }

    /**
     * A null tenorId binds NULL. Since NULL = NULL is not true in SQL, that case matches no row
     * and returns 0L.
     */
    public override suspend fun getIdByTenorId(tenorId: String?): Long {
        val _sql: String = "SELECT rowid FROM Gif WHERE tenorId=?"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                var _argIndex: Int = 1
                if (tenorId == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, tenorId)
                }
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            }
        }
    }

    /**
     * Uses the shared adapter, so a GifDb that conflicts with a stored row on a unique or primary
     * key replaces that row.
     */
    public override suspend fun insert(gif: GifDb): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfGifDb.insert(_connection, gif)
    }

    /**
     * A null uuid binds NULL, which equality never matches, so the call deletes nothing.
     * removeOldestGif reaches this case on an empty table.
     */
    public override suspend fun deleteByUuid(uuid: String?): Unit = performSuspending(__db, false, true) { _connection ->
        val _sql: String = "DELETE FROM Gif WHERE leonardoUuid=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            if (uuid == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, uuid)
            }
            _stmt.step()
        }
    }

    public override suspend fun updateLastUsed(uuid: String, timestamp: Long): Unit =
        performSuspending(__db, false, true) { _connection ->
        val _sql: String = "UPDATE Gif SET dateLastUsedTimestamp=? WHERE leonardoUuid=?"
        _connection.prepare(_sql).use { _stmt ->
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, timestamp)
            _argIndex = 2
            _stmt.bindText(_argIndex, uuid)
            _stmt.step()
        }
    }

    /**
     * COUNT(*) without GROUP BY returns one row, and its Long value is narrowed to Int. An empty
     * table gives 0.
     */
    public override suspend fun count(): Int {
        val _sql: String = "SELECT COUNT(*) FROM Gif"
        return performSuspending(__db, true, false) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: Int
                if (_stmt.step()) {
                    _result = _stmt.getLong(0).toInt()
                } else {
                    _result = 0
                }
                _result
            }
        }
    }

    /**
     * Emits the rowids of all rows each time the Gif table changes. With no ORDER BY, the order
     * inside the array is not fixed.
     */
    public override fun observeGifs(): Flow<LongArray> {
        val _sql: String = "SELECT rowid FROM Gif"
        return createFlow(__db, false, arrayOf("Gif")) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                val _result: LongArray
                val _tmpList: MutableList<Long> = mutableListOf()
                while (_stmt.step()) {
                    val _tmp: Long
                    _tmp = _stmt.getLong(0)
                    _tmpList.add(_tmp)
                }
                _result = _tmpList.toLongArray()
                _result
            }
        }
    }

    /**
     * Emits all rows, most recently used first, on each Gif change, so a row touched by
     * updateLastUsed moves to the front of the next list.
     */
    public override fun observeAll(): Flow<List<GifDb>> = createFlow(__db, false, arrayOf("Gif")) { _connection ->
        _connection.prepare("SELECT * from Gif ORDER BY dateLastUsedTimestamp DESC").use { _stmt ->
            val c = listOf("leonardoUuid", "tenorId", "width", "height", "sourceUrl", "previewUrl", "dateLastUsedTimestamp", "andropov")
                .map { getColumnIndexOrThrow(_stmt, it) }
            // c holds column indexes in the order of the name list, so c[4] is the sourceUrl
            // column. text(i) returns null for a NULL cell and is used only for the nullable
            // tenorId, sourceUrl and previewUrl.
            fun text(i: Int) = if (_stmt.isNull(c[i])) null else _stmt.getText(c[i])
            buildList {
                // Arguments follow the GifDb constructor order. Index 0 is leonardoUuid, 2 and 3
                // are width and height narrowed to Int, 6 is the timestamp, and 7 is andropov,
                // read without a null check.
                while (_stmt.step()) add(GifDb(_stmt.getText(c[0]), text(1), _stmt.getLong(c[2]).toInt(), _stmt.getLong(c[3]).toInt(),
                    text(4), text(5), _stmt.getLong(c[6]), _stmt.getText(c[7])))
            }
        }
    }

    public companion object {
        /**
         * Returns an empty list because every GifDb field binds directly as text or integer.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
