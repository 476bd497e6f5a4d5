/*
 * Drives an onboarding screen where the user picks subsites. It shows the cached subsite list
 * first, then fetches a fresh list from the API, stores it in the repository and rebuilds the list
 * from what the DAO returns. Selection flags live in one SparseBooleanArray keyed by subsite id,
 * which both the model and its inner ItemsManager read and write. The init block runs
 * refresh(clear = true), which calls reload() when done. Each toggle flips a flag and calls
 * refresh(clear = false), and save() sends every flag to the server.
 */
package ru.galnelio.osnova.mvvm.model

import android.util.SparseBooleanArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SubsitesRepo
import ru.galnelio.osnova.view.listitem.DiscoverySubsiteV2SmallListItem
import timber.log.Timber

@HiltViewModel
class OnboardingModel @Inject constructor(
    private val subsitesRepo: SubsitesRepo
) : BaseViewModel() {
    /**
     * It is an inner class, so its listener can reach subsitesState, subsiteSelected and refresh()
     * directly.
     */
    private val itemsManager = ItemsManager()
    /**
     * Holds the current reload so that a later call to reload() can cancel it, leaving at most one
     * network load active.
     */
    private var loadingJob: Job? = null

    /**
     * HIDDEN while there are no items or a reload is running, LOADING while a save is in flight,
     * and ENABLED otherwise.
     */
    val catalogState = MutableLiveData<LiveDataEvent<TuneCatalogState>>()
    val saveResult = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * This is plain LiveData rather than an event, so a new observer gets the latest list again.
     */
    val itemsData = MutableLiveData<List<OsnovaListItem>>()
    val subsiteSelected = MutableLiveData<LiveDataEvent<Int>>()

    var selectedSubsiteId: Int? = null
    /**
     * Maps subsite id to selected. SparseBooleanArray returns false for a missing key, so a
     * subsite is unselected until the user toggles it.
     */
    private val subsitesState = SparseBooleanArray()

    enum class TuneCatalogState {
        ENABLED,
        LOADING,
        HIDDEN,
    }

    init {
        catalogState.postEvent(TuneCatalogState.HIDDEN)
        refresh(clear = true)
    }

    /**
     * Reads one emission of the cached subsites on IO and rebuilds the items only when that list
     * is not empty. With an empty cache, itemsData gets whatever items the manager already holds.
     * With clear = true the selection is reset and a network reload follows. With clear = false
     * the flags are kept and the list is only redrawn.
     */
    private fun refresh(clear: Boolean) = viewModelScope.launch(Dispatchers.Main) {
        runCatching {
            if (clear) {
                subsitesState.clear()
            }
            val subsites = withContext(Dispatchers.IO) {
                subsitesRepo.subsiteDao.observeSubsites(RepoTags.subsitesTag()).first()
            }
            if (subsites.isNotEmpty()) {
                itemsManager.clearMessage()
                itemsManager.updateItems(
                    items = subsites,
                    subsitesState = subsitesState
                )
            }
            itemsData.value = itemsManager.getItems()
            catalogState.postEvent(
                if (itemsManager.isListEmpty) TuneCatalogState.HIDDEN else TuneCatalogState.ENABLED
            )

            // Only the initial load goes to the network. A toggle just redraws from the cache.
            if (clear) {
                reload()
            }
        }.onFailure { Timber.e(it) }
    }

    /**
     * The catalog stays hidden and progress is shown until the new job succeeds or fails.
     */
    fun reload() {
        progressLiveData.postEvent(true)
        catalogState.postEvent(TuneCatalogState.HIDDEN)

        // cancel previous loading job
        loadingJob?.cancel()

        loadingJob = viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                val subsites = withContext(Dispatchers.IO) {
                    API.instance.methodsV2.onboarding().result
                }
                // A null result leaves the list and flags untouched, but the progress indicator is
                // still turned off below.
                subsites?.let {
                    // Old flags are dropped because the fresh list may contain different ids.
                    subsitesState.clear()

                    // The tagged entries are deleted, the new ones added, and the list read back.
                    // The screen therefore shows what the DAO emits, not the raw response.
                    val stored = withContext(Dispatchers.IO) {
                        val tag = RepoTags.subsitesTag()
                        subsitesRepo.deleteSubsites(tag)
                        subsitesRepo.addSubsites(it, tag)

                        subsitesRepo.subsiteDao.observeSubsites(tag).first()
                    }
                    itemsManager.clearMessage()
                    itemsManager.updateItems(
                        items = stored,
                        subsitesState = subsitesState
                    )

                    catalogState.postEvent(
                        if (itemsManager.isListEmpty) TuneCatalogState.HIDDEN else TuneCatalogState.ENABLED
                    )

                    itemsData.value = itemsManager.getItems()
                }
                progressLiveData.postEvent(false)
            }.onFailure {
                // runCatching also catches the cancellation caused by a newer reload(). Returning
                // here leaves progress and the catalog state to that newer job.
                if (it is CancellationException) return@onFailure
                catalogState.postEvent(TuneCatalogState.HIDDEN)
                progressLiveData.postEvent(false)
            }
        }
    }

    /**
     * One parameter is built per subsite in subsitePojos, whatever the filter is showing. For
     * example, if id 5 is selected and id 7 is not, the map is settings[5]=1 and settings[7]=0.
     */
    fun save() {
        catalogState.postEvent(TuneCatalogState.LOADING)

        val params = HashMap<String, String>()
        itemsManager.subsitePojos.forEach {
            params["settings[${it.id}]"] = if (subsitesState.get(it.id)) "1" else "0"
        }

        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                withContext(Dispatchers.IO) {
                    API.instance.methods.userMeTuneCatalog(params)
                }
                // After the request succeeds, the current subsite is marked as tuned and passed
                // back to Auth.
                val subsite = Auth.instance.currentSubsite()
                if (subsite != null) {
                    subsite.isSubsitesTuned = true
                    Auth.instance.updateSubsite(subsite)
                }
                catalogState.postEvent(TuneCatalogState.ENABLED)
                saveResult.postEvent(true)
            }.onFailure {
                // The catalog is re-enabled so the user can retry after an error.
                catalogState.postEvent(TuneCatalogState.ENABLED)

                var source = "Unknown"
                // For an HttpException the error body is converted to OsnovaResultError with Gson,
                // and any exception during that conversion yields null. An IOException gets a
                // fixed message with code -1. Any other failure yields null.
                val error: OsnovaResultError? = if (it is HttpException) {
                    try {
                        val response = it.response()
                        val errorConverter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit)
                                as Converter<ResponseBody, *>
                        val errorBody = response?.errorBody()
                        val error = errorBody?.let { r -> errorConverter.convert(r) as OsnovaResultError }
                        val url = response?.raw()?.request?.url
                        source = "HttpException: $url"
                        error
                    } catch (e: Exception) {
                        Timber.d(e)
                        null
                    }
                } else if (it is IOException) {
                    source = "IOException"
                    val osnovaError = OsnovaError().apply {
                        code = -1
                    }
                    OsnovaResultError().apply {
                        message = "Ошибка при получении данных"
                        this.error = osnovaError
                        Timber.e(it, "OsnovaDisposable: onError, type: $source, code: ${osnovaError.code}, message: $message")
                    }
                } else {
                    null
                }

                // If no structured error was obtained, the exception's localizedMessage is used,
                // falling back to the error_while_request string when that is null.
                if (error == null) {
                    val osnovaError = OsnovaError().apply {
                        code = -1
                    }
                    val resultError = OsnovaResultError().apply {
                        message = it.localizedMessage
                        this.error = osnovaError
                        Timber.e(it, "OsnovaDisposable: onError, type: $source, code: ${osnovaError.code}, message: $message")
                    }
                    messages.postEvent(resultError.message ?: R.string.error_while_request)
                } else {
                    messages.postEvent(error.message ?: R.string.error_while_request)
                }
            }
        }
    }

    /**
     * Only the visible list changes. subsitePojos and the flags stay as they are, so save() still
     * covers every subsite.
     */
    fun filterSubsites(value: String?) {
        itemsManager.filterQuery = value
        this.itemsData.value = itemsManager.getItems()
    }

    inner class ItemsManager : OsnovaItemsManager() {
        private val listItems = mutableListOf<OsnovaListItem>()
        val subsitePojos = mutableListOf<SubsitePOJO>()
        var filterQuery: String? = null

        /**
         * Resets the footer state on every call. A null or empty query returns the full list, and
         * any other query keeps only items whose matchesFilter("Name", query) is true.
         */
        override fun getDataItems(): List<OsnovaListItem> {
            setFooterState(0)
            return if (filterQuery.isNullOrEmpty()) listItems else listItems.filter { item ->
                item.matchesFilter("Name", filterQuery)
            }
        }

        /**
         * This checks the unfiltered list, so a filter that matches nothing does not hide the
         * catalog.
         */
        val isListEmpty get() = listItems.isEmpty()

        private val subsiteListener = object : DiscoverySubsiteV2SmallListItem.Listener {
            // The selection event is posted only when the id belongs to the current subsitePojos.
            override fun onItemClick(id: Int) {
                val subsite = subsitePojos.find { it.id == id }
                if (subsite != null) {
                    subsiteSelected.postEvent(subsite.id)
                }
            }

            // The passed selected value is not used. The stored flag is inverted, so a missing key
            // (false) becomes true, and the list is redrawn from the cache.
            override fun onSelectToggle(id: Int, selected: Boolean) {
                subsitePojos.forEach { s ->
                    if (s.id == id) {
                        val state = subsitesState[s.id]
                        subsitesState.put(s.id, !state)
                        refresh(clear = false)
                    }
                }
            }
        }

        /**
         * Replaces subsitePojos and rebuilds every list item. Each item's isSelected comes from
         * the flags, and each item gets the shared listener.
         */
        fun updateItems(
            items: List<SubsitePOJO>,
            subsitesState: SparseBooleanArray,
        ) {
            subsitePojos.setAll(items)

            listItems.clear()
            items.forEach {
                listItems.add(
                    DiscoverySubsiteV2SmallListItem(
                        id = it.id,
                        tag = RepoTags.subsitesTag(),
                        name = it.name,
                        avatar = it.avatarUrl,
                        isSubscribed = false,
                        isSubscribeButtonEnabled = false,
                        isSelectEnabled = true,
                        isSelected = subsitesState[it.id]
                    ).apply {
                        listener = subsiteListener
                    }
                )
            }
        }
    }
}
