package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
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
import ru.galnelio.osnova.failureMessage
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.ktx.sendEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutGetLastEntryUseCase
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.BannerOnboardingListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerItemListItem
import ru.galnelio.osnova.view.listitem.EntryFlashListItem
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.listitem.EntryNewsFooterListItem
import ru.galnelio.osnova.view.listitem.EntryNewsHeaderListItem
import ru.galnelio.osnova.view.listitem.EntryNewsItemListItem
import ru.galnelio.osnova.view.listitem.EventsItemListItem
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.FeedBannerHeaderListItem
import ru.galnelio.osnova.view.listitem.RateAppListItem
import ru.galnelio.osnova.view.listitem.RatingItemListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.VacanciesItemListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.media.MediaItem
import timber.log.Timber

/**
 * ViewModel behind one home feed tab. It merges entries, news, banners, ratings and promos into
 * one adapter list, and turns list item clicks into one-shot LiveData events for the screen.
 */
class HomeChildEntriesModel(
    private val timelineSettings: TimelineSettings,
    private val eventsRepo: EventsRepo,
    private val vacanciesRepo: VacanciesRepo,
    private val banInSubsiteUseCase: BanInSubsiteUseCase,
    private val timeoutGetLastEntryUseCase: TimeoutGetLastEntryUseCase
) : BaseViewModel() {
    private var loadJob: Job?
    private var refreshJob: Job?
    private val firstKey: String
    private val secondKey: String
    private val thirdKey: String
    private val fourthKey: String
    private val fifthKey: String
    private var consolidationItemPositions: ConsolidationItemPositions?
    private var itemsManager: ItemsManager
    private val lazyDelegate: Lazy<*>
    private var currentTimelineSettings: TimelineSettings?
    private var currentKey: String?
    private val jobs: HashMap<Int, Job>
    private val keyLiveData: MutableLiveData<String>
    private var countLiveData: MutableLiveData<Int>
    private val viewsPromoLiveData: LiveData<List<DBViewsPromo>>
    private val ratingLiveData: LiveData<List<RatingPOJO>>
    private val firstEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val secondEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val adapterItems: LiveData<AdapterItems>
    private val networkState: MutableLiveData<BaseViewModel.NetworkState>
    private val positionEvent: MutableLiveData<LiveDataEvent<Int>>
    private val idEvent: MutableLiveData<LiveDataEvent<Int>>
    private val actionEvent: MutableLiveData<LiveDataEvent<Any>>
    private val dataEvent: MutableLiveData<LiveDataEvent<Any>>

    /**
     * The screen implements this to get item-manager callbacks and any footer "more" taps that the
     * ViewModel does not handle itself.
     */
    interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener

    companion object

    /**
     * Builds the adapter list. Each section keeps its own list, and each item type gets its own
     * listener, so a click is routed to the right ViewModel event without checking the item type
     * at the call site.
     */
    private inner class ItemsManager(
        val customCallback: CustomCallback
    ) : OsnovaItemsManager(customCallback) {
        private var indexes = ItemsManagerIndexes()

        private val itemsLiveData = MutableLiveData<AdapterItems>()

        private val entryItems = mutableListOf<OsnovaListItem>()

        private val footerItems = mutableListOf<OsnovaListItem>()

        private val newsItems = mutableListOf<OsnovaListItem>()

        private val bannerItems = mutableListOf<OsnovaListItem>()

        private val bannerItems2 = mutableListOf<OsnovaListItem>()

        private val promoItems = mutableListOf<OsnovaListItem>()

        /**
         * Footer listener for the vacancies section. Only the "JOBS_MORE" tag is handled locally;
         * every other tag goes to the screen.
         */
        private val vacanciesBannerFooterListener = object : FeedBannerFooterListItem.Listener {
            override fun onMoreClick(tag: String) {
                // Shows more vacancies in place by raising the count by one. If countLive was
                // never given a value, the tap does nothing.
                if (tag == "JOBS_MORE") {
                    countLive.value?.also {
                        countLive.value = it + 1
                    }
                } else {
                    customCallback.onMoreClick(tag)
                }
            }
        }

        private val bannerFooterListener: FeedBannerFooterListItem.Listener = object : FeedBannerFooterListItem.Listener {
            override fun onMoreClick(tag: String) {
                // Same scheme as the vacancies footer, but for events. It raises
                // countEventLiveData only when that LiveData already holds a value.
                if (tag == "EVENTS_MORE") {
                    countEventLiveData.value?.also {
                        countEventLiveData.value = it + 1
                    }
                } else {
                    customCallback.onMoreClick(tag)
                }
            }
        }

        /**
         * Handles the blacklist banner. Action codes are shared between onClickAction and
         * onClickCancel, and each cancel undoes the matching action.
         */
        private val blacklistCallback = object :
            BlacklistFeedBannerItemListItem.Listener,
            BlacklistFeedBannerFooterListItem.Listener {
            override fun onClickFooter(positionItem: Int, positionRemove: Int) {
                // The flag is changed on Main and then saved on IO, so the stored copy matches
                // what the UI already shows.
                viewModelScope.launch(Dispatchers.Main) {
                    // Only positionItem 6 records the dismissal; any other value does nothing.
                    if (positionItem == 6) {
                        blackListInfo.entries[positionRemove] = true
                        withContext(Dispatchers.IO) {
                            blacklistInfoRepo.insert(blackListInfo, inAppTagName)
                        }
                    }
                }
            }

            override fun onClickCancel(action: Int, positionItem: Int) {
                // The cancel paths pass false where onClickAction passes true. Action 4 only opens
                // the blacklist, so there is nothing to undo for it.
                when (action) {
                    1 -> toggleMute(positionItem, false)
                    2 -> setSubsiteMute(1, positionItem, false)
                    3 -> setSubsiteMute(2, positionItem, false)
                    5 -> changeSubsiteSubscription(positionItem, "", true) {
                        // Cancelling removes the subsite from the record, while the action stores
                        // false for it. The record is saved only after the subscription change
                        // calls back.
                        blackListInfo.subscribedSubsites.remove(positionItem)
                        viewModelScope.launch(Dispatchers.IO) {
                            blacklistInfoRepo.insert(blackListInfo, inAppTagName)
                        }
                    }
                }
            }

            override fun onClickAction(action: Int, positionItem: Int) {
                when (action) {
                    2 -> setSubsiteMute(1, positionItem, true)
                    3 -> setSubsiteMute(2, positionItem, true)
                    4 -> openBlackList.sendEvent(positionItem)
                    5 -> changeSubsiteSubscription(positionItem, "", false) {
                        blackListInfo.subscribedSubsites[positionItem] = false
                        viewModelScope.launch(Dispatchers.IO) {
                            blacklistInfoRepo.insert(blackListInfo, inAppTagName)
                        }
                    }
                }
            }
        }

        private val ratingItemListener = object : RatingItemListItem.Listener {
            override fun onLoginRequired() {
                openAuth.sendEvent(true)
            }

            override fun onSubsiteClick(id: Int) {
                openSubsite.sendEvent(id)
            }

            override fun onSubscribeClick(id: Int, v: Boolean, callback: (Boolean) -> Unit) {
                changeSubsiteSubscription(id, "", v, callback)
            }
        }

        private val entryListener = object : EntryListItem.Listener {
            override fun onAdultApproveClick(function: (Boolean) -> Unit) {
                viewModelScope.launch {
                    runCatching {
                        // Guests are sent to login, and the callback is not called for them.
                        if (!Auth.instance.isAuthorized) {
                            openAuth.sendEvent(true)
                        } else {
                            val isAdult = withContext(Dispatchers.IO) {
                                Auth.instance.currentSubsite?.isAdult
                            }
                            // The callback fires only when the current subsite is already marked
                            // adult; otherwise the caller gets no answer.
                            if (isAdult == true) {
                                withContext(Dispatchers.IO) {
                                }
                                Auth.instance.currentSubsite?.isAdult = true
                                function(true)
                            }
                        }
                    }.exceptionOrNull()?.let { throwable ->
                        val liveData = errorMessage
                        // The type text only reaches the fallback log line below.
                        var type = "Unknown"
                        var resultError: OsnovaResultError? = null
                        if (throwable is HttpException) {
                            try {
                                val response = throwable.response()
                                // Reads the server's error body with Gson into OsnovaResultError,
                                // using the shared Retrofit instance.
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(
                                        OsnovaResultError::class.java,
                                        arrayOf<Annotation>(),
                                        API.retrofit
                                    ) as Converter<ResponseBody, *>
                                // A missing or unparsable error body leaves resultError null. The
                                // parse failure is only logged at debug level, and the null case
                                // is handled below.
                                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                type = "HttpException: " + response?.raw()?.request()?.url()
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            // Network failures get a fixed message and code -1. Because
                            // resultError is then non-null, the fallback below is skipped, so the
                            // failure is logged here.
                            type = "IOException"
                            resultError = OsnovaResultError().apply {
                                message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                                error = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                            }
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                            )
                        }
                        // Reached for an HttpException without a usable body, or for any other
                        // throwable. It uses the throwable's localized message with code -1.
                        if (resultError == null) {
                            resultError = OsnovaResultError().apply {
                                message = throwable.localizedMessage
                                error = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                            }
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                            )
                        }
                        // sendEvent is given either a String or a string resource id when the
                        // message is null, so observers must accept both.
                        liveData.sendEvent(resultError.message ?: R.string.error_while_request)
                    }
                }
            }

            override fun onBlurContentStateChanged(isBlurred: Boolean, result: () -> Unit) {
                viewModelScope.launch {
                    runCatching {
                        // A null currentSubsiteId is sent as -1.
                        API.instance.methods.setAdultContentBlur(isBlurred, currentSubsiteId ?: -1)
                        // result() runs only if the API call returned without throwing.
                        result()
                    }.exceptionOrNull()?.let { throwable ->
                        val liveData = errorMessage
                        var type = "Unknown"
                        var resultError: OsnovaResultError? = null
                        if (throwable is HttpException) {
                            try {
                                val response = throwable.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(
                                        OsnovaResultError::class.java,
                                        arrayOf<Annotation>(),
                                        API.retrofit
                                    ) as Converter<ResponseBody, *>
                                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                type = "HttpException: " + response?.raw()?.request()?.url()
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            type = "IOException"
                            resultError = OsnovaResultError().apply {
                                message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                                error = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                            }
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                            )
                        }
                        if (resultError == null) {
                            resultError = OsnovaResultError().apply {
                                message = throwable.localizedMessage
                                error = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                            }
                            Timber.e(
                                throwable,
                                "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                            )
                        }
                        liveData.sendEvent(resultError.message ?: R.string.error_while_request)
                    }
                }
            }

            override fun quizVote(entryId: Int, hash: String, itemHash: String) {
                viewModelScope.launch {
                    // The quiz vote result is not checked, so failures are not shown.
                    quizVoteUseCase.execute(QuizVoteUseCase.Params(entryId, "", hash, itemHash))
                }
            }

            override fun onSubsiteClick(id: Int) {
                openSubsite.sendEvent(id)
            }

            override fun onFaveClick(entryId: Int, isFavorite: Boolean) {
                viewModelScope.launch {
                    // Only failures are reported; on success the item keeps its local fave state.
                    val either = faveUseCase.execute(FaveUseCase.Params(FaveType.ENTRY, entryId, isFavorite, "article"))
                    if (either.isFailure()) {
                        errorMessage.sendEvent(either.failureMessage() ?: R.string.error_while_request)
                    }
                }
            }

            override fun onLoginRequired() {
                openAuth.sendEvent(true)
            }

            override fun onUrlClick(it: String) {
                forwardText.sendEvent(it)
            }

            override fun onEntryClick(it: EntryObject) {
                selectedNews.sendEvent(it)
            }

            override fun onTagClick(it: String) {
                openTag.sendEvent(it)
            }

            override fun onCommentsClick(id: Int) {
                openComments.sendEvent(id)
            }

            override fun onHideClick(id: Int) {
                hideEntry(id)
            }

            // The Job is returned so the caller can wait for or cancel the vote.
            override fun onVoteClick(entryId: Int, sign: Int): Job {
                return viewModelScope.launch {
                    // A vote failure arrives as Either.Failure, not as a thrown exception, so it
                    // is unwrapped before the shared error handling.
                    val either = voteUseCase.execute(EntryVoteUseCase.Params(entryId, sign, pageName))
                    try {
                        when (either) {
                            is Either.Success -> Unit
                            is Either.Failure -> {
                                val throwable = either.error
                                val liveData = errorMessage
                                var type = "Unknown"
                                var resultError: OsnovaResultError? = null
                                if (throwable is HttpException) {
                                    try {
                                        val response = throwable.response()
                                        val converter = GsonConverterFactory.create()
                                            .responseBodyConverter(
                                                OsnovaResultError::class.java,
                                                arrayOf<Annotation>(),
                                                API.retrofit
                                            ) as Converter<ResponseBody, *>
                                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                        type = "HttpException: " + response?.raw()?.request()?.url()
                                    } catch (e: Exception) {
                                        Timber.d(e)
                                    }
                                } else if (throwable is IOException) {
                                    type = "IOException"
                                    resultError = OsnovaResultError().apply {
                                        message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                                        error = OsnovaError().apply {
                                            code = -1
                                            info = ArrayList()
                                        }
                                    }
                                    Timber.e(
                                        throwable,
                                        "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                                    )
                                }
                                if (resultError == null) {
                                    resultError = OsnovaResultError().apply {
                                        message = throwable.localizedMessage
                                        error = OsnovaError().apply {
                                            code = -1
                                            info = ArrayList()
                                        }
                                    }
                                    Timber.e(
                                        throwable,
                                        "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
                                    )
                                }
                                liveData.sendEvent(resultError.message ?: R.string.error_while_request)
                            }
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }
            }

            override fun quizLoad(hash: String) {
                viewModelScope.launch {
                    // Starts the quiz load; its result is not read here.
                    quizLoadUseCase.execute(QuizLoadUseCase.Params(hash, 0, ""))
                }
            }

            override fun onInAppClick(id: Int, inAppTagName: String) {
                openInApp.sendEvent(Pair(id, inAppTagName))
            }

            override fun onMediaClick(item: MediaItem?) {
                openMedia.sendEvent(item)
            }

            override fun onHideAdultBlur(entryId: Int) {
                // Only the stored flag changes, on IO. The list updates through whatever observes
                // entriesRepo.
                viewModelScope.launch(Dispatchers.IO) {
                    entriesRepo.updateAdultBlur(entryId, false)
                }
            }

            override fun onSubscribeClick(id: Int, tag: String, v: Boolean, callback: (Boolean) -> Unit) {
                changeSubsiteSubscription(id, tag, v, callback)
            }
        }

        private val bannerOnboardingListener = object : BannerOnboardingListItem.Listener {
            override fun onRegisterClick() {
                openRegistration.sendEvent(true)
            }

            override fun onCloseClick() {
                // The onboarding is hidden before the list is posted again, so the rebuilt list no
                // longer holds the banner.
                hideOnboarding()
                itemsManager.postItems(true)
            }
        }

        private val entryHotListener = object : EntryFlashListItem.Listener {
            override fun onEntryClick(it: EntryObject) {
                selectedNews.sendEvent(it)
            }
        }

        private val feedBannerHeaderVacanciesListener = object : FeedBannerHeaderListItem.Listener {
            override fun onAllClick() {
                // The header "all" tap forwards "JOBS". This is a different tag from the footer's
                // "JOBS_MORE", which is handled locally.
                customCallback.onMoreClick("JOBS")
            }

            override fun onAddClick() {
                // The target is the project base URL plus a fixed path; it is opened through
                // forwardText like any other link.
                forwardText.sendEvent(config.baseUrl + "/job/new")
            }
        }

        private val feedBannerHeaderEventsListener = object : FeedBannerHeaderListItem.Listener {
            override fun onAllClick() {
                customCallback.onMoreClick("EVENTS")
            }

            override fun onAddClick() {
                forwardText.sendEvent(config.baseUrl + "/events/new")
            }
        }

        private val feedBannerFooterRatingListener = object : FeedBannerFooterListItem.Listener {
            override fun onMoreClick(tag: String) {
                customCallback.onMoreClick(tag)
            }
        }

        private val viewsPromoListener = object : ViewsPromoListItem.Listener {
            override fun onUrlClick(url: String) {
                forwardText.sendEvent(url)
            }

            override fun onLinkClick(it: String?, linkType: OsnovaTextView.LinkType) {
                openMenu.sendEvent(Pair(it, linkType))
            }

            override fun onPayClick() {
                showPayWaySelector.sendEvent(Unit)
            }

            override fun onBoosterHit(viewsCount: Long, place: String): Job {
                // The Job is returned so the caller can track the hit request; the result is not
                // checked.
                return viewModelScope.launch {
                    boosterHitsUseCase.execute(
                        BoosterHitsUseCase.Params(
                            viewsCount,
                            place,
                            config.projectName
                        )
                    )
                }
            }
        }

        private val bannerSubscribeListener = object : SubscribeListItem.Listener {
            // onFinish runs only on success. A failed subscription gives no callback and no error
            // event.
            override fun subscribeEmail(email: String, onFinish: () -> Unit): Job {
                return viewModelScope.launch {
                    if (emailSubscriptionUseCase.execute(email).isSuccess()) {
                        onFinish()
                    }
                }
            }

            // Passes the values straight into an in-app notification bundle with its third flag
            // set to true.
            override fun showNotification(from: Any?, text: Any, amount: Int) {
                inAppNotification.sendEvent(
                    OsnovaActivity.InAppNotificationBundle(from, text, true, amount)
                )
            }
        }

        private val bannerRateListener = object : RateAppListItem.Listener {
            override fun onCloseClick() {
                // Runs only once entries have loaded. It re-adds them with the first blacklist
                // info, or null when there is none, then reposts.
                entriesLiveData.value?.let { entries ->
                    itemsManager.addEntries(entries, blackListInfoLiveData.value?.firstOrNull())
                    itemsManager.postItems()
                }
            }
        }

        private val entryNewsHeaderListener = object : EntryNewsHeaderListItem.Listener {
            override fun onExpandClick() {
                // The preference is written first and the list reposted after it, so the news
                // block follows the new collapsed state.
                SharedPreferencesHelper.instance.set(
                    SharedPreferencesEnumApp.ENTRIES_NEWS_HIDDEN,
                    false
                )
                itemsManager.postItems()
            }

            override fun onCollapseClick() {
                SharedPreferencesHelper.instance.set(
                    SharedPreferencesEnumApp.ENTRIES_NEWS_HIDDEN,
                    true
                )
                itemsManager.postItems()
            }
        }

        private val entryNewsFooterListener = object : EntryNewsFooterListItem.Listener {
            override fun onMoreClick() {
                // Passes the current news count, which is null until newsCountLiveData is set.
                loadNews(newsCountLiveData.value)
            }
        }

        private val entryNewsItemListener = object : EntryNewsItemListItem.Listener {
            override fun onEntryClick(entry: EntryObject) {
                selectedNews.sendEvent(entry)
            }
        }

        private val eventItemListener = object : EventsItemListItem.Listener {
            override fun onEventClick(id: Int) {
                openEvent.sendEvent(id)
            }
        }

        private val vacancyItemListener = object : VacanciesItemListItem.Listener {
            override fun onVacancyClick(vacancyId: Any) {
                openForwardJob.sendEvent(vacancyId)
            }
        }
    }
}
