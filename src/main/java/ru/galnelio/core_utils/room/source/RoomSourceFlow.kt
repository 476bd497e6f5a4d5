/*
 * Turns Room table invalidations into a Flow. Each collection registers an observer for the
 * subclass's tables and reloads items on every signal. It emits the items together with the
 * current hash and unregisters the observer when collection ends.
 */
package ru.galnelio.core_utils.room.source

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import ru.galnelio.osnova.db.AppDatabase
import kotlin.coroutines.coroutineContext

abstract class RoomSourceFlow<T>(db: AppDatabase) {
    /**
     * Read after each load, so a value set during loadItems is included in that emission.
     */
    var hash: Int? = null
    private val db: RoomDatabase = db

    fun observe(): Flow<Data<T>> {
        return flow {
            // Conflated, so invalidations that arrive during a load merge into one pending reload.
            val channel = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames()) {
                override fun onInvalidated(tables: Set<String>) {
                    channel.trySend(Unit)
                }
            }
            channel.trySend(Unit) // Initial change observing.
            val currentCoroutineContext = coroutineContext

            // Loads run on Room's query executor. Emission switches back to the collector's
            // context because a flow may not emit from a different context.
            withContext(db.queryExecutor.asCoroutineDispatcher()) {
                db.invalidationTracker.addObserver(observer)

                try {
                    for (value in channel) {
                        val items = loadItems()
                        val data = Data(items, hash)
                        withContext(currentCoroutineContext) { emit(data) }
                    }
                } finally {
                    // Runs on cancellation or failure, so the tracker does not keep notifying a
                    // finished collector.
                    db.invalidationTracker.removeObserver(observer)
                }
            }
        }
    }

    abstract fun tableNames(): Array<String>

    protected abstract suspend fun loadItems(): List<T>

    data class Data<T>(
        val items: List<T>,
        val hash: Int?
    )
}
