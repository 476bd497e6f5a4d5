package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ru.galnelio.osnova.db.Embeds

/**
 * The current row of a statement, its columns looked up by name as the generated readers do. A
 * column the query does not return reads as NULL, so a reader falls back to the entity's default.
 */
class RowColumns(private val stmt: SQLiteStatement) {
    private val indices = stmt.getColumnNames().withIndex().associate { it.value to it.index }

    fun isNull(name: String) = indices[name]?.let { stmt.isNull(it) } ?: true
    fun isNullObject(prefix: String) = indices.keys.all { !it.startsWith(prefix) || isNull(it) }
    fun long(name: String): Long? = if (isNull(name)) null else stmt.getLong(indices.getValue(name))
    fun int(name: String): Int? = long(name)?.toInt()
    fun bool(name: String): Boolean? = long(name)?.let { it != 0L }
    fun double(name: String): Double? = if (isNull(name)) null else stmt.getDouble(indices.getValue(name))
    fun text(name: String): String? = if (isNull(name)) null else stmt.getText(indices.getValue(name))

    /**
     * The thumb embedded under [prefix]; null when all its columns are NULL.
     */
    fun thumb(prefix: String): Embeds.DBThumb? = if (isNullObject(prefix)) null else Embeds.DBThumb(
        text(prefix + "uuid"), int(prefix + "width"), int(prefix + "height"), text(prefix + "type"),
        text(prefix + "color"), text(prefix + "previewBase64"), double(prefix + "duration"),
        bool(prefix + "hasAudio"), long(prefix + "bitrate"), long(prefix + "size"),
        extService(prefix + "extService_"), text(prefix + "andropovType")
    )

    fun video(prefix: String): Embeds.DBBlockVideo? = if (isNullObject(prefix)) null else Embeds.DBBlockVideo(
        thumb = thumb(prefix + "thumb_"),
        extService = extService(prefix + "extService_"),
        time = int(prefix + "time"),
        andropovType = text(prefix + "andropovType")
    )

    fun link(prefix: String): Embeds.DBBlockLink? = if (isNullObject(prefix)) null else Embeds.DBBlockLink(
        url = text(prefix + "url"),
        title = text(prefix + "title"),
        description = text(prefix + "description"),
        domain = text(prefix + "domain"),
        thumb = thumb(prefix + "thumb_")
    )

    fun social(prefix: String): Embeds.DBBlockSocial? = if (isNullObject(prefix)) null else Embeds.DBBlockSocial(
        text = text(prefix + "text"),
        url = text(prefix + "url"),
        avatar = text(prefix + "avatar"),
        name = text(prefix + "name"),
        username = text(prefix + "username"),
        time = long(prefix + "time"),
        profileLink = text(prefix + "profileLink"),
        verified = bool(prefix + "verified"),
        likesCount = long(prefix + "likesCount") ?: 0,
        commentsCount = int(prefix + "commentsCount") ?: 0,
        viewsCount = text(prefix + "viewsCount"),
        media = text(prefix + "media"),
        quotedPostAuthorName = text(prefix + "quotedPostAuthorName"),
        quotedPostUrl = text(prefix + "quotedPostUrl")
    )

    fun extService(prefix: String): Embeds.DBExtService? = if (isNullObject(prefix)) null else Embeds.DBExtService(
        text(prefix + "name"), text(prefix + "id"), text(prefix + "mp4Url"),
        if (isNullObject(prefix + "data_")) null else Embeds.DBExtService.Data(
            text(prefix + "data_name"), text(prefix + "data_oId"), text(prefix + "data_vId"), text(prefix + "data_hash")
        )
    )
}

/**
 * Binds a value by its type: NULL, a Boolean as 1 or 0, whole numbers as INTEGER, fractions as
 * REAL, anything else as its text.
 */
fun SQLiteStatement.bindValue(index: Int, value: Any?) = when (value) {
    null -> bindNull(index)
    is Boolean -> bindLong(index, if (value) 1L else 0L)
    is Int -> bindLong(index, value.toLong())
    is Long -> bindLong(index, value)
    is Double -> bindDouble(index, value)
    is Float -> bindDouble(index, value.toDouble())
    else -> bindText(index, value.toString())
}

/**
 * Prepares [sql], binds [args] from index 1 and steps it once, for the UPDATE and DELETE queries.
 */
fun SQLiteConnection.execute(sql: String, vararg args: Any?) = prepare(sql).use { _stmt ->
    args.forEachIndexed { i, arg -> _stmt.bindValue(i + 1, arg) }
    _stmt.step()
}

/**
 * Prepares [sql], binds [args] and maps every row with [read].
 */
fun <T> SQLiteConnection.queryList(sql: String, vararg args: Any?, read: (RowColumns) -> T): List<T> =
    prepare(sql).use { _stmt ->
        args.forEachIndexed { i, arg -> _stmt.bindValue(i + 1, arg) }
        val _columns = RowColumns(_stmt)
        buildList { while (_stmt.step()) add(read(_columns)) }
    }

/** The columns of a thumb embedded under [prefix], in the order [thumbValues] gives its values. */
fun thumbColumns(prefix: String) = arrayOf(
    "uuid", "width", "height", "type", "color", "previewBase64", "duration", "hasAudio", "bitrate", "size", "extService_name",
    "extService_id", "extService_mp4Url", "extService_data_name", "extService_data_oId", "extService_data_vId", "extService_data_hash",
    "andropovType"
).map { prefix + it }.toTypedArray()

fun thumbValues(t: Embeds.DBThumb?): Array<Any?> = arrayOf(
    t?.uuid, t?.width, t?.height, t?.type, t?.color, t?.previewBase64, t?.duration, t?.hasAudio, t?.bitrate, t?.size,
    t?.extService?.name, t?.extService?.id, t?.extService?.mp4Url, t?.extService?.data?.name, t?.extService?.data?.oId,
    t?.extService?.data?.vId, t?.extService?.data?.hash, t?.andropovType
)

/**
 * The REPLACE insert of an entity whose values are listed in [columns] order by [values].
 */
class RowInsertAdapter<T : Any>(
    private val table: String,
    private val columns: List<String>,
    private val values: (T) -> List<Any?>
) : EntityInsertAdapter<T>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `$table` (${columns.joinToString(",") { "`$it`" }}) VALUES (${columns.joinToString(",") { "?" }})"

    override fun bind(statement: SQLiteStatement, entity: T) {
        values(entity).forEachIndexed { i, value -> statement.bindValue(i + 1, value) }
    }
}

/**
 * The rows of [table] whose [column] is one of [keys], mapped with [read] and grouped by that
 * column, as Room reads a relation: one query a 999 keys, each bound as a parameter.
 */
fun <T> SQLiteConnection.rowsBy(table: String, column: String, keys: List<String>, read: (RowColumns) -> T): Map<String?, List<T>> =
    keys.distinct().chunked(999).flatMap { chunk ->
        queryList("SELECT * FROM $table WHERE $column IN (${chunk.joinToString(",") { "?" }})", *chunk.toTypedArray()) { r -> r.text(column) to read(r) }
    }.groupBy({ it.first }, { it.second })
