/*
 * Builds a cache manager over the Room database, the app cache directory, WorkManager and
 * preference storage. It checks that clearing deletes a cached file and the stored entry rows and
 * emits a cleared event. It also checks that the chosen auto-clear period is read back by a second
 * manager.
 */
package ru.galnelio.feature_cache_impl

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.feature_cache.model.AutoClearCachePeriod
import ru.galnelio.feature_cache_impl.cacheClearedEventBus.CacheClearedEventBusImpl
import ru.galnelio.feature_cache_impl.cacheClearedEventBus.SetCacheClearedUseCaseImpl
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage
import ru.galnelio.osnova.db.AppDatabase
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBEntry

/** Job 86: the cache is measured, cleared now (files, rows, and the app told), and its auto-clear period kept. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheTest {
    @Test
    fun clearingEmptiesFilesAndRowsAndThePeriodIsKept() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val db = AppDatabase.create(context, Gson())
        // One entry filed under the feed key, so observeByKey("feed") has a row to lose.
        db.entryDao().insertEntries(listOf(DBEntry(id = 7, authorId = 3, title = "t", inAppTagName = "feed", inAppPosition = 0,
            counters = Embeds.EntryCounters(0, 0, null, 0, 0, null, null))), emptyList(), emptyList())
        // A 4096-byte file in cacheDir, so the reported size cannot be "0".
        val image = File(context.cacheDir, "image").apply { writeBytes(ByteArray(4096)) }
        // Drops any WorkManager instance left by an earlier test, so initialize does not fail on a
        // second call.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
        val bus = CacheClearedEventBusImpl()
        fun manager() = CacheManagerImpl(context, AppDatabase.NAME, DbCacheRepositoryImpl(db), SetCacheClearedUseCaseImpl(bus),
            WorkManager.getInstance(context), SharedPreferenceStorage(context))
        val cache = manager()

        assertNotEquals("0", cache.getCacheSizeFormatted())
        // Subscribed before clearCache and started undispatched, so the collector is already
        // waiting when the event is sent. Subscribing later could miss it.
        val told = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { bus.eventsFlow.first() }
        cache.clearCache()
        told.await()
        assertFalse(image.exists())
        assertEquals(0, db.entryDao().observeByKey("feed").first().size)

        cache.setAutoClearPeriod(AutoClearCachePeriod.ONE_WEEK)
        // A new manager must read the period from storage, not from the first manager's memory.
        assertEquals(AutoClearCachePeriod.ONE_WEEK, manager().getAutoClearPeriod().value)
    }
}
