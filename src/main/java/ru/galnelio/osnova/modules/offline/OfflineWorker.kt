/*
 * Caches the signed-in user's bookmarked entries, their comments and their images for offline
 * reading, as a WorkManager coroutine worker. When the input has no entryId, doWork first empties
 * the offline entry store. It then pages through bookmarks until a stop condition is met, and
 * after that fetches comments and thumbnails for every stored entry, as the preferences and Wi-Fi
 * state allow. Each phase reports progress through OfflineWorkerNotification. The result carries
 * the number of stored offline entries under "data".
 */
package ru.galnelio.osnova.modules.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.isConnectedWifi
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

class OfflineWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val entriesRepo: EntriesRepo,
    private val commentsRepo: CommentsRepo
): CoroutineWorker(context, params) {
    /**
     * WorkManager's default factory only passes context and parameters; CustomWorkerFactory builds
     * this worker through here, with the repositories.
     */
    @AssistedFactory
    interface Factory {
        fun create(context: Context, params: WorkerParameters): OfflineWorker
    }

    companion object {
        val TAG: String = OfflineWorker::class.java.simpleName
    }
    
    /**
     * Running total of entries inserted in this run; it counts only bookmark items that carried an
     * entryV2.
     */
    private var downloadedCount = 0
    
    /**
     * 0 when the input lacks userId; the bookmarks request needs none (they are the signed-in user's).
     */
    private val userId by lazy { inputData.getInt("userId", 0) }
    /**
     * Any nonzero value skips every download phase, so the run only posts the done notification
     * and returns the current count.
     */
    private val entryId by lazy { inputData.getInt("entryId", 0) }
    
    /**
     * Cleared by downloadEntries; this is the only exit from the paging loop in doWork.
     */
    private var syncEnabled = true
    
    private val isAutoDownloadingEnabled by lazy {
        SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_ENABLED, false)
    }
    
    /**
     * Both settings use 0 for always and 1 for Wi-Fi only; any other value disables that phase,
     * and 1 is the default.
     */
    private val commentsDownloadingSettings by lazy {
        SharedPreferencesHelper.getInstance().getIntPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_COMMENTS, 1)
    }
    
    private val imagesDownloadingSettings by lazy {
        SharedPreferencesHelper.getInstance().getIntPref(SharedPreferencesEnumApp.OFFLINE_FAV_ENTRIES_IMAGES, 1)
    }
    
    /**
     * doWork runs on the IO dispatcher, so the blocking repository calls made outside withContext
     * also stay off the main thread.
     */
    override val coroutineContext = Dispatchers.IO
    
    override suspend fun doWork(): Result = coroutineScope {
        val data: Data
        try {
            if (entryId == 0) {
                withContext(Dispatchers.IO) {
                    // Clearing happens before the first request, so if paging fails early the
                    // store is left empty or partial.
                    entriesRepo.clearEntries(RepoTags.offlineEntries())
                }
                while (syncEnabled) {
                    updateEntriesNotification(false)
                    downloadEntries()
                }
                
                // 0 — always, 1 — only over Wi-Fi
                val syncComments = commentsDownloadingSettings == 0 ||
                        commentsDownloadingSettings == 1 && applicationContext.isConnectedWifi()
                
                if (syncComments) {
                    // Ids are read back from the store, so comments are fetched only for entries
                    // the paging loop actually saved.
                    val entries = entriesRepo.loadEntries(RepoTags.offlineEntries(), 0).map { it.entryId }
                    withContext(Dispatchers.IO) {
                        entries
                    }.forEachIndexed { i, entryId ->
                        downloadComments(entryId)
                        showCommentsProgress(false, i + 1, entries.size)
                    }
                    showCommentsProgress(true, entries.size, entries.size)
                }
        
                val syncImages = imagesDownloadingSettings == 0 ||
                        imagesDownloadingSettings == 1 && applicationContext.isConnectedWifi()
        
                if (syncImages) {
                    // An initial 0-of-0 notice is posted before the stored entries are loaded.
                    showImagesProgress(false, 0, 0)
                    val entries = entriesRepo.loadEntries(RepoTags.offlineEntries(), 0)
                    withContext(Dispatchers.IO) {
                        entries
                    }.forEachIndexed { i, entry ->
                        // The entry's images are the thumbnails of its blocks' media.
                        entry.blocks.flatMap { it.media.orEmpty() }.mapNotNull { it.thumb?.uuid }.forEach {
                            // Each thumbnail is cached under its entry's id, one call per uuid.
                            OfflineUtils.cacheImage(applicationContext, entry.entryId, it)
                        }
                        showImagesProgress(false, i + 1, entries.size)
                    }
                    showImagesProgress(true, entries.size, entries.size)
                }
            }
            
            // This notification is also posted when an entryId was given and nothing was
            // downloaded.
            OfflineWorkerNotification.showNotification(applicationContext, applicationContext.getString(R.string.offline_load_done))
            
            // The count comes from the database, not downloadedCount, so it matches what offline
            // screens will find under the tag.
            val entriesCount = entriesRepo.dao.countByKey(RepoTags.offlineEntries())
    
            val builder = Data.Builder()
            builder.putInt("data", entriesCount)
            data = builder.build()
        } catch (e: Exception) {
            // Request failures inside downloadEntries and downloadComments are handled there and
            // do not reach this catch; repository or notification errors fail the whole run.
            return@coroutineScope Result.failure()
        }
        return@coroutineScope Result.success(data)
    }
    
    /**
     * With isEnd, the finish text receives only progress. For example, 3 entries post 1 of 3, 2 of
     * 3 and 3 of 3, then a finish message with 3.
     */
    private fun showCommentsProgress(isEnd: Boolean, progress: Int, total: Int) {
        val message = if (isEnd) {
            applicationContext.getString(R.string.offline_notification_load_comments_finish, progress)
        } else {
            applicationContext.getString(R.string.offline_notification_load_comments_count, progress, total)
        }
        OfflineWorkerNotification.showNotification(applicationContext, message)
    }
    
    private fun showImagesProgress(isEnd: Boolean, progress: Int, total: Int) {
        val message = if (isEnd) {
            applicationContext.getString(R.string.offline_notification_load_images_finish, progress)
        } else {
            applicationContext.getString(R.string.offline_notification_load_images_count, progress, total)
        }
        OfflineWorkerNotification.showNotification(applicationContext, message)
    }
    
    private suspend fun downloadComments(entryId: Int) {
        val tag = RepoTags.comments(entryId, CommentsSorting.DATE)
        // Old comments are deleted after the fetch, so a failed request keeps them; if the request
        // returns nothing, this entry is left with no stored comments.
        val nodes = try {
            API.instance.methodsV2.comments(entryId, CommentsSorting.DATE.value).result?.items
        } catch (e: Exception) {
            return
        }
        // This runs only after a successful call, so the clear and insert replace the sorted
        // comment set in one step.
        commentsRepo.clearAll(tag)
        if (!nodes.isNullOrEmpty()) {
            commentsRepo.insertAllV2(nodes, tag)
        }
    }
    
    // The next bookmarks page; empty for the first.
    private var cursor = ""

    // Bookmarked entries are loaded in pages of 20, up to 100 in total
    private suspend fun downloadEntries() {
        // Stops once the running total reaches 100 or more, which five full pages of 20 reach.

        if (downloadedCount >= 100) {
            // For example, five pages that each yield 20 entries bring the total to 100, so the
            // sixth call stops without a request.
            syncEnabled = false
            updateEntriesNotification(true)
            return
        }
        val nodes = try {
            // The cursor is saved before items are filtered, so a page whose items all lack
            // entryV2 still moves the cursor, but the loop ends because the list is empty.
            API.instance.methodsV2.bookmarks("entry", 20, cursor).result
                ?.also { cursor = it.cursor.orEmpty() }?.items?.mapNotNull { it.entryV2 }
        } catch (e: Exception) {
            null
        }
        // An empty page, a null result and a failed request all end paging; entries already stored
        // are kept.
        if (nodes.isNullOrEmpty()) {
            syncEnabled = false
            updateEntriesNotification(true)
        } else {
            entriesRepo.insertAllV2(nodes, RepoTags.offlineEntries())
            downloadedCount += nodes.size
        }
    }
    
    private suspend fun updateEntriesNotification(isEnd: Boolean) {
        // The notification shows how many rows exist under the offline tag, not how many were
        // added in this call.
        val count = entriesRepo.dao.countByKey(RepoTags.offlineEntries())
        val message = if (isEnd) {
            applicationContext.getString(R.string.offline_notification_load_entries_finish, count)
        } else {
            applicationContext.getString(R.string.offline_notification_load_entries_count, count)
        }
        OfflineWorkerNotification.showNotification(applicationContext, message)
    }
}
