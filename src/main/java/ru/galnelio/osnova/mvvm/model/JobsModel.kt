/*
 * Fetches pages of vacancies from the API, stores them in VacanciesRepo under one repo tag,
 * rebuilds the visible list from that store and publishes it through LiveData. loading(true)
 * fetches a first page and replaces the stored rows, while loading(false) fetches the page after
 * lastId and adds it; both then read back the whole tagged set. The inner ItemsManager keeps
 * filter rows ahead of vacancy rows, and its listener forwards vacancy taps, auth prompts and
 * favourite toggles. The filter ids and selectedSpecializations are shared state read by every
 * request, so they must be set before loading is called.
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
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.adapter.WrappedListItem
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.JobFilters
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.VacancyListItem
import timber.log.Timber

@HiltViewModel
class JobsModel @Inject constructor(
    private val vacanciesRepo: VacanciesRepo,
    private val faveUseCase: FaveUseCase
) : BaseViewModel() {
    /**
     * When 0, requests go to the general job endpoints with the filter ids; any other value
     * switches to the subsite vacancy endpoints, which take no filters. In this class it is only
     * read.
     */
    private var subsiteId: Int = 0
    /**
     * Filled by loadingFilters; its specializations list is indexed in step with
     * selectedSpecializations.
     */
    var filters: JobFilters? = null
    /**
     * Paging cursor sent to the "more" endpoints and taken from the last page that had items; an
     * empty page leaves it unchanged. While it is null, subsiteVacanciesMore receives 0.
     */
    private var lastId: Long? = null
    var categoryId: Long? = null
    var locationId: Long? = null
    var employmentId: Long? = null
    /**
     * Every delete, insert and fetch below uses this single tag, so the list shows exactly the
     * rows stored under it.
     */
    private val repoTag = RepoTags.vacancies()
    private val itemsManager = ItemsManager(object : OsnovaItemsManager.Callback {
        // A retry tap on the footer loads the next page without the full-screen progress.
        override fun onRetry() { loading(false) }
    })

    /**
     * One flag per filter specialization. It starts empty, so no specialization is sent until
     * reset sizes it to the loaded filter list.
     */
    var selectedSpecializations = BooleanArray(0)
        private set

    val filtersEvent = MutableLiveData<LiveDataEvent<JobFilters>>()

    /**
     * Carries the id of a tapped vacancy, which may be null.
     */
    val messageEvent = MutableLiveData<LiveDataEvent<Int?>>()
    val items = MutableLiveData<List<OsnovaListItem>>()
    val refreshing = MutableLiveData<LiveDataEvent<Boolean>>()
    val canLoadMore = MutableLiveData<LiveDataEvent<Boolean>>()
    val authRequired = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * Asks the repo for cached vacancies with a count of 20; no network request is made.
     */
    fun reload() { refresh(20) }

    /**
     * With showLoader true this is a first page: progress is shown through refreshing, the
     * first-page endpoint is used and the tagged rows are deleted before the insert. With false it
     * is a next page: the footer is set to state 2 first and the cursor endpoint is used.
     */
    fun loading(showLoader: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (showLoader) {
                    refreshing.postEvent(true)
                } else {
                    itemsManager.setFooterState(2)
                    items.postValue(itemsManager.getItems())
                }

                withContext(Dispatchers.IO) {
                    // Example: flags [true, false, true] with specialization ids 5, 7, 9 map to 5,
                    // -1, 9; the filter drops -1 and the join gives "5,9". With no flag set the
                    // string is empty, and if filters is null every checked index maps to null and
                    // is dropped.
                    val specializations = selectedSpecializations
                        .mapIndexed { i, v -> if (v) filters?.specializations?.get(i)?.id else -1L }
                        .filter { it != null && it != -1L }
                        .toTypedArray().joinToString(",")

                    val result = if (showLoader) {
                        if (subsiteId == 0) API.instance.methods
                            .job(locationId, categoryId, employmentId, specializations)
                            .result
                        else API.instance.methods.subsiteVacancies(subsiteId).result
                    } else {
                        if (subsiteId == 0) API.instance.methods.jobMore(
                            last_id = lastId,
                            city_id = locationId,
                            area = categoryId,
                            schedule = employmentId,
                            specialization_ids = specializations
                        ).result
                        else API.instance.methods
                            .subsiteVacanciesMore(subsiteId, lastId ?: 0)
                            .result
                    }

                    // The delete runs only after the request has returned, so a failed first-page
                    // request keeps the old rows; it still runs when the result is null or empty.
                    if (showLoader) { vacanciesRepo.deleteByTag(repoTag) }

                    // An empty page stores nothing and keeps lastId, so the next "more" request
                    // repeats the same cursor.
                    result?.let {
                        if (it.items.isNotEmpty()) {
                            vacanciesRepo.insertVacancies(it.items, repoTag)
                            lastId = it.lastId
                        }
                    }

                    // The whole tagged set is read back instead of appending the new page, so the
                    // list matches the repo, earlier pages included. An empty store shows the
                    // nothing-found message, because shouldShowEmpty defaults to true here.
                    itemsManager.setVacancies(vacanciesRepo.fetchVacancies(repoTag))
                    itemsManager.setFooterState(3)
                }

                // Posted as true after every successful request, even one that returned an empty
                // page.
                canLoadMore.postEvent(true)
                refreshing.postEvent(false)
                items.postValue(itemsManager.getItems())
            } catch (e: Throwable) {
                Timber.e(e)
                // Only a next-page failure restores the footer and shows an error message; a
                // first-page failure just stops the progress and leaves the list as it was.
                if (!showLoader) {
                    itemsManager.setFooterState(3)
                    items.postValue(itemsManager.getItems())
                    messages.postEvent(R.string.error_while_request)
                }
                refreshing.postEvent(false)
            }
        }
    }

    /**
     * On failure the error is logged, filters keeps its previous value and no event is posted.
     */
    fun loadingFilters() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val result = API.instance.methods.jobFilters().result
                // The result is passed through the IO dispatcher before it is stored
                filters = withContext(Dispatchers.IO) { result }
                filtersEvent.postEvent(filters as JobFilters)
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * Rebuilds the vacancy rows from the repo alone, without a network request. shouldShowEmpty is
     * false, so an empty cache shows no nothing-found message.
     */
    fun refresh(count: Int = 0) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val vacancies = vacanciesRepo.getVacancies(repoTag, count)
                // The result is passed through the IO dispatcher before it is shown
                val cached = withContext(Dispatchers.IO) { vacancies }

                itemsManager.setVacancies(cached, shouldShowEmpty = false)
                items.postValue(itemsManager.getItems())
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }
    }

    /**
     * Clears the filter ids and every specialization flag, and resizes the flags to the loaded
     * filter list, or to zero if filters are not loaded yet. Nothing is reloaded here; loading
     * must be called afterwards.
     */
    fun reset() {
        categoryId = null
        locationId = null
        employmentId = null
        selectedSpecializations = BooleanArray(filters?.specializations?.size ?: 0)
    }

    /**
     * Filter rows are replaced as a whole and always come before the vacancy rows.
     */
    fun updateFilterItems(filters: List<OsnovaListItem>) {
        itemsManager.setFilterItems(filters)
        items.postValue(itemsManager.getItems())
    }

    /**
     * Keeps two row groups and hands them to the base class through getDataItems, filters first,
     * then vacancies.
     */
    private inner class ItemsManager(callback: OsnovaItemsManager.Callback) : OsnovaItemsManager(callback) {
        private val filterItems = mutableListOf<OsnovaListItem>()
        private val vacancyItems = mutableListOf<OsnovaListItem>()
        override fun getDataItems(): List<OsnovaListItem> {
            return filterItems + vacancyItems
        }

        fun setFilterItems(items: List<OsnovaListItem>) {
            filterItems.setAll(items)
        }

        /**
         * Clears the old rows first, so each call replaces the vacancy group rather than extending
         * it; every row gets the same shared listener.
         */
        fun setVacancies(items: List<DBVacancy>, shouldShowEmpty: Boolean = true) {
            vacancyItems.clear()

            if (items.isNotEmpty()) {
                items.forEach { vacancy ->
                    val item = VacancyListItem(vacancy)
                    item.listener = vacancyListener
                    vacancyItems.add(item)
                }
            } else if (shouldShowEmpty) {
                vacancyItems.add(WrappedListItem(MessageListItem(
                    MessageListItem.Data(
                        titleRes = R.string.message_nothing_found,
                        textRes = R.string.message_nothing_found_info
                    )
                )))
            }
        }

        /**
         * Routes events from every vacancy row to the outer model's LiveData.
         */
        private val vacancyListener = object : VacancyListItem.Listener {
            override fun onVacancyClick(vacancyId: Int?) {
                messageEvent.postEvent(vacancyId)
            }

            override fun onAuthRequired() {
                authRequired.postEvent(true)
            }

            // Sends the favourite change through faveUseCase and folds the outcome into Either. On
            // success, refresh() rebuilds the list from the cache.
            override fun onFaveClick(id: Int, state: Boolean) = viewModelScope.launch {
                when (val response = faveUseCase.execute(
                    FaveUseCase.Params(
                        type = FaveType.ENTRY,
                        id = id,
                        isFavorite = state,
                        referer = "vacancy"
                    )
                ).fold({ Either.Success(it) }, { Either.Failure(it as Exception) })) {
                    is Either.Success<*> -> {
                        refresh()
                    }
                    is Either.Failure -> {
                        val error = response.exception
                        var errorType = "Unknown"
                        var error414: OsnovaResultError? = null

                        // An HTTP error body is converted with Gson into OsnovaResultError, and
                        // errorType records the request URL. If the conversion throws, the
                        // exception is logged at debug level and error414 stays null, so the
                        // fallback below applies.
                        if (error is HttpException) {
                            try {
                                val responseBody = error.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(
                                        OsnovaResultError::class.java,
                                        emptyArray(),
                                        API.retrofit
                                    ) as Converter<ResponseBody, *>
                                error414 = responseBody?.errorBody()?.let {
                                    converter.convert(it) as OsnovaResultError
                                }

                                errorType = "HttpException: ${responseBody?.raw()?.request?.url}"
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (error is IOException) {
                            // An I/O error gets a placeholder result with code -1 and a fixed
                            // message.
                            errorType = "IOException"
                            val errorResult = OsnovaResultError()
                            errorResult.error = OsnovaError()
                            errorResult.error?.code = -1
                            errorResult.error?.info = OsnovaErrorInfo()
                            errorResult.message = "Ошибка при получении данных"
                            error414 = errorResult

                            Timber.e(
                                error,
                                "OsnovaDisposable: onError, type: $errorType, code: ${errorResult.error?.code}, message: ${errorResult.message}"
                            )
                        }

                        // Any other error, or an HTTP error whose body could not be converted,
                        // gets a result with code -1 that carries the exception's localized
                        // message.
                        if (error414 == null) {
                            val errorResult = OsnovaResultError()
                            errorResult.error = OsnovaError()
                            errorResult.error!!.code = -1
                            errorResult.error!!.info = OsnovaErrorInfo()
                            errorResult.message = error.localizedMessage
                            error414 = errorResult

                            Timber.e(
                                error,
                                "OsnovaDisposable: onError, type: $errorType, code: ${errorResult.error?.code}, message: ${errorResult.message}"
                            )
                        }

                        // Posts the message text if there is one, otherwise the string resource
                        // id; in both failure cases the list is then rebuilt from the cache.
                        messages.postEvent(error414?.message ?: R.string.error_while_request)
                        refresh()
                    }
                }
            }
        }
    }
}
