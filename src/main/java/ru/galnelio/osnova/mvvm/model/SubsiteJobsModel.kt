/*
 * Backs a screen listing one subsite's vacancies: it loads pages from the API into a tag-scoped
 * local repository, rebuilds list rows from what is stored, and publishes them through LiveData.
 * loadItems performs network fetches, either replacing this subsite's stored rows or appending the
 * next page after the lastId cursor. refresh only re-reads stored rows. The inner ItemsManager
 * turns stored vacancies into rows whose shared listener handles taps, favourite toggles and
 * sign-in prompts, and its footer retry calls loadItems(false) again.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.io.IOException
import java.util.ArrayList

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
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.VacancyListItem

import timber.log.Timber

class SubsiteJobsModel @AssistedInject constructor(
    @Assisted private val subsiteId: Int,
    private val faveUseCase: FaveUseCase,
    private val vacanciesRepo: VacanciesRepo
) : BaseViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(subsiteId: Int): SubsiteJobsModel
    }

    /**
     * Every repository delete, insert and read in this model uses this tag, so only this subsite's
     * stored rows are touched.
     */
    private val repoTag = RepoTags.subsiteTag(subsiteId)
    /**
     * Paging cursor: it stays null until a page with items arrives, and until then the next-page
     * request sends 0. A page with no items leaves it unchanged.
     */
    private var lastId: Long? = null

    private var itemsManager = ItemsManager(object : OsnovaItemsManager.Callback {
        override fun onRetry() {
            loadItems(false)
        }
    })

    /**
     * Posted only by onVacancyClick, carrying the tapped vacancy's id, which may be null.
     */
    val errorEvent = MutableLiveData<LiveDataEvent<Int?>>()
    // The rows; the refresh indicator, and whether the next page may load; a tap that needs sign-in
    val listItems = MutableLiveData<List<OsnovaListItem>>()
    /**
     * These getters return the same LiveData instances as the fields above them, not copies.
     */
    val items get() = listItems
    val isRefreshing = MutableLiveData<LiveDataEvent<Boolean>>()
    val events get() = isRefreshing
    val isLoaded = MutableLiveData<LiveDataEvent<Boolean>>()
    val canLoadEvent get() = isLoaded
    val authRequired = MutableLiveData<LiveDataEvent<Boolean>>()

    /**
     * The footer state is set before the first publish. refresh(20) reads only stored rows and
     * makes no API call.
     */
    init {
        itemsManager.setFooterState(0)
        refresh(20)
    }

    /**
     * Inner class, so its listener can post to the outer LiveData and launch in viewModelScope.
     */
    private inner class ItemsManager(callback: OsnovaItemsManager.Callback) : OsnovaItemsManager(callback) {
        private val items: MutableList<OsnovaListItem> = ArrayList()

        /**
         * A single listener instance is attached to every VacancyListItem that updateItems builds.
         */
        private val vacancyListener = object : VacancyListItem.Listener {
            override fun onVacancyClick(vacancyId: Int?) {
                errorEvent.postEvent(vacancyId)
            }

            // The use case result is folded into Either. On success the stored list is re-read. On
            // failure an OsnovaResultError is assembled, its message is posted, and the list is
            // re-read as well.
            override fun onFaveClick(id: Int, value: Boolean): Job {
                return viewModelScope.launch {
                    faveUseCase.execute(FaveUseCase.Params(
                        type = FaveType.ENTRY,
                        id = id,
                        isFavorite = value,
                        referer = "vacancy"
                    )).fold({ Either.Success(it) }, { Either.Failure(it as Exception) }).let { either ->
                        when (either) {
                            is Either.Success -> {
                                refresh()
                            }
                            is Either.Failure -> {
                                val error = either.exception
                                val data = messages
                                var type = "Unknown"
                                var resultError: OsnovaResultError? = null
                                // For HTTP errors, the server's error body is parsed as
                                // OsnovaResultError using Gson and the shared Retrofit instance.
                                if (error is HttpException) {
                                    try {
                                        val response = error.response()
                                        val converter = GsonConverterFactory.create()
                                            .responseBodyConverter(
                                                OsnovaResultError::class.java,
                                                arrayOf<Annotation>(),
                                                API.retrofit
                                            ) as Converter<ResponseBody, *>
                                        resultError = response?.errorBody()?.let {
                                            converter.convert(it) as OsnovaResultError
                                        }
                                        // This runs only if conversion did not throw. If it
                                        // throws, type stays "Unknown" and resultError stays null,
                                        // so the generic fallback below is used.
                                        type = "HttpException: ${response?.raw()?.request?.url}"
                                    } catch (e: Exception) {
                                        Timber.d(e)
                                    }
                                } else if (error is IOException) {
                                    // Network failures get a fixed code of -1 and a fixed message.
                                    // Because resultError is then non-null, the fallback block is
                                    // skipped.
                                    type = "IOException"
                                    resultError = OsnovaResultError().apply {
                                        val osnovaError = OsnovaError().apply {
                                            code = -1
                                            info = OsnovaErrorInfo()
                                        }
                                        message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                                        this.error = osnovaError
                                    }
                                    Timber.e(error, "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}")
                                }
                                // Reached for errors that are neither HTTP nor IO, for HTTP
                                // responses without an error body, and when parsing failed. The
                                // message comes from the exception's localizedMessage.
                                if (resultError == null) {
                                    resultError = OsnovaResultError().apply {
                                        val osnovaError = OsnovaError().apply {
                                            code = -1
                                            info = OsnovaErrorInfo()
                                        }
                                        message = error.localizedMessage
                                        this.error = osnovaError
                                    }
                                    Timber.e(error, "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}")
                                }
                                // Posts the parsed text when present, otherwise the generic
                                // request-error resource id.
                                data.postEvent(resultError.message ?: R.string.error_while_request)
                                // Re-reads stored rows after a failed toggle as well, so displayed
                                // rows match what the repository holds.
                                refresh()
                            }
                        }
                    }
                }
            }

            override fun onAuthRequired() {
                authRequired.postEvent(true)
            }
        }

        override fun getDataItems(): List<OsnovaListItem> = items

        /**
         * Replaces all rows. With an empty input, a single "nothing found" message row is added
         * only when showEmpty is true; otherwise the list is left empty.
         */
        fun updateItems(items: List<DBVacancy>, showEmpty: Boolean = true) {
            this.items.clear()
            if (items.isNotEmpty()) {
                items.forEach {
                    this.items.add(VacancyListItem(it).apply {
                        listener = vacancyListener
                    })
                }
            } else if (showEmpty) {
                this.items.add(
                    WrappedListItem(MessageListItem(
                        MessageListItem.Data(R.string.message_nothing_found, R.string.message_nothing_found_info)
                    ))
                )
            }
        }
    }

    /**
     * With update = true, it fetches the first page and replaces this subsite's stored rows. With
     * update = false, it fetches the page after lastId and appends it. Either way the rows are
     * rebuilt from everything stored under repoTag.
     */
    fun loadItems(update: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                if (update) {
                    isRefreshing.postEvent(true)
                } else {
                    // Footer state 2 is published before the request starts. It becomes 0 after
                    // success and 1 after failure.
                    itemsManager.setFooterState(2)
                    listItems.value = itemsManager.getItems()
                }

                val stored = withContext(Dispatchers.IO) {
                    val subsiteVacancies = if (!update) {
                        API.instance.methods.subsiteVacanciesMore(subsiteId, lastId ?: 0L).result
                    } else {
                        API.instance.methods.subsiteVacancies(subsiteId).result
                    }

                    // Deletion happens only after the API call returned, so a failed request
                    // leaves the previously stored rows in place.
                    if (update) {
                        vacanciesRepo.deleteByTag(repoTag)
                    }

                    // A null result or an empty item list inserts nothing and keeps lastId.
                    subsiteVacancies?.let {
                        if (it.items.isNotEmpty()) {
                            vacanciesRepo.insertVacancies(it.items, repoTag)
                            lastId = it.lastId
                        }
                    }

                    // Returns all rows stored under the tag, so the list shows earlier pages plus
                    // the new one.
                    vacanciesRepo.fetchVacancies(repoTag)
                }
                itemsManager.updateItems(
                    items = stored
                )
                itemsManager.setFooterState(0)

                // Posted on both refresh and next-page success. Nothing here posts false.
                isLoaded.postEvent(true)
                isRefreshing.postEvent(false)
                listItems.value = itemsManager.getItems()
            } catch (t: Throwable) {
                Timber.e(t)
                isRefreshing.postEvent(false)
                // A failed pull-to-refresh only stops the indicator. The footer and rows stay as
                // they were.
                if (!update) {
                    // The error footer's retry loads the next page again.
                    itemsManager.setFooterState(1)
                    listItems.value = itemsManager.getItems()
                }
                messages.postEvent(R.string.error_while_request)
            }
        }
    }

    /**
     * Rebuilds rows from the repository only, with showEmpty = false, so an empty store yields no
     * message row. Errors are only logged.
     */
    fun refresh(page: Int = 0) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // getVacancies is called on the main dispatcher. The withContext block below only
                // passes the returned list through.
                val vacancies = vacanciesRepo.getVacancies(repoTag, page)
                withContext(Dispatchers.IO) {
                    vacancies
                }.let {
                    itemsManager.updateItems(it, false)
                }

                listItems.value = itemsManager.getItems()
            } catch (t: Throwable) {
                Timber.e(t)
            }
        }
    }
}
