/*
 * Loads event listings from the API, caches them in a repository under a fixed tag, and exposes
 * the cached rows as list items through LiveData. loadEvents fetches a page, writes it to the
 * repository, reads every cached row back into ItemsManager and publishes the result. refresh only
 * re-reads the cache. loadFilters fills the filters and the specialization selection that
 * loadEvents turns into a query parameter. ItemsManager puts header items before event items, and
 * its listener sends fave taps and event clicks back into this view model.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.EventFilters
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
 * Injected by Hilt with the repository and the fave use case; the init block reads the cache as
 * soon as the model is created.
 */
@HiltViewModel
class EventsModel @Inject constructor(
    private val eventsRepo: EventsRepo,
    private val faveUseCase: FaveUseCase
) : BaseViewModel() {
    /**
     * Zero selects the general events endpoints; any other value selects the subsite endpoints,
     * which ignore cursorId and the specialization filter.
     */
    private var subsiteId = 0
    /**
     * Paging cursor taken from the last non-empty page; it stays null until then, and the subsite
     * call sends 0 in its place.
     */
    private var lastId: Long? = null
    /**
     * All cached rows for this screen are stored, read and deleted under this one tag.
     */
    private val repoTag = RepoTags.eventsTag()

    var filters: EventFilters? = null
    var cursorId: Long? = null
    /**
     * A retry tap on the footer loads the next page without clearing the cache.
     */
    private val itemsManager: ItemsManager = ItemsManager(object : OsnovaItemsManager.Callback {
        override fun onRetry() {
            loadEvents(false)
        }
    })
    /**
     * Indexed in step with filters.specializations; loadFilters and resetFilters resize it to
     * match, with every entry false.
     */
    var selectedSpecializations = BooleanArray(0)

    val filtersLiveData = MutableLiveData<LiveDataEvent<EventFilters>>()
    val eventClickLiveData = MutableLiveData<LiveDataEvent<Int>>()
    val itemsLiveData = MutableLiveData<List<OsnovaListItem>>()
    // The refresh indicator, and whether the next page may load
    val loadingLiveData = MutableLiveData<LiveDataEvent<Boolean>>()
    val loadMoreLiveData = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * Shows up to 20 cached events at once without a request; an empty cache shows nothing rather
     * than the empty message.
     */
    init {
        refresh(20)
    }

    /**
     * reset true fetches the first page and replaces the cache; false appends the page after
     * lastId, showing footer state 2 while it loads and footer state 3 when it ends.
     */
    fun loadEvents(reset: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (reset) {
                    loadingLiveData.postEvent(true)
                } else {
                    itemsManager.setFooterState(2)
                    itemsLiveData.value = itemsManager.getItems()
                }

                withContext(Dispatchers.IO) {
                    // -1 marks an unselected specialization
                    val spec = selectedSpecializations.mapIndexed { i, selected ->
                        if (selected) filters?.specializations?.get(i)?.id else -1L
                    }.filter { it != -1L }.filterNotNull().joinToString(",")
                    val events: EventResult? = if (reset) {
                        if (subsiteId == 0) API.instance.methods.events(cursorId, spec).result
                        else API.instance.methods.subsiteEvents(subsiteId).result
                    } else {
                        if (subsiteId == 0) API.instance.methods.eventsMore(lastId, cursorId, spec).result
                        else API.instance.methods.subsiteEventsMore(subsiteId, lastId ?: 0L).result
                    }
                    // The cache is cleared only after the request returns, so a failed request
                    // keeps the old rows; a successful but empty first page still clears them.
                    if (reset) eventsRepo.deleteByTag(repoTag)
                    // An empty or null page leaves lastId unchanged, so the next load asks for the
                    // same position again.
                    if (events != null && events.items.isNotEmpty()) {
                        eventsRepo.saveEvents(events.items, repoTag)
                        lastId = events.lastId
                    }
                    // The list is rebuilt from every cached row, not only from the new page.
                    itemsManager.setEvents(eventsRepo.getEvents(repoTag))
                    itemsManager.setFooterState(3)
                }
                loadMoreLiveData.postEvent(true)
                loadingLiveData.postEvent(false)
                itemsLiveData.value = itemsManager.getItems()
            } catch (throwable: Throwable) {
                Timber.e(throwable)
                // Only the paging path changed the footer, so only that path restores it here.
                if (!reset) {
                    itemsManager.setFooterState(3)
                    itemsLiveData.value = itemsManager.getItems()
                }
                // Success and failure both re-enable paging and stop the refresh indicator.
                messages.postEvent(R.string.error_while_request)
                loadMoreLiveData.postEvent(true)
                loadingLiveData.postEvent(false)
            }
        }
    }

    /**
     * Replaces filters with the server result and clears the specialization selection. A null
     * result posts nothing, and an error is only logged, leaving the previous filters in place.
     */
    fun loadFilters() = viewModelScope.launch(Dispatchers.Main) {
        try {
            val result = API.instance.methods.eventFilters().result
            filters = withContext(Dispatchers.IO) {
                result
            }
            selectedSpecializations = BooleanArray(filters?.specializations?.size ?: 0)
            filters?.let { filtersLiveData.postEvent(it) }
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Shows cached rows without a request, passing limit through to the repository, and adds no
     * empty message.
     */
    fun refresh(limit: Int = 0) = viewModelScope.launch(Dispatchers.Main) {
        try {
            val stored = eventsRepo.getEvents(repoTag, limit)
            val events = withContext(Dispatchers.IO) {
                stored
            }
            itemsManager.setEvents(events, false)
            itemsLiveData.value = itemsManager.getItems()
        } catch (throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Changes only the query state; the shown list stays as it is until loadEvents runs again.
     */
    fun resetFilters() {
        cursorId = null
        selectedSpecializations = BooleanArray(filters?.specializations?.size ?: 0)
    }

    /**
     * Header items always sit above the events in the published list.
     */
    fun updateHeaders(filters: List<OsnovaListItem>) {
        itemsManager.setHeaderItems(filters)
        itemsLiveData.value = itemsManager.getItems()
    }

    /**
     * Holds the header and event item lists that getDataItems joins, plus one listener shared by
     * every event item.
     */
    inner class ItemsManager(callback: OsnovaItemsManager.Callback) : OsnovaItemsManager(callback) {
        private val headerItems: ArrayList<OsnovaListItem> = ArrayList()
        private val eventItems: ArrayList<OsnovaListItem> = ArrayList()

        private val eventListener = object : EventListItem.Listener {
            // The use case result is folded into Either. Success does nothing, while failure
            // builds an OsnovaResultError, posts its message and re-reads the cache.
            override fun onFaveClick(entryId: Int, favorite: Boolean) = viewModelScope.launch {
                when (val result = faveUseCase.execute(FaveUseCase.Params(FaveType.ENTRY, entryId, favorite, "event"))
                    .fold({ Either.Success(it) }, { Either.Failure(it as Exception) })) {
                    is Either.Success<*> -> Unit
                    is Either.Failure -> {
                        try {
                            var osnovaError: OsnovaResultError? = null
                            var errorTag = "Unknown"
                            // The HTTP error body is converted with Gson through API.retrofit; if
                            // that conversion throws, the error is logged at debug level and the
                            // generic fallback below applies.
                            if (result.exception is HttpException) {
                                try {
                                    val httpError = result.exception as HttpException
                                    val response = httpError.response()
                                    val converter =
                                        GsonConverterFactory.create().responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit)
                                    osnovaError = response?.errorBody()?.let { converter!!.convert(it) as OsnovaResultError }
                                    errorTag = "HttpException: ${response?.raw()?.request?.url}"
                                } catch (e: Exception) {
                                    Timber.d(e)
                                }
                            } else if (result.exception is IOException) {
                                // Network failures get a fixed message and error code -1.
                                errorTag = "IOException"
                                osnovaError = OsnovaResultError().apply {
                                    message = "Ошибка при получении данных"
                                    error = OsnovaError().apply {
                                        code = -1
                                        info = OsnovaErrorInfo()
                                    }
                                }.also {
                                    Timber.e(
                                        result.exception,
                                        "OsnovaDisposable: onError, type: IOException, code: ${it.error?.code}, message: ${it.message}"
                                    )
                                }
                            }

                            // Any error not parsed above, including an HTTP body that is absent or
                            // cannot be parsed, falls back to the exception's localized message
                            // with code -1.
                            if (osnovaError == null) {
                                osnovaError = OsnovaResultError().apply {
                                    message = result.exception.localizedMessage
                                    error = OsnovaError().apply {
                                        code = -1
                                        info = OsnovaErrorInfo()
                                    }
                                }.also {
                                    Timber.e(
                                        result.exception,
                                        "OsnovaDisposable: onError, type: $errorTag, code: ${it.error?.code}, message: ${it.message}"
                                    )
                                }
                            }

                            // Uses the generic error string when the message is null, then
                            // re-reads the cached events so the list is rebuilt from the
                            // repository.
                            messages.postEvent(osnovaError.message ?: R.string.error_while_request)
                            refresh()
                        } catch (e: Exception) {
                            Either.Failure(e)
                        }
                    }
                }
            }

            // A null id is ignored and posts no click.
            override fun onEventClick(eventId: Int?) {
                eventId?.let { eventClickLiveData.postEvent(it) }
            }

        }

        override fun getDataItems(): List<OsnovaListItem> = headerItems + eventItems

        fun setHeaderItems(items: List<OsnovaListItem>) {
            headerItems.setAll(items)
        }

        /**
         * Replaces all event items. Each DBEvent becomes an EventListItem sharing eventListener.
         * An empty input adds a single nothing-found message only when showMessage is true;
         * otherwise the event section stays empty.
         */
        fun setEvents(items: List<DBEvent>, showMessage: Boolean = true) {
            eventItems.clear()
            if (items.isNotEmpty()) {
                items.forEach {
                    eventItems.add(EventListItem(it).apply { listener = eventListener })
                }
            } else if (showMessage) {
                eventItems.add(WrappedListItem(MessageListItem(
                    MessageListItem.Data(titleRes = R.string.message_nothing_found, textRes = R.string.message_nothing_found_info)
                )))
            }
        }
    }
}
