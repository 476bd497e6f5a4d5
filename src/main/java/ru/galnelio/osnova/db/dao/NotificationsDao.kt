package ru.galnelio.osnova.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.galnelio.osnova.db.entities.DBNotification

/**
 * Data access object for [DBNotification]
 */
@Dao
interface NotificationsDao {

    /**
     * Get paged list of all notifications. Constructs a new PagingSource on each invocation.
     */
    @Query("SELECT * FROM Notifications ORDER BY date DESC")
    fun pagingSource(): NotificationsPagingSource

    /**
     * Set status 2 for the notifications with the given ids
     */
    @Query("UPDATE Notifications SET status = 2 WHERE id IN (:ids)")
    suspend fun updateStatusByIds(ids: List<String>)

    /**
     * Delete all notifications from the table
     */
    @Query("DELETE FROM Notifications")
    suspend fun clearNotifications()

    /**
     * Insert or replace the given notifications
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNotifications(notifications: List<DBNotification>)

    /**
     * Same statement as clearNotifications; both empty the Notifications table. Paging sources
     * from pagingSource() watch that table, so they are invalidated after this.
     */
    @Query("DELETE FROM Notifications")
    suspend fun deleteAll()
}
