/*
 * Shows a subsite's events by fetching pages from the API, caching them in EventsRepo under a tag
 * built from the subsite id, and rebuilding the rows from that cache. load(true) fetches the first
 * page and clears the tag's cache. load(false) fetches the page after lastId, and lastId moves on
 * with each non-empty page. refresh only rereads the cache, and construction calls it with 20
 * without touching the network. The inner ItemsManager holds the rows, and its listener turns
 * clicks into scrollEvent posts and fave toggles through FaveUseCase, which end in a cache
 * refresh.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.results.EventResult
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.view.listitem.EventListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import timber.log.Timber

/**
 * The subsite id comes from the assisted factory, and Dagger injects FaveUseCase and EventsRepo.
 */
class SubsiteEventsModel @AssistedInject constructor(
        @Assisted private val subsiteId: Int,
        private val faveUseCase: FaveUseCase,
        private val eventsRepo: EventsRepo
) : BaseViewModel() {

    @AssistedFactory
    interface Factory {
        fun create5(subsiteId: Int): SubsiteEventsModel
    }

    /**
     * Paging cursor, null until a non-empty page arrives, and sent as 0 while null. A reload from
     * the start leaves it alone unless the new page has items.
     */
    private var lastId: Long? = null
    /**
     * deleteByTag, saveEvents and getEvents all use this key, so load and refresh read and write
     * the same cached rows.
     */
    private val tag: String = RepoTags.subsiteTag(subsiteId)

    /**
     * A retry tap on the footer asks for the next page through load(false).
     */
    private var itemsManager = ItemsManager(object : OsnovaItemsManager.Callback {
        override fun onRetry() = load(false)
    })

    /**
     * Carries the id of the clicked event, which may be null.
     */
    val scrollEvent = MutableLiveData<LiveDataEvent<Int?>>()
    // The rows, whether the next page may load, and a row's request to load again
    val listItems = MutableLiveData<List<OsnovaListItem>>()
    /**
     * Receives true after each successful load, and canLoadMoreEvent exposes it.
     */
    val refreshing = MutableLiveData<LiveDataEvent<Boolean>>()
    /**
     * Receives true from onRefreshRequested, and statusEvent exposes it.
     */
    val refreshRequested = MutableLiveData<LiveDataEvent<Boolean>>()

    fun items() = listItems
    fun canLoadMoreEvent() = refreshing
    fun statusEvent() = refreshRequested

    init {
        // The footer state is set before the first rows are built from the cache.
        itemsManager.setFooterState(0)
        refresh(20)
    }

    // Load items from API
    fun load(fromStart: Boolean) {
        // The coroutine runs on Main so that itemsManager changes stay on one thread, and only the
        // request and database work move to IO.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (fromStart) {
                    progressLiveData.postEvent(true)
                } else {
                    // For a next page, footer state 2 is set and the rows are posted before the
                    // request starts, so the footer change shows while loading.
                    2.also { itemsManager.setFooterState(it) }
                    listItems.postValue(itemsManager.getItems())
                }
                val events = withContext(Dispatchers.IO) {
                    val result: EventResult? = if (!fromStart) {
                        API.instance.methods
                                .subsiteEventsMore(subsiteId, lastId ?: 0L)
                                .result
                    } else API.instance.methods
                            .subsiteEvents(subsiteId)
                            .result

                    // The clear runs only after the request returned. If the result is null or
                    // empty, the cache ends up empty and updateItems shows the nothing-found row.
                    if (fromStart) eventsRepo.deleteByTag(tag)
                    result?.let {
                        // An empty page keeps lastId and the cache. For example, a page with items
                        // and lastId 500 makes the next load(false) call
                        // subsiteEventsMore(subsiteId, 500).
                        if (it.items.isNotEmpty()) {
                            eventsRepo.saveEvents(it.items, tag)
                            lastId = it.lastId
                        }
                    }
                    // Every cached event for the tag is read back, so the list holds all pages
                    // loaded so far, not just the last one.
                    eventsRepo.getEvents(tag)
                }
                itemsManager.updateItems(events)
                0.also { s -> itemsManager.setFooterState(s) }
                refreshing.postEvent(true)
                progressLiveData.postEvent(false)
                listItems.postValue(itemsManager.getItems())
            } catch (t: Throwable) {
                // Cancellation is rethrown so that a cancelled scope stops the coroutine instead
                // of showing an error message.
                if (t is CancellationException) throw t
                // A failure clears the loading flag and footer and shows a message. The list,
                // cursor and cache keep their previous contents.
                Timber.e(t)
                itemsManager.setFooterState(0)
                listItems.postValue(itemsManager.getItems())
                messages.postEvent(R.string.error_while_request)
                progressLiveData.postEvent(false)
            }
        }
    }

    // Refresh items from db
    fun refresh(count: Int = 0) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val events = withContext(Dispatchers.IO) {
                    eventsRepo.getEvents(tag, count)
                }
                // With refresh = false, an empty cache gives an empty list rather than the
                // nothing-found row.
                itemsManager.updateItems(events, refresh = false)
                listItems.postValue(itemsManager.getItems())
            } catch (t: Throwable) {
                // Failures here are only logged, and no message is posted.
                Timber.e(t)
            }
        }
    }

    /**
     * Declared inner so the listener can reach scrollEvent, refreshRequested, messages and
     * viewModelScope.
     */
    inner class ItemsManager(callback: OsnovaItemsManager.Callback) : OsnovaItemsManager(callback) {

        private val items: MutableList<OsnovaListItem> = mutableListOf()

        override fun getDataItems(): List<OsnovaListItem> {
            return items
        }

        /**
         * Replaces every row on each call. The nothing-found row appears only for an empty list
         * when refresh is true.
         */
        fun updateItems(events: List<DBEvent>, refresh: Boolean = true) {
            items.clear()
            if (events.isNotEmpty()) {
                events.forEach { event ->
                    items.add(EventListItem(event).apply { this.listener = eventListener })
                }
            } else if (refresh) {
                items.add(WrappedListItem(MessageListItem(MessageListItem.Data(R.string.message_nothing_found, R.string.message_nothing_found_info))))
            }
        }

        /**
         * One listener instance is shared by every EventListItem.
         */
        private val eventListener: EventListItem.Listener = object : EventListItem.Listener {
            override fun onEventClick(eventId: Int?) {
                scrollEvent.postEvent(eventId)
            }

            // The use case result is folded into Either, and the failure value is cast to
            // Exception before the branches read it.
            override fun onFaveClick(eventId: Int, favorited: Boolean): Job = viewModelScope.launch {
                when (val result = faveUseCase.execute(
                        FaveUseCase.Params(
                                FaveType.ENTRY,
                                eventId,
                                favorited,
                                "event"
                        )
                ).fold({ Either.Success(it) }, { Either.Failure(it as Exception) })) {
                    is Either.Success -> {
                        // After a successful toggle the rows are rebuilt from the cache with the
                        // default count.
                        this@SubsiteEventsModel.refresh()
                    }
                    is Either.Failure -> {
                        val ex = result.exception
                        var type = "Unknown"
                        var resultError: OsnovaResultError? = null
                        // For an HTTP error, the error body is parsed into OsnovaResultError with
                        // a Gson converter bound to API.retrofit. If parsing throws, the exception
                        // is logged at debug level and type stays Unknown.
                        if (ex is HttpException) {
                            try {
                                val response = ex.response()
                                val converter = GsonConverterFactory.create()
                                        .responseBodyConverter(
                                                OsnovaResultError::class.java,
                                                arrayOfNulls<Annotation>(0),
                                                API.retrofit
                                        ) as Converter<ResponseBody, *>
                                resultError = response?.errorBody()?.let {
                                    converter.convert(it) as OsnovaResultError
                                }
                                // The request URL goes into type only for logging.
                                type = "HttpException: ${response?.raw()?.request?.url}"
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (ex is IOException) {
                            type = "IOException"
                            // For a network IOException, a fixed message with code -1 replaces the
                            // exception text.
                            resultError = OsnovaResultError().apply {
                                this.message = "Ошибка при получении данных"
                                this.error = OsnovaError().apply {
                                    code = -1
                                    info = OsnovaErrorInfo()
                                }
                                Timber.e(ex, "OsnovaDisposable: onError, type: IOException, code: ${this.error?.code}, message: ${this.message}")
                            }
                        }
                        // Fall back to a generic error built from the exception itself
                        val error = resultError ?: OsnovaResultError().apply {
                            this.message = ex.localizedMessage
                            this.error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                            Timber.e(ex, "OsnovaDisposable: onError, type: $type, code: ${this.error?.code}, message: ${this.message}")
                        }
                        // The parsed or built message is posted, or the generic string resource if
                        // the message is null, and the rows are then rebuilt from the cache.
                        messages.postEvent(error.message ?: R.string.error_while_request)
                        this@SubsiteEventsModel.refresh()
                    }
                }
            }

            // Posts true to refreshRequested, which statusEvent exposes.
            fun onRefreshRequested() {
                refreshRequested.postEvent(true)
            }
        }
    }
}
