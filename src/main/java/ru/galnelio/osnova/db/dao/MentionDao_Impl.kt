/*
 * Implements MentionDao over the Mentions table. insertAll writes a list through a replacing
 * insert adapter inside a suspending transaction. deleteAll clears the table with a blocking call
 * that holds the calling thread until the delete ends.
 */
package ru.galnelio.osnova.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import ru.galnelio.osnova.db.entities.DBMention

public class MentionDao_Impl(
    __db: RoomDatabase,
) : MentionDao {
    private val __db: RoomDatabase

    private val __insertAdapterOfDBMention: EntityInsertAdapter<DBMention>
    init {
        this.__db = __db
        this.__insertAdapterOfDBMention = object : EntityInsertAdapter<DBMention>() {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Mentions` (`id`,`name`,`avatarUrl`,`isMe`,`isVerified`,`inAppPosition`) VALUES (?,?,?,?,?,?)"

            // The ?.let ... ?: form binds NULL only when the field is null. This works because
            // bindText returns Unit, so the let result is non-null whenever it runs.
            protected override fun bind(statement: SQLiteStatement, entity: DBMention) {
                statement.bindLong(1, entity.id.toLong())
                entity.name?.let { statement.bindText(2, it) } ?: statement.bindNull(2)
                entity.avatarUrl?.let { statement.bindText(3, it) } ?: statement.bindNull(3)
                // Booleans are stored as integers, 1 for true and 0 for false.
                statement.bindLong(4, (if (entity.isMe) 1 else 0).toLong())
                statement.bindLong(5, (if (entity.isVerified) 1 else 0).toLong())
                statement.bindLong(6, entity.inAppPosition.toLong())
            }
        }
    }

    /**
     * The lambda's it is the writable connection handed in by performSuspending, and the whole
     * list commits in one transaction.
     */
    public override suspend fun insertAll(mentions: List<DBMention>): Unit = performSuspending(__db, false, true) {
        __insertAdapterOfDBMention.insert(it, mentions)
    }

    /**
     * This deleteAll is not suspending, so it runs through performBlocking rather than
     * performSuspending.
     */
    public override fun deleteAll() {
        val _sql: String = "DELETE FROM Mentions"
        performBlocking(__db, false, true) { _connection ->
            _connection.prepare(_sql).use { _stmt ->
                _stmt.step()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
