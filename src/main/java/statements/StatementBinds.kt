package statements

import androidx.sqlite.SQLiteStatement

object StatementBinds {
    /**
     * Binds SQL NULL at each of the given 1-based indices.
     */
    fun bindNulls(statement: SQLiteStatement, vararg indices: Int) {
        for (index in indices) statement.bindNull(index)
    }
}
