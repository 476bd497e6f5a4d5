package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.message
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutGetLastEntryUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutUpdateLastEntryUseCase
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import timber.log.Timber

class HomeChildEntriesModel : BaseViewModel() {
    private var loadedPageCount: Int = 0
    private var lastEntryTime: Long = 0
    private var loadJob: Job? = null
    private var loadJob2: Job? = null
    private val subsiteMuteUseCase: SubsiteMuteUseCase
    private val timeoutGetLastEntryUseCase: TimeoutGetLastEntryUseCase
    private val updateTimeOutLastEntry: TimeoutUpdateLastEntryUseCase
    private val keywordsMute: KeywordsMuteUseCase
    private val configuration: OsnovaConfiguration
    private val feedName: String
    private val feedEnabled: Lazy<Boolean>
    private val jobsById = HashMap<Int, Job>()
    private lateinit var counterLiveData: MutableLiveData<Int>
    private val entriesLiveData: LiveData<List<EntryPojoMini>>
    private val adapterItemsLiveData: LiveData<AdapterItems>
    private val authRequiredEvents: MutableLiveData<LiveDataEvent<Boolean>>
    private val loadState: MutableLiveData<BaseViewModel.NetworkState>
    private val loadMoreState: MutableLiveData<BaseViewModel.NetworkState>
    private val textEvents: MutableLiveData<LiveDataEvent<String>>
    private val flagEvents: MutableLiveData<LiveDataEvent<Boolean>>
    private val countEvents: MutableLiveData<LiveDataEvent<Int>>
    private val refreshEvent: MutableLiveData<LiveDataEvent<Boolean>>
    private val counterEvents: MutableLiveData<LiveDataEvent<Int>>
    private val countEventLiveData: MutableLiveData<LiveDataEvent<Int>>
    private val actionEvents2: MutableLiveData<LiveDataEvent<Any>>
    private val eventFlow: MutableSharedFlow<Int>
    private val messageEvent: MutableLiveData<LiveDataEvent<String>>
    private val navigationEvents: MutableLiveData<LiveDataEvent<Any>>
    private val editEvents: MutableLiveData<LiveDataEvent<Any>>
    private val actionEvents: MutableLiveData<LiveDataEvent<Any>>
    private lateinit var mutablePosition: MutableLiveData<Int>
    private val lazyLoader: Lazy<Int>
    private var position: Int = 0

    /**
     * This joins both listener interfaces so that one object can serve the items manager and the
     * banner footer.
     */
    interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener

    /**
     * The entry is read off the main thread and the callback runs on Main. When nothing is found,
     * the callback is not called.
     */
    fun findEntry(id: Int, entryTag: String, function: (EntryPOJO) -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                entriesRepo.getEntry(id, entryTag)
            }?.let(function)
        }

    fun getEntryIdEvents(): MutableLiveData<LiveDataEvent<Int>> {
        return countEventLiveData
    }

    fun getTextEvents(): MutableLiveData<LiveDataEvent<String>> = textEvents

    /**
     * A null position counts as not being at the start.
     */
    fun isAtStartPosition(): Boolean = mutablePosition.value == 0

    fun getAdapterItems(): LiveData<AdapterItems> = adapterItemsLiveData

    fun getLoadMoreState(): MutableLiveData<BaseViewModel.NetworkState> = loadMoreState

    fun getFlagEvents(): MutableLiveData<LiveDataEvent<Boolean>> = flagEvents

    fun getActionEvents(): MutableLiveData<LiveDataEvent<Any>> = actionEvents

    fun getLoadState(): MutableLiveData<BaseViewModel.NetworkState> = loadState

    fun getAuthRequiredEvents(): MutableLiveData<LiveDataEvent<Boolean>> = authRequiredEvents

    fun getCounterEvents(): MutableLiveData<LiveDataEvent<Int>> = counterEvents

    fun getEventFlow(): MutableSharedFlow<Int> = eventFlow

    fun getNavigationEvents(): MutableLiveData<LiveDataEvent<Any>> = navigationEvents

    fun getEditEvents(): MutableLiveData<LiveDataEvent<Any>> = editEvents

    fun getRefreshEvent(): MutableLiveData<LiveDataEvent<Boolean>> = refreshEvent

    fun getCountEvents(): MutableLiveData<LiveDataEvent<Int>> = countEvents

    fun getActionEvents2(): MutableLiveData<LiveDataEvent<Any>> = actionEvents2

    fun getMessageEvent(): MutableLiveData<LiveDataEvent<String>> = messageEvent

    fun hashtagMute(hashtag: String): Job = viewModelScope.launch {
        when (val either = keywordsMute.execute(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> {
                notificationEvents.postEvent(R.string.message_hashtag_ignored)
            }
            is Either.Failure -> {
                val e = either.error
                val data = notificationEvents
                var type = "Unknown"
                var resultError: OsnovaResultError?
                if (e is HttpException) {
                    // This starts as null so that if reading the error body fails, or there is no
                    // body, the generic fallback below builds the message instead.
                    resultError = null
                    try {
                        val response = e.response()
                        // Parses the server's error body into an OsnovaResultError
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.getRetrofit())
                                as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        // The type is set only after conversion succeeds. If conversion throws,
                        // the log below reports "Unknown".
                        type = "HttpException: ${response?.raw()?.request?.url}"
                    } catch (e2: Exception) {
                        Timber.d(e2)
                    }
                } else if (e is IOException) {
                    type = "IOException"
                    // A network failure gets a fixed message with code -1, so the fallback below
                    // is skipped for it.
                    resultError = OsnovaResultError()
                    val error = OsnovaError()
                    error.code = -1
                    error.info = ArrayList()
                    resultError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                    resultError.error = error
                    Timber.e(
                        e,
                        "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                    )
                } else {
                    resultError = null
                }
                // The fallback covers HTTP errors whose body could not be read and any other
                // exception type. It logs the failure and shows the exception's localized message
                // with code -1.
                if (resultError == null) {
                    resultError = OsnovaResultError()
                    val error = OsnovaError()
                    error.code = -1
                    error.info = ArrayList()
                    resultError.message = e.localizedMessage
                    resultError.error = error
                    Timber.e(
                        e,
                        "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                    )
                }
                // A null message, for example an exception without a localized message, is
                // replaced by the generic request-error string.
                data.postEvent(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    fun muteContent(contentId: Int, mute: Boolean) {
        // Any earlier request for the same id is cancelled first, so with quick toggles the last
        // call wins. The map keeps at most one job per content id.
        jobsById[contentId]?.cancel()
        jobsById.remove(contentId)
        val job = viewModelScope.launch(Dispatchers.Main) {
            subsiteMuteUseCase.execute(SubsiteMuteUseCase.Params(contentId, mute))
        }
        jobsById[contentId] = job
    }

    /**
     * The lazy value is computed on first access and then reused.
     */
    private fun getPageSize(): Int = lazyLoader.value

    private fun isFeedEnabled(): Boolean = feedEnabled.value

    fun paginationLoading() {
        // Pagination starts only after the main load has reached SUCCESS. A null state, before any
        // load has reported, also returns here.
        if (loadState.value?.status != BaseViewModel.NetworkState.Status.SUCCESS) return
        loadJob2?.cancel()
        loadJob2 = viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun refresh(reload: Boolean, showProgress: Boolean, force: Boolean) {
        // A running load is left alone unless forced. Otherwise both the load job and the
        // pagination job are cancelled first, so no earlier request keeps running next to the new
        // load.
        if (loadJob?.isActive == true && !force) return
        loadJob2?.cancel()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun setScrollPosition(offset: Int) {
        position = offset
    }

    fun subsiteSubscribeChange(
        id: Int,
        tag: String,
        subscribe: Boolean,
        callback: (result: Boolean) -> Unit
    ): Job = viewModelScope.launch {
        val either = changeSubsiteSubscription.execute(
            SubsiteSubscribeUseCase.Params(
                id,
                tag,
                subscribe
            )
        )
        // The callback receives the resulting subscription state. On success that is the requested
        // state, and on failure it is the opposite, so the caller can revert its UI.
        if (either.isSuccess()) {
            callback(subscribe)
        } else if (either.isFailure()) {
            notificationEvents.postEvent(either.message ?: R.string.error_while_request)
            callback(!subscribe)
        }
    }

    /**
     * The current timeline setting is sent along with the entry id so the use case can decide how
     * to record the last visible entry.
     */
    fun timeoutUpdateLastVisibleEntry(id: Int): Job = viewModelScope.launch {
        updateTimeOutLastEntry.execute(
            TimeoutUpdateLastEntryUseCase.Params(id, timelineSettings.isEnabled())
        )
    }

    /**
     * As an inner class, this manager can reach the view model's state and LiveData directly.
     */
    private inner class ItemsManager : OsnovaItemsManager() {
        private val callback: CustomCallback
        private lateinit var indexes: ItemsManagerIndexes
        private val itemsLiveData: MutableLiveData<AdapterItems>
        private val entryItems: List<OsnovaListItem>
        private val footerItems: List<OsnovaListItem>
        private val newsItems: List<OsnovaListItem>
        private val bannerItems: List<OsnovaListItem>
        private val bannerItems2: List<OsnovaListItem>
        private val promoItems: List<OsnovaListItem>

        private var viewsPromoItem: ViewsPromoListItem? = null

        private val vacanciesBannerFooterListener = object {}
        private val bannerFooterListener: FeedBannerFooterListItem.Listener
        private val blacklistCallback = object {}
        private val ratingItemListener = object {}
        private val entryListener = object {}
        private val bannerOnboardingListener = object {}
        private val entryHotListener = object {}
        private val feedBannerHeaderVacanciesListener = object {}
        private val feedBannerHeaderEventsListener = object {}
        private val feedBannerFooterRatingListener = object {}
        private val viewsPromoListener = object {}
        private val bannerSubscribeListener = object {}
        private val bannerRateListener = object {}
        private val entryNewsHeaderListener = object {}
        private val entryNewsFooterListener = object {}
        private val entryNewsItemListener = object {}
        private val eventItemListener = object {}
        private val vacancyItemListener = object {}
    }
}
