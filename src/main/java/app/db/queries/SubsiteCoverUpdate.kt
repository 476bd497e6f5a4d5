/*
 * Replaces all five cover columns of one subsite row, chosen by id, with a single UPDATE.
 */
package app.db.queries

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class SubsiteCoverUpdate(
    val coverColor: String?,
    val coverType: String?,
    val coverHeight: Int?,
    val coverWidth: Int?,
    val coverUuid: String?,
    val subsiteId: Int,
) : Function1<SQLiteConnection, Unit> {
    override operator fun invoke(_connection: SQLiteConnection): Unit {
        val _sql: String = "UPDATE Subsites SET cover_color=?,cover_height=?,cover_width=?,cover_type=?,cover_uuid=? WHERE id=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Positions follow the SET list order color, height, width, type, uuid, which differs
            // from the constructor order, so the SQL and the bindings must change together.
            var _argIndex: Int = 1
            // A null argument binds SQL NULL and clears that column rather than keeping its old
            // value; coverHeight=null with coverWidth=640 stores a NULL height and a width of 640.
            if (coverColor == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, coverColor)
            }
            _argIndex = 2
            if (coverHeight == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, coverHeight.toLong())
            }
            _argIndex = 3
            if (coverWidth == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, coverWidth.toLong())
            }
            _argIndex = 4
            if (coverType == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, coverType)
            }
            _argIndex = 5
            if (coverUuid == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, coverUuid)
            }
            _argIndex = 6
            _stmt.bindLong(_argIndex, subsiteId.toLong())
            // If no subsite has this id, the update changes nothing and no error is raised.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
