/*
 * Runs OfflineWorker through WorkManager with a signed-in graph, then checks what it stored.
 * Bookmarked entry 103 must be under the offline entries tag, and its comment 1007 under the
 * entry's comments tag. Two offline preferences are written before the request is enqueued, and
 * the worker's finished state is polled before any storage is read.
 */
package ru.galnelio.osnova.modules.offline

import android.app.Application
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

/** Job 87: the offline worker, run by the app's WorkManager, stores the bookmarked entries and their comments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineWorkerTest {
    private val s = StandIn()
    private val app = AppGraph(s).apply { signIn() }

    @After
    fun stop() = s.close()

    @Test
    fun bookmarkedEntriesAndTheirCommentsAreStored() {
        // initialize returns a nullable helper, and the !! makes a null fail the test right here.
        SharedPreferencesHelper.initialize(s.context)!!.run {
            putIntPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_COMMENTS, 0)
            putIntPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_IMAGES, 2)
        }
        val request = OneTimeWorkRequest.Builder(OfflineWorker::class.java).build()
        WorkManager.getInstance(s.context).enqueue(request)

        // Polls the work's info until its state is finished, whether succeeded, failed or
        // cancelled, so a failure also ends the wait and shows up in the assertion.
        val info = AppGraph.await { WorkManager.getInstance(s.context).getWorkInfoById(request.id).get()?.takeIf { it.state.isFinished } }
        // Success must come with output "data" equal to 1; the -1 default appears when the key is
        // missing.
        assertEquals(WorkInfo.State.SUCCEEDED to 1, info.state to info.outputData.getInt("data", -1))
        // Only entry 103 must be stored under the offline tag.
        assertEquals(listOf(103), runBlocking { app.get<EntriesRepo>().loadEntries(RepoTags.offlineEntries(), 0) }.map { it.entryId })
        // Comment 1007 is read back under entry 103's date-sorted comments tag.
        assertNotNull(runBlocking { app.get<CommentsRepo>().getComment(1007, RepoTags.comments(103, CommentsSorting.DATE)) })
    }
}
