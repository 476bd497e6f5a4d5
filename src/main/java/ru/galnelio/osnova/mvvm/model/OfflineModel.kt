/*
 * Runs the offline download job and reports how many entries are stored for offline reading. One
 * work request is built lazily and shared by enqueueOfflineWorker and getWorkInfo, so the status
 * being observed belongs to the same job that was enqueued. clear cancels jobs carrying the
 * offline tag, deletes the offline entries and all comments, then recounts. The count reaches
 * entriesCountLiveData once when the model is created and again after each clear.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.offline.OfflineWorker
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.RepoTags

import timber.log.Timber

@HiltViewModel
class OfflineModel @Inject constructor(
        private val entriesRepo: EntriesRepo,
        private val commentsRepo: CommentsRepo
) : BaseViewModel() {

    // Workers
    private val workManagerLazy = lazy { WorkManager.getInstance() }
    /**
     * Built on first use and then reused, so every enqueue and every status query refer to the
     * same request id. The user id is read from the current subsite at that first access and stays
     * fixed for the life of this model; with no subsite it is passed as null.
     */
    private val offlineWorkerLazy = lazy<WorkRequest> {
        val workBuilder = OneTimeWorkRequest.Builder(OfflineWorker::class.java)
        workBuilder.addTag(OfflineWorker.TAG)

        // The job does not start until a network connection is available.
        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        workBuilder.setConstraints(constraints)

        val subsite = Auth.instance.getSubsite()

        val data = Data.Builder()
                .put("userId", subsite?.id)
                .build()
        workBuilder.setInputData(data)

        workBuilder.build()
    }

    // Livedata
    val entriesCountLiveData = MutableLiveData<LiveDataEvent<Int>>()

    /**
     * Observers get an initial count without having to call updateEntriesCount themselves.
     */
    init {
        updateEntriesCount()
    }

    fun getWorkInfo() = getWorkManager().getWorkInfoByIdLiveData(getOfflineWorker().id)

    fun enqueueOfflineWorker() {
        getWorkManager().enqueue(getOfflineWorker())
    }

    /**
     * Returns the launched Job. If the count query throws, the error is logged and no event is
     * posted, so observers keep the previous count.
     */
    fun updateEntriesCount() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val count = entriesRepo.dao.countByKey(RepoTags.offlineEntries())
            val result = withContext(Dispatchers.IO) { count }
            entriesCountLiveData.postEvent(result)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    fun clear() {
        // Cancels every job with the offline tag, not only the request held by this model.
        getWorkManager().cancelAllWorkByTag(OfflineWorker.TAG)

        viewModelScope.launch(Dispatchers.Default) {
            try {
                entriesRepo.clearEntries(RepoTags.offlineEntries())
                commentsRepo.commentsDao.deleteAll()

                // Starts a separate coroutine to recount, so the posted value reflects the cleared
                // tables; if a delete throws, this is skipped and the old count stays.
                updateEntriesCount()
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    private fun getOfflineWorker() = offlineWorkerLazy.value
    private fun getWorkManager() = workManagerLazy.value
}
