package ru.galnelio.osnova.db.dao

import app.ui.callbacks4.DatabaseAction
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.ui.callbacks3.TaggedLambda
import kotlinx.coroutines.flow.Flow
import app.lambdas.DaoQueryFunction
import ru.galnelio.osnova.db.entities.DBBadge

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class BadgesDao_Impl(
  private val database: RoomDatabase,
) : BadgesDao {
  /**
   * Binds by position; indices 1 to 4 must follow the column order in createQuery.
   */
  val insertionAdapter: EntityInsertAdapter<DBBadge> = object : EntityInsertAdapter<DBBadge>() {
    protected override fun bind(statement: SQLiteStatement, entity: DBBadge) {
      statement.bindText(1, entity.id)
      statement.bindText(2, entity.type)
      statement.bindText(3, entity.staticUuid)
      val _tmpanimatedUuid: String? = entity.animatedUuid
      // animatedUuid is the only nullable column here and goes in as SQL NULL when absent.
      if (_tmpanimatedUuid == null) {
        statement.bindNull(4)
      } else {
        statement.bindText(4, _tmpanimatedUuid)
      }
    }

    // A row that conflicts on a key replaces the stored one instead of failing the insert.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Badges` (`id`,`type`,`staticUuid`,`animatedUuid`) VALUES (?,?,?,?)"
  }

  public override suspend fun insertAll(badges: List<DBBadge>) {
    // Writes run with read-only off and inside a transaction.
    performSuspending(database, false, true,
        TaggedLambda(22, this, badges)
    )
  }

  public override suspend fun deleteAndInsert(badges: List<DBBadge>) {
    // Reuses the interface default, so deleteAll and insertAll commit or roll back together.
    performInTransactionSuspending(database) {
      super@BadgesDao_Impl.deleteAndInsert(badges)
    }
  }

  public override fun observeAll(): Flow<List<DBBadge>> {
    // Re-runs the query and emits a new list whenever the Badges table changes.
    return createFlow(database, false, arrayOf("Badges"),
        DatabaseAction(23)
    )
  }

  public override suspend fun findBadge(id: String): DBBadge? {
    // Reads run read-only and outside a transaction.
    return performSuspending(database, true, false, DaoQueryFunction(id,
        9))
  }

  public override suspend fun findBadgesByType(type: String): List<DBBadge> {
    return performSuspending(database, true, false, DaoQueryFunction(type,
        10))
  }

  public override suspend fun deleteAll() {
    performSuspending(database, false, true, DatabaseAction(24))
  }

  public companion object
}
