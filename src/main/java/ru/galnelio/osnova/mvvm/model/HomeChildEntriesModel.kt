/*
 * Builds the home feed screen's list by combining repository streams for feed entries, vacancies,
 * events, view promos, ratings, blacklist records and news. A MediatorLiveData keeps those streams
 * active and passes each new value into the inner ItemsManager, which rebuilds a flat list of
 * adapter items and posts it through its own LiveData. Listener objects inside ItemsManager turn
 * clicks on list items into use-case calls launched in viewModelScope. Outcomes reach the UI as
 * LiveDataEvent values or SharedFlow emissions. Counters such as countLive and
 * commentCountLiveData are both stream triggers and display limits, so changing them re-subscribes
 * a repository and widens a widget.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.squareup.inject.assisted.AssistedInject
import java.io.IOException
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBBlackListInfo
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.errorOrNull
import ru.galnelio.osnova.failureMessage
import ru.galnelio.osnova.failureOrNull
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.sendEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.message
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.sdk.model.BlackListInfo
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.BlacklistInfoRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SinglesRepo
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.successOrNull
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.booster.BoosterDailyUseCase
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.email.EmailSubscribeUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.RepostSubsitesUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutGetLastEntryUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutUpdateLastEntryUseCase
import ru.galnelio.osnova.util.helper.SessionHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.BannerOnboardingListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.BlacklistFeedBannerItemListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EntryFlashListItem
import ru.galnelio.osnova.view.listitem.EntryListItem
import ru.galnelio.osnova.view.listitem.EntryNewsFooterListItem
import ru.galnelio.osnova.view.listitem.EntryNewsHeaderListItem
import ru.galnelio.osnova.view.listitem.EntryNewsItemListItem
import ru.galnelio.osnova.view.listitem.EventsItemListItem
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem
import ru.galnelio.osnova.view.listitem.FeedBannerHeaderListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.RateAppListItem
import ru.galnelio.osnova.view.listitem.RatingItemListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.TimeoutListItem
import ru.galnelio.osnova.view.listitem.VacanciesItemListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.widget.EntryTopView
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.media.MediaItem
import timber.log.Timber


/**
 * View model behind one home feed tab. The initial TimelineSettings gives the starting sorting and
 * subsite. The repositories supply cached lists keyed by RepoTags strings, and the use cases
 * perform the network actions triggered from list items. Both Application parameters are plain
 * constructor parameters and are not stored as properties.
 */
class HomeChildEntriesModel(
    private val timelineSettings: TimelineSettings,
    private val musicConnection: MusicConnection?,
    private val screens: List<String>,
    private val singlesRepo: SinglesRepo,
    private val blacklistInfoRepo: BlacklistInfoRepo,
    private val ratingRepo: RatingsRepo,
    private val eventsRepo: EventsRepo,
    private val vacanciesRepo: VacanciesRepo,
    private val entriesRepo: EntriesRepo,
    private val entryReportUseCase: EntryReportUseCase,
    private val entryVoteUseCase: EntryVoteUseCase,
    private val entryUnpublishUseCase: EntryUnpublishUseCase,
    private val boosterDailyUseCase: BoosterDailyUseCase,
    private val boosterEventUseCase: BoosterHitsUseCase,
    private val emailSubscribeUseCase: EmailSubscribeUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val repostUseCase: RepostUseCase,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val faveUseCase: FaveUseCase,
    private val banInSubsiteUseCase: BanInSubsiteUseCase,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val timeoutGetLastEntryUseCase: TimeoutGetLastEntryUseCase,
    private val timeoutUpdateLastEntryUseCase: TimeoutUpdateLastEntryUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    private val configuration: OsnovaConfiguration,
    app: Application,
    private val ratingsRepo: RatingsRepo,
    private val boosterHitsUseCase: BoosterHitsUseCase,
    application: Application
) : BaseViewModel() {
    companion object{
        /**
         * Number of placeholder entry rows that buildListItems shows while footerItems is still
         * empty.
         */
        const val MOCK_ITEMS_COUNT = 5
    }

    // Joins the items-manager callback and the banner-footer listener so a single object can serve
    // as ItemsManager's customCallback and receive its onMoreClick forwards.
    interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener

    // Keys
    private val feedKey = RepoTags.feedTag()
    // Repository tags pick which cached data set is read or written. A write has to use the same
    // key as the matching read: blogKey is used both by blacklistInfoRepo.listByTag and by every
    // blacklistInfoRepo.insert here, so inserts re-emit blackListLiveData.
    private val vacanciesKey = RepoTags.vacanciesTag()
    private val eventsKey = RepoTags.eventsTag()
    private val blogKey = RepoTags.blacklistTag()
    private val ratingsKey = RepoTags.ratingsTag()

    private var consolidationPositions: ConsolidationItemPositions = ConsolidationItemPositions()

    // Runs during property initialisation. Only onTagClick is overridden here. It uses postEvent,
    // so it can be called off the main thread.
    private var itemsManager: ItemsManager = ItemsManager(object : CustomCallback {
        override fun onTagClick(tag: String) {
            tagClickEvents.postEvent(tag)
        }
    })

    // Evaluated on first access only, so the authorisation state at that moment is kept for the
    // rest of this view model's life.
    private val feedEnabled by lazy { isAuthorized() }
    private var currentTimelineSettings: TimelineSettings = timelineSettings
    // Derived once from the constructor settings. setTimelineSettings updates tagLiveData through
    // updateTags and does not recompute this value.
    private var currentSubsite = RepoTags.subsiteTag(timelineSettings.subsite, currentTimelineSettings.sorting)
    // Trigger for promoLiveData. Each new id switches the observed promo stream, starting from id
    // 0.
    private var selectedIdLive = MutableLiveData(0L)

    private var savedRatio = 0.0
    private var savedItemIndex = 0
    private var loading = false
    private var lastUpdateTime = 0L

    // loadJob belongs to refresh and loadJob2 to pagination. refresh cancels both jobs, while
    // paginationLoading replaces only loadJob2, so a refresh always wins over a running page load.
    private var loadJob: Job? = null
    private var loadJob2: Job? = null

    // Holds the latest mute job per content id for muteContent. A new call for the same id cancels
    // the previous job first. Entries stay in the map after their jobs finish.
    private val jobsById = HashMap<Int, Job>()

    // Despite its name, this holds the repository tag for feedEntriesLive. It is seeded with
    // currentSubsite so that the value!! read in feedEntriesLive has a value to use.
    private val errorMessageLiveData = MutableLiveData(currentSubsite)

    // Page multiplier for the vacancies widget. addVacancies shows 5 times this value, so 1 gives
    // 5 rows and a JOBS_MORE click raises it to 2, giving 10 rows. Any change also re-subscribes
    // the vacancies stream through switchMap.
    private var countLive = MutableLiveData(1)
    // Same multiplier for the events widget, used by addEvents and raised by the EVENTS_MORE
    // footer.
    private var commentCountLiveData = MutableLiveData<Int>(1)

    // Chooses the source of bestEntriesLiveData. 0 reads a fixed batch of four NEWS entries, and
    // any other value observes all tagged NEWS entries.
    private var newsFilterLive = MutableLiveData<Int>(0)

    // distinctUntilChanged drops emissions equal to the previous list, so the mediator does not
    // rebuild the feed for unchanged data.
    private val entriesLiveData = entriesRepo.observeEntries(feedKey).distinctUntilChanged()

    // Switching on countLive makes the mediator receive the vacancies list again after every count
    // change, which rebuilds the widget with the new limit even when the data did not change.
    private val vacancies = countLive.switchMap {
        vacanciesRepo.getVacanciesLiveData(vacanciesKey)
    }

    private val events = commentCountLiveData.switchMap {
        eventsRepo.observeLatest(eventsKey)
    }

    // Converts the repository Flow to LiveData and re-subscribes whenever the selected id changes.
    // distinctUntilChanged afterwards drops repeated promo lists.
    private val promoLiveData = selectedIdLive.switchMap {
        singlesRepo.observePromos(it).asLiveData()
    }.distinctUntilChanged()

    private val ratingLiveData = ratingRepo
        .getRatingsLiveData(ratingsKey).distinctUntilChanged()

    // Only the first page preloads a batch of entries
    private val feedEntriesLive = errorMessageLiveData
        .distinctUntilChanged()
        .switchMap { currentPage }
        .distinctUntilChanged()
        .switchMap {
            // Example: currentPage 0 asks getEntries for 20 entries under the current tag, and
            // page 1 or higher passes 0. A null page counts as 0. The tag comes from
            // errorMessageLiveData, which must hold a value at this point.
            entriesRepo.getEntries(errorMessageLiveData.value!!, if ((currentPage.value
                        ?: 0) > 0
                ) {
                0
            } else {
                20
            })
        }

    // Blacklist records stored under blogKey. Only the first record of the list is ever passed on
    // to the items manager.
    private val blackListLiveData = blacklistInfoRepo.listByTag(blogKey)

    // distinctUntilChanged after the switch keeps a filter change that yields an identical list
    // from causing another rebuild.
    private val bestEntriesLiveData = newsFilterLive.switchMap {
        if (it == 0) {
            entriesRepo.getEntries("NEWS", 4)
        } else {
            entriesRepo.observeTagEntries("NEWS")
        }
    }.distinctUntilChanged()

    // The mediator's own value is set only once, to true, so the trailing switchMap runs once and
    // then follows the items manager's adapter stream. The sources do not change that value.
    // Instead, each one writes its slice of state into itemsManager and posts a fresh item list.
    // The mediator also keeps all these repository streams active only while the result is being
    // observed.
    private val adapterItemsLiveData = MediatorLiveData<Boolean?>()
        .apply {
        addSource(entriesLiveData) {
            if (it != null) {
                // setEntries followed by postItems(), without the loadMore flag, so the adapter
                // treats this as a normal update.
                itemsManager.setEntries(it)
                itemsManager.postItems()
            }
        }

        addSource(vacancies) {
            if (it != null) {
                // Vacancy and event updates post with loadMore = true, and the flag travels inside
                // AdapterItems to the observer.
                itemsManager.setVacancies(it)
                itemsManager.postItems(true)
            }
        }

        addSource(events) {
            if (it != null) {
                itemsManager.setEvents(it)
                itemsManager.postItems(true)
            }
        }

        addSource(promoLiveData) {
            if (it != null) {
                // Only the first promo of the list is used, and an empty list leaves the previous
                // promo in place.
                it.firstOrNull()?.let { promo ->
                    itemsManager.setPromo(promo)
                    itemsManager.postItems()
                }
            }
        }

        addSource(ratingLiveData) {
            if (it != null) {
                itemsManager.setRatings(it)
                itemsManager.postItems()
            }
        }

        addSource(feedEntriesLive) {
            if (it != null) {
                // A null blacklist argument means no blacklist state is known yet. In that case
                // buildEntryItems renders every entry as a normal EntryListItem.
                itemsManager.addEntries(it, blackListLiveData.value?.firstOrNull())
                itemsManager.postItems()
            }
        }

        // A blacklist change rebuilds the last loaded feed page, so newly muted, reported or
        // hidden states show without a new network load. Nothing happens until feedEntriesLive has
        // produced a value.
        addSource(blackListLiveData) { list ->
            feedEntriesLive.value?.let { entries -> itemsManager.addEntries(entries, list?.firstOrNull()); itemsManager.postItems(true) }
        }

        addSource(bestEntriesLiveData) {
            // Unlike the other sources, this one passes the value on even when it is null.
            itemsManager.setBestEntries(it)
            itemsManager.postItems()
        }

        // Setting this value is what starts the trailing switchMap.
        value = true
    }.switchMap { itemsManager.adapterItemsLiveData }

    // One-shot channels for the screen, each wrapping its payload in LiveDataEvent. The public
    // getters below hand out the mutable objects themselves.
    private val authRequiredEvents = MutableLiveData<LiveDataEvent<Boolean>>()
    private val loadState = MutableLiveData<BaseViewModel.NetworkState>()
    private val loadStateLiveData = MutableLiveData<BaseViewModel.NetworkState>()
    private val messageEvents = MutableLiveData<LiveDataEvent<Any>>()
    private val flagEvents = MutableLiveData<LiveDataEvent<Boolean>>()
    private val countEvents = MutableLiveData<LiveDataEvent<Int>>()
    private val refreshEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    private val counterEvents = MutableLiveData<LiveDataEvent<Int>>()
    private val countEventLiveData = MutableLiveData<LiveDataEvent<Int>>()
    private val actionEvents = MutableLiveData<LiveDataEvent<Any>>()
    // Created with no replay and no buffer. emit therefore suspends until every current collector
    // takes the value, and a value emitted while nobody collects is lost.
    private val eventFlow = MutableSharedFlow<Int>()
    private val messageEvent = MutableLiveData<LiveDataEvent<String>>()
    private val navigationEvents = MutableLiveData<LiveDataEvent<Any>>()
    private val editEvents = MutableLiveData<LiveDataEvent<Any>>()
    private val actionEvents2 = MutableLiveData<LiveDataEvent<Any>>()
    // Blacklist state built up by this view model. muteSubsite and reportEntry change it and then
    // insert the whole object under blogKey, which re-emits blackListLiveData and rebuilds the
    // entries.
    private val blackListInfo = BlackListInfo()
    // Page index read inside feedEntriesLive to choose the preload size. A value above 0 turns the
    // preload off.
    private var currentPage = MutableLiveData(0)
    // readSortingPosition runs on the first getPageSize call, and its result is reused afterwards.
    private val lazyLoader = lazy { readSortingPosition() }
    private var position: Int = 0
    private var savedProgress: Double = 0.0
    private var savedIndex: Int = 0
    private var savedFlag: Boolean = false

    private val sorting: String
    private val category: String
    private val section: String
    private val source: String
    private var consolidationItemPositions: ConsolidationItemPositions? = null

    private var lastUpdateLive: MutableLiveData<Long> = MutableLiveData()

    private val titleLive: MutableLiveData<String> = MutableLiveData()
    private var positionLive: MutableLiveData<Int> = MutableLiveData()
    private var newsIdLive: MutableLiveData<Int> = MutableLiveData()

    private val entriesLive: LiveData<List<EntryPojoMini>>
    private val vacanciesLive: LiveData<List<DBVacancy>>
    private val eventsLive: LiveData<List<DBEvent>>
    private val viewsPromoLive: LiveData<List<DBViewsPromo>>
    private val ratingsLive: LiveData<List<RatingPOJO>>
    private val newsLive: LiveData<List<EntryPojoMini>>
    private val blackListLive: LiveData<List<DBBlackListInfo>>
    private val hitsLive: LiveData<List<EntryPojoMini>>
    private val adapterItemsLive: LiveData<AdapterItems>
    private val networkState: MutableLiveData<BaseViewModel.NetworkState> = MutableLiveData()
    private val loadMoreNetworkState: MutableLiveData<BaseViewModel.NetworkState> = MutableLiveData()

    private val refreshingEvent: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    private val scrollToPositionEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val progressEvent: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    private val itemUpdatedEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val itemRemovedEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val openScreenEvent: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()
    private val scrollFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    private val openLinkEvent: MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    val errorEvents: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()

    private val actionEvent: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()

    private var counterLive: MutableLiveData<Int> = MutableLiveData()

    // Writes the onboarding-shown flag on the IO dispatcher. The returned Job lets the caller wait
    // for the write to finish.
    private fun bannerOnboardingSave(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            SharedPreferencesHelper.instance.setBoolean(SharedPreferencesEnumApp.BANNER_ONBOARDING_SHOWN, true)
        }
    }

    // Creates a repost of contentId. On success, navigationEvents receives a string resource id if
    // the repost landed in the current user's own blog, and otherwise the subsite name, so
    // observers must handle both Int and String payloads.
    private fun entryCreateRepost(contentId: Int, position: Int): Job {
        return viewModelScope.launch {
            val params =
                RepostUseCase.Params(contentId, position, RepostUseCase.Params.Action.CREATE)
            val response = repostUseCase.execute(params)
            if (response.isSuccess()) {
                response.valueOrNull()?.let { repost ->
                    val screenName = Auth.instance.currentSubsite?.screenName
                    navigationEvents.postEvent(if (repost.isRepostCreatedInBlog(screenName)) R.string.repost_blog_created else repost.subsiteName)
                }
            } else if (response.isFailure()) {
                // Falls back to the generic request-error resource when the failure carries no
                // error of its own.
                messageEvents.postEvent(response.errorOrNull() ?: R.string.error_while_request)
            }
        }
    }

    // Removes a repost. Success reports a resource id or a subsite name through errorEvents.
    // Failure turns the exception into an OsnovaResultError and reports that error's message
    // through messageEvents.
    private fun entryRemoveRepost(contentId: Int, position: Int): Job {
        return viewModelScope.launch {
            val params =
                RepostUseCase.Params(contentId, position, RepostUseCase.Params.Action.REMOVE)
            val response = repostUseCase.execute(params)

            if (response is Either.Success) {
                val repost = response.value
                val screenName = Auth.instance.currentSubsite?.screenName
                errorEvents.postEvent(if (repost.isRepostRemovedFromBlog(screenName)) R.string.repost_blog_removed else repost.subsiteName)
            } else if (response is Either.Failure) {
                val t: Throwable = response.exception
                var resp: OsnovaResultError? = null
                var type = "Unknown"
                if (t is HttpException) {
                    try {
                        // Builds a Gson converter against the shared API.retrofit instance to
                        // parse the HTTP error body into OsnovaResultError. If parsing throws, the
                        // error is logged at debug level and resp stays null, which sends control
                        // to the generic branch below.
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        resp = t.response()?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        // type is used only in the log line and never reaches the user.
                        type = "HttpException: ${t.response()?.raw()?.request?.url}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (t is IOException) {
                    // Network failures get a fixed message with code -1 and an empty info list,
                    // logged at error level.
                    type = "IOException"
                    resp = OsnovaResultError()
                    resp.error = OsnovaError()
                    resp.error?.code = -1
                    resp.error?.info = ArrayList()
                    resp.message = "Ошибка при получении данных"

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${resp.error?.code}, message: ${resp.message}")
                }

                if (resp == null) {
                    resp = OsnovaResultError()
                    resp.error = OsnovaError()
                    resp.error?.code = -1
                    resp.error?.info = ArrayList()
                    resp.message = t.localizedMessage

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${resp.error?.code}, message: ${resp.message}")
                }
                messageEvents.postEvent(resp.message ?: R.string.error_while_request)
            }
        }
    }

    // The default argument is read at call time, so a call with no argument uses whatever
    // newsIdLive holds then, possibly null. The repository load runs on the IO dispatcher.
    internal fun loadingNews(entryId: Number? = newsIdLive.value) {
        viewModelScope.launch(Dispatchers.IO) { entriesRepo.loadNews(entryId) }
    }

    // Maps a sorting value to feed flags. NEW sets only byDate. HOTNESS turns on all ranking flags
    // and takes the widget switches from configuration and the news settings from preferences.
    // DAY, WEEK and MONTH set only the ratings and events switches. Any other value keeps the
    // defaults. checkIfInfo is false only for an authorized moderator.
    private fun buildTimelineConfiguration(timelineType: String): TimeLineConfiguration {
        val auth = Auth.instance
        val timeLineConfig = TimeLineConfiguration(
            checkIfInfo = !auth.isAuthorized || !auth.isModerator
        )

        if (timelineType == TimelineSorting.NEW.value) {
            timeLineConfig.byDate = true
        } else if (timelineType == TimelineSorting.HOTNESS.value) {
            timeLineConfig.apply {
                byHotness = true
                byRating = true
                byDate = true
                includeRatings = configuration.isPromoEnabled
                includeEvents = configuration.isRatingEnabled
                includeBoosters = true
                includeVacancies = configuration.isNewsEnabled && configuration.isNewsSortingEnabled
                // News is treated as enabled when the preference was never written and as not
                // hidden by default.
                newsEnabled = SharedPreferencesHelper.instance.getBoolean(SharedPreferencesEnumApp.ENTRIES_NEWS_ENABLED, true)
                newsHidden = SharedPreferencesHelper.instance.getBoolean(SharedPreferencesEnumApp.ENTRIES_NEWS_HIDDEN, false)
            }
        } else if (timelineType == TimelineSorting.DAY.value || timelineType == TimelineSorting.WEEK.value || timelineType == TimelineSorting.MONTH.value) {
            timeLineConfig.apply {
                includeRatings = configuration.isPromoEnabled
                includeEvents = configuration.isRatingEnabled
            }
        }

        return timeLineConfig
    }

    private var hasMore = false
    private var ratio = 0.0
    private var timestamp = 0L

    private val entriesTag: String
    private val eventsTag: String
    private val vacanciesTag: String
    private val ratingsTag: String
    private var currentTag: String? = null
    private var timeLiveData = MutableLiveData<Long>()
    private val tagLiveData = MutableLiveData<String>()
    private var countLiveData = MutableLiveData<Int>()
    private val newsLiveData: LiveData<List<EntryPojoMini>>
    private val adapterItems: LiveData<AdapterItems>
    private var offset = 0

    // type 1 is an author, type 2 is a subsite
    private fun muteSubsite(subsiteId: Int, userId: Int, isMute: Boolean) = viewModelScope.launch {
        // Only userId goes to the server. subsiteId acts purely as the type selector from the
        // comment above: 1 updates mutedAuthors and 2 updates mutedSubsites, while any other value
        // changes neither map but still persists.
        when (val result = subsiteMuteUseCase.execute(SubsiteMuteUseCase.Params(userId, isMute))) {
            is Either.Success -> {
                if (isMute) {
                    // Muting stores false under the id, and buildEntryItems reads exactly this
                    // false as the muted state, shown as visibility code 2. Unmuting removes the
                    // key, so the lookup returns null again.
                    if (subsiteId == 1) blackListInfo.mutedAuthors[userId] = false
                    if (subsiteId == 2) blackListInfo.mutedSubsites[userId] = false
                    actionEvents2.postEvent(R.string.blacklist_user_banned)
                } else {
                    if (subsiteId == 1) blackListInfo.mutedAuthors.remove(userId)
                    if (subsiteId == 2) blackListInfo.mutedSubsites.remove(userId)
                }
                blacklistInfoRepo.insert(blackListInfo, blogKey)
            }
            is Either.Failure -> {
                // An HTTP 400 response is reported as the mute-self error. Every other failure,
                // network failures included, gets the generic message.
                val msgRes: Int = if (result.exception is HttpException &&
                    (result.exception as HttpException).code() == 400
                ) R.string.error_while_mute_self else R.string.error_while_request
                actionEvents2.postEvent(msgRes)
            }
        }
    }

    // Uses setValue on tagLiveData, so this must run on the main thread.
    private fun updateTags(tag: String) {
        currentTag = tag
        tagLiveData.value = tag
    }

    // Sends a subsite ban request. On success, countEvents receives the number of days. On
    // failure, actionEvents2 receives the failure's payload or the generic resource.
    fun banInSubsite(
        subsiteId: Int,
        userId: Int,
        days: Int,
        reason: String,
        action: String
    ) = viewModelScope.launch {
        val result = banInSubsiteUseCase.execute(
            BanInSubsiteUseCase.Params(subsiteId, userId, days, reason, action)
        )
        if (result.isSuccess()) {
            countEvents.postEvent(days)
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    fun setTimelineSettings(it: TimelineSettings) {
        // The comparison happens before the assignment. If the settings did not change, force is
        // false, and refresh ignores the call while a load is already running.
        val hasChanged = currentTimelineSettings != it
        currentTimelineSettings = it
        // The new tag combines the settings type with their sorting.
        updateTags(RepoTags.timelineTag(it.type, currentTimelineSettings.sorting))
        refresh(reload = true, showProgress = true, force = hasChanged)
    }

    // After a successful report, the entry is recorded with false in reports and persisted.
    // buildEntryItems then shows its report row in the reported state, visibility code 2.
    fun reportEntry(entryId: Int, id: Int) = viewModelScope.launch {
        val result = entryReportUseCase.execute(EntryReportUseCase.Params(entryId, id))
        if (result.isSuccess()) {
            actionEvents2.postEvent(R.string.message_spam_notify_success)
            blackListInfo.reports[entryId] = false
            blacklistInfoRepo.insert(blackListInfo, blogKey)
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    // Current state true removes the repost and false creates one. The second argument is passed
    // through as the position.
    fun setFavorite(entryId: Int, hits: Int, isFavorite: Boolean) {
        if (isFavorite) removeRepost(entryId, hits) else createRepost(entryId, hits)
    }

    fun repostEntry(entryId: Int) = viewModelScope.launch {
        val result = repostSubsitesUseCase.execute(entryId)
        if (result.isSuccess()) {
            // A success without a value ends the coroutine quietly. A null id means no target was
            // picked, so the entry id goes to eventFlow, and this coroutine suspends until
            // collectors take it.
            val (id, isFavorite) = result.successOrNull() ?: return@launch
            if (id != null) setFavorite(entryId, id, isFavorite) else {
                eventFlow.emit(entryId)
            }
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    // Sends an unpublish request with the given reason and 0 as the third parameter. On success,
    // it reports a message and rebuilds the entry items from newsLiveData with the current first
    // blacklist record.
    fun unpublishEntry(entryId: Int, reason: String) = viewModelScope.launch {
        val result = entryUnpublishUseCase.execute(
            EntryUnpublishUseCase.Params(entryId, reason, 0)
        )
        if (result.isSuccess()) {
            actionEvents2.postEvent(R.string.message_success_unpublish)
            newsLiveData.value?.let {
                itemsManager.addEntries(it, blackListLiveData.value?.firstOrNull())
                itemsManager.buildListItems()
            }
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    private var loadedPageCount: Int = 0
    private var lastEntryTime: Long = 0
    private val updateTimeOutLastEntry: TimeoutUpdateLastEntryUseCase
    private val keywordsMute: KeywordsMuteUseCase
    private val feedName: String
    private lateinit var counterLiveData: MutableLiveData<Int>
    private val loadMoreState: MutableLiveData<BaseViewModel.NetworkState> = MutableLiveData()
    private val textEvents: MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    private var mutablePosition: MutableLiveData<Int> = MutableLiveData()

    // Reads the entry on the IO dispatcher and calls function on the main dispatcher. function is
    // skipped when the repository returns null.
    fun findEntry(id: Int, entryTag: String, function: (EntryPOJO) -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                entriesRepo.getEntry(id, entryTag)
            }?.let(function)
        }

    // Getters below return the internal mutable holders themselves, so observers can also write to
    // them.
    fun getEntryIdEvents(): MutableLiveData<LiveDataEvent<Int>> {
        return countEventLiveData
    }

    fun getTextEvents(): MutableLiveData<LiveDataEvent<String>> = textEvents

    // A null position counts as not at the start. Only an exact 0 returns true.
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

    // Always asks to mute, never to unmute. Failures go through the same error-body parsing and
    // fallback as entryRemoveRepost.
    fun hashtagMute(hashtag: String): Job = viewModelScope.launch {
        when (val either = keywordsMute.execute(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> {
                notificationEvents.postEvent(R.string.message_hashtag_ignored)
            }
            is Either.Failure -> {
                val e = either.exception
                val data = notificationEvents
                var type = "Unknown"
                var resultError: OsnovaResultError?
                if (e is HttpException) {
                    resultError = null
                    try {
                        val response = e.response()
                        // Parses the server's error body into an OsnovaResultError
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit)
                                as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: ${response?.raw()?.request?.url}"
                    } catch (e2: Exception) {
                        Timber.d(e2)
                    }
                } else if (e is IOException) {
                    type = "IOException"
                    resultError = OsnovaResultError()
                    val error = OsnovaError()
                    error.code = -1
                    error.info = ArrayList()
                    // Same fixed network-error text as the IOException branch of
                    // entryRemoveRepost.
                    resultError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                    resultError.error = error
                    Timber.e(
                        e,
                        "OsnovaDisposable: onError, type: IOException, code: ${resultError.error?.code}, message: ${resultError.message}"
                    )
                } else {
                    resultError = null
                }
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
                // A null message from the fallback branch becomes the generic request-error
                // resource.
                data.postEvent(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    fun muteContent(contentId: Int, mute: Boolean) {
        // Cancelling the previous job for the same id means rapid toggles do not queue up: only
        // the latest request still in flight survives. The use-case result is not inspected.
        jobsById[contentId]?.cancel()
        jobsById.remove(contentId)
        val job = viewModelScope.launch(Dispatchers.Main) {
            subsiteMuteUseCase.execute(SubsiteMuteUseCase.Params(contentId, mute))
        }
        jobsById[contentId] = job
    }

    private fun getPageSize(): Int = lazyLoader.value

    private fun isFeedEnabled(): Boolean = feedEnabled

    // Returns early unless the last load state is SUCCESS, and a null state counts as not
    // successful. A new call cancels the previous pagination job.
    fun paginationLoading() {
        if (loadState.value?.status != BaseViewModel.NetworkState.Status.SUCCESS) return
        loadJob2?.cancel()
        loadJob2 = viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun refresh(reload: Boolean, showProgress: Boolean, force: Boolean) {
        // An active refresh is left alone unless force is true. Otherwise both the pagination job
        // and the previous refresh are cancelled before the new job starts.
        if (loadJob?.isActive == true && !force) return
        loadJob2?.cancel()
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
        }
    }

    fun setScrollPosition(offset: Int) {
        // Stored here and read by ItemsManager.addEntries, where -1 means use visibleItemCount
        // instead.
        position = offset
    }

    // The callback gets the requested state on success and the opposite state on failure, so a
    // toggle in the UI can snap back. Example: subscribe = true failing posts the error and calls
    // callback(false).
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
        if (either.isSuccess()) {
            callback(subscribe)
        } else if (either.isFailure()) {
            notificationEvents.postEvent(either.message ?: R.string.error_while_request)
            callback(!subscribe)
        }
    }

    // isEnabled is read from the constructor's timelineSettings, not from currentTimelineSettings,
    // so later setTimelineSettings calls do not change this flag.
    fun timeoutUpdateLastVisibleEntry(id: Int): Job = viewModelScope.launch {
        updateTimeOutLastEntry.execute(
            TimeoutUpdateLastEntryUseCase.Params(id, timelineSettings.isEnabled())
        )
    }

    // Keeps each widget as its own list (flash entry, news, feed, vacancies, events, ratings) and
    // joins them in buildListItems. Because it is an inner class, its listeners can reach the
    // outer view model's use cases, events and counters directly.
    private inner class ItemsManager(
        val customCallback: CustomCallback
    ) : OsnovaItemsManager(customCallback) {
        val callback: CustomCallback
        /**
         * Positions inside footerItems where bannerItems and bannerItems2 will be spliced, with -1
         * meaning no splice. addEntries resets both positions before recomputing them.
         */
        private var indexes = ItemsManagerIndexes()

        /**
         * Written with postValue, so callers may be on any thread. Several posts before the main
         * thread runs are merged, and only the latest list is delivered.
         */
        private val itemsLiveData = MutableLiveData<AdapterItems>()

        /**
         * Flash-entry block set by addEntryFlash. The block is either empty or a spacer followed
         * by one flash item.
         */
        private val entryItems = mutableListOf<OsnovaListItem>()

        /**
         * Built feed rows, with inline promo, subscribe and rate items mixed in. Whether this list
         * is empty decides between the real list and placeholders.
         */
        private val footerItems = mutableListOf<OsnovaListItem>()

        private val newsItems = mutableListOf<OsnovaListItem>()

        private val bannerItems = mutableListOf<OsnovaListItem>()

        /**
         * bannerItems holds the vacancies widget and bannerItems2 the events widget. Both are
         * inserted by index rather than appended.
         */
        private val bannerItems2 = mutableListOf<OsnovaListItem>()

        /**
         * Ratings widget rows, inserted in one piece at the promo position.
         */
        private val promoItems = mutableListOf<OsnovaListItem>()

        private var viewsPromoItem: ViewsPromoListItem? = null

        private val vacanciesBannerFooterListener = object : FeedBannerFooterListItem.Listener {
            // JOBS_MORE raises countLive, which re-subscribes the vacancies stream and widens the
            // limit by 5. Any other tag goes to the outer callback. setValue requires the main
            // thread, and a null count leaves everything unchanged.
            override fun onMoreClick(tag: String) {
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
                // commentCountLiveData only when that LiveData already holds a value.
                if (tag == "EVENTS_MORE") {
                    commentCountLiveData.value?.also {
                        commentCountLiveData.value = it + 1
                    }
                } else {
                    customCallback.onMoreClick(tag)
                }
            }
        }
        private val blacklistCallback = object {}

        /**
         * Rating rows reuse the outer navigation events. The subscribe toggle passes an empty tag
         * to changeSubsiteSubscription.
         */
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
            // A signed-out user is sent to auth. A signed-in user whose current subsite is already
            // marked adult gets the flag re-set and function(true). In every other case, function
            // is not called at all.
            override fun onAdultApproveClick(function: (Boolean) -> Unit) {
                viewModelScope.launch {
                    runCatching {
                        if (!Auth.instance.isAuthorized) {
                            openAuth.sendEvent(true)
                        } else {
                            val isAdult = withContext(Dispatchers.IO) {
                                Auth.instance.currentSubsite?.isAdult
                            }
                            if (isAdult == true) {
                                withContext(Dispatchers.IO) {
                                }
                                Auth.instance.currentSubsite?.isAdult = true
                                function(true)
                            }
                        }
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
                                type = "HttpException: " + response?.raw()?.request?.url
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

            override fun onBlurContentStateChanged(isBlurred: Boolean, result: () -> Unit) {
                viewModelScope.launch {
                    runCatching {
                        // A null currentSubsiteId is sent as -1. result() runs only when the API
                        // call returns without throwing.
                        API.instance.methods.setAdultContentBlur(isBlurred, currentSubsiteId ?: -1)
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
                                type = "HttpException: " + response?.raw()?.request?.url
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
                    // Sends the vote with an empty second parameter. The outcome is not reported
                    // to the UI.
                    quizVoteUseCase.execute(QuizVoteUseCase.Params(entryId, "", hash, itemHash))
                }
            }

            override fun onSubsiteClick(id: Int) {
                openSubsite.sendEvent(id)
            }

            override fun onFaveClick(entryId: Int, isFavorite: Boolean) {
                viewModelScope.launch {
                    val either = faveUseCase.execute(FaveUseCase.Params(FaveType.ENTRY, entryId, isFavorite, "article"))
                    // Only failures reach the UI. A successful fave toggle posts nothing.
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

            override fun onVoteClick(entryId: Int, sign: Int): Job {
                return viewModelScope.launch {
                    // pageName is sent with every vote. A successful vote posts nothing.
                    val either = voteUseCase.execute(EntryVoteUseCase.Params(entryId, sign, pageName))
                    try {
                        when (either) {
                            is Either.Success -> Unit
                            is Either.Failure -> {
                                val throwable = either.exception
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
                                        type = "HttpException: " + response?.raw()?.request?.url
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
                    // Starts the quiz load with 0 and an empty string as the remaining parameters.
                    // The result is not used here.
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
                // Writes false to the entry's stored blur flag on the IO dispatcher.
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
                // hideOnboarding runs before the re-post, so the rebuilt list reflects the hidden
                // banner. The re-post carries loadMore = true.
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
                // The "all" button sends the plain JOBS tag, not JOBS_MORE, so it goes to the
                // outer callback instead of raising the count.
                customCallback.onMoreClick("JOBS")
            }

            override fun onAddClick() {
                // The create button opens a page under the configured base URL.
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
            // The ratings footer always forwards its tag, RATING_ALL from addRatings, because no
            // counter exists for ratings.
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
                // Reports the booster view count with the given place and the configured project
                // name. The returned Job lets the caller follow completion.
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
            override fun subscribeEmail(email: String, onFinish: () -> Unit): Job {
                return viewModelScope.launch {
                    // onFinish runs only when the subscription succeeds. A failure ends silently.
                    if (emailSubscriptionUseCase.execute(email).isSuccess()) {
                        onFinish()
                    }
                }
            }

            override fun showNotification(from: Any?, text: Any, amount: Int) {
                inAppNotification.sendEvent(
                    OsnovaActivity.InAppNotificationBundle(from, text, true, amount)
                )
            }
        }

        private val bannerRateListener = object : RateAppListItem.Listener {
            override fun onCloseClick() {
                // Closing the rate banner rebuilds the feed from entriesLiveData with the current
                // first blacklist record. If entriesLiveData has no value yet, nothing happens.
                entriesLiveData.value?.let { entries ->
                    itemsManager.addEntries(entries, blackListInfoLiveData.value?.firstOrNull())
                    itemsManager.postItems()
                }
            }
        }

        private val entryNewsHeaderListener = object : EntryNewsHeaderListItem.Listener {
            override fun onExpandClick() {
                // The news block's collapsed state is stored in preferences, and the items are
                // then re-posted so the list is rebuilt.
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
                // Passes the current value of newsCountLiveData, which may be null, to loadNews.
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

        /**
         * An entry becomes one of three results. With no blacklist record for its id, it becomes a
         * single EntryListItem. A record of false gives the block of blacklist rows, and a record
         * of true gives an empty list. With blacklist info null, every lookup is null, so the
         * entry is shown normally.
         */
        private fun buildEntryItems(entry: EntryPojoMini, blacklistInfo: DBBlackListInfo?): List<OsnovaListItem> {
            val result = mutableListOf<OsnovaListItem>()
            val authorId = entry.getAuthor()?.getId() ?: 0
            val subsiteId = entry.getSubsite()?.getId() ?: 0
            val author = entry.getAuthor()?.getName().toString()
            val siteName = entry.getSubsite()?.getName().toString()

            // Blacklist states are only looked up once the blacklist data is loaded
            val loadedInfo = blacklistInfo?.loadBlackListInfo()
            val isEntryHidden = loadedInfo?.entries?.get(entry.getId())
            val isAuthorHidden = loadedInfo?.mutedAuthors?.get(authorId)
            val isSubsiteHidden = loadedInfo?.mutedSubsites?.get(subsiteId)
            val isSubsiteUnsubsribed = loadedInfo?.subscribedSubsites?.get(subsiteId)

            val isEntryReported = loadedInfo?.reports?.get(entry.getId())
            // Visibility code 2 means the matching map holds false for this id, the state written
            // by muteSubsite and reportEntry. Any other lookup result gives 1. Example: after
            // muting author 7, mutedAuthors[7] is false, so the author row gets code 2.
            val isAuthorHiddenVisible = if (isAuthorHidden == false) 2 else 1
            val isSubsiteHiddenVisible = if (isSubsiteHidden == false) 2 else 1
            val isSubsiteUnsubsribedVisible = if (isSubsiteUnsubsribed == false) 2 else 1
            val isEntryReportedVisible = if (isEntryReported == false && isEntryReported == false) 2 else 1

            var actionText = 0

            // The entry row gets a cancel text only while none of the four rows is in state 2.
            // Otherwise actionText stays 0.
            if(isAuthorHiddenVisible != 2 &&
                    isSubsiteHiddenVisible != 2 &&
                    isSubsiteUnsubsribedVisible != 2 &&
                    isEntryReportedVisible != 2) actionText = R.string.blacklist_cancel


            if (isEntryHidden == false) {
                // Author rows appear only for author type 1. When that author's id equals the
                // subsite id, the entry is in the author's own blog, so the subsite row is dropped
                // and the unsubscribe row names the author.
                val showAuthorItem = entry.getAuthor()?.getType() == 1
                val isUnsubscribeAuthor = showAuthorItem && authorId == subsiteId

                val isCommunityGroup = entry.getSubsite()?.isSubscribed() ?: false

                val entryItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(1, entry.getId(), 2, addedText = R.string.blacklist_entry_added, cancelText = actionText))
                entryItem.setListener(blacklistCallback)

                val authorItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(2, authorId, isAuthorHiddenVisible, R.drawable.osnova_theme_ic_blacklist_block, author, R.string.blacklist_author_ignore_add, R.string.blacklist_author_ignore_added, R.string.blacklist_cancel))
                authorItem.setListener(blacklistCallback)
                val siteItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(3, subsiteId, isSubsiteHiddenVisible, R.drawable.osnova_theme_ic_blacklist_block, siteName, R.string.blacklist_subsite_ignore_add, R.string.blacklist_subsite_ignore_added, R.string.blacklist_cancel))
                siteItem.setListener(blacklistCallback)
                var reportItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(4, entry.getId(), isEntryReportedVisible, R.drawable.osnova_theme_ic_blacklist_report, addText = R.string.blacklist_entry_report, addedText = R.string.blacklist_entry_reported))
                reportItem.setListener(blacklistCallback)
                val unsubscribeItem = BlacklistFeedBannerItemListItem(BlacklistFeedBannerItemListItem.Data(5, subsiteId, isSubsiteUnsubsribedVisible, R.drawable.osnova_theme_ic_blacklist_unsubsribe, if (isUnsubscribeAuthor) author else siteName, if (isUnsubscribeAuthor) R.string.blacklist_author_unsubscribe_add else R.string.blacklist_subsite_unsubscribe_add, if (isUnsubscribeAuthor) R.string.blacklist_author_unsubscribe_added else R.string.blacklist_subsite_unsubscribe_added, R.string.blacklist_cancel))
                unsubscribeItem.setListener(blacklistCallback)

                val bottomText = BlacklistFeedBannerFooterListItem(6, entry.getId())
                bottomText.setListener(blacklistCallback)

                result.add(entryItem)
                result.add(DividerListItem())

                if (showAuthorItem) result.add(authorItem)

                // Example: an author of type 1 posting in their own blog shows the author row
                // only. An author of any other type always gets the subsite row.
                if (!showAuthorItem || !isUnsubscribeAuthor) {
                    // Prevents a padded divider from stacking directly after the full-width
                    // divider under the entry row.
                    if (result.last() !is DividerListItem) result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                    result.add(siteItem)
                }

                // The unsubscribe row appears when the entry's subsite is subscribed, or when an
                // unsubscribe is already recorded so it can show that state.
                if (isCommunityGroup || isSubsiteUnsubsribedVisible == 2) {
                    result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                    result.add(unsubscribeItem)
                }

                result.add(DividerListItem(horizontalPadding = R.dimen.app_margin))
                result.add(reportItem)
                result.add(DividerListItem())
                result.add(bottomText)
                result.add(SpaceListItem(SpaceListItem.Data(color = R.color.osnova_theme_skins_Background, height = R.dimen.vertical_space)))

            } else if (isEntryHidden == null) {
                val item = EntryListItem(entry, EntryTopView.EntryScreen.Timeline, musicConnection)
                item.setListener(entryListener)
                result.add(item)
            }

            return result
        }

        /**
         * Assembly order: onboarding banner and spacer, flash block, news block, then the feed
         * rows with the vacancy and event widgets spliced in. While footerItems is empty, only
         * placeholders are returned, so widgets never appear before feed entries exist.
         */
        override fun buildListItems(): List<OsnovaListItem> {
            val configuration = getTimeLineConfiguration(currentTimelineSettings.sorting)
            val displayingItems = mutableListOf<OsnovaListItem>()

            if (footerItems.isNotEmpty()) {
                // The onboarding banner shows when the configuration allows it and the user is
                // either signed out or has not finished onboarding.
                val needRedraw = configuration.isOnboardingEnabled() &&
                        (!Auth.getInstance().isAuthorized || !Auth.getInstance().isOnboardingPassed)
                if (needRedraw) {
                    val item = BannerOnboardingListItem(Auth.getInstance().isAuthorized)
                    item.setListener(bannerOnboardingListener)
                    displayingItems.add(item)
                    displayingItems.add(
                        SpaceListItem(SpaceListItem.Data(
                            color = R.color.osnova_theme_skins_Background,
                            height = R.dimen.vertical_space
                        ))
                    )
                }
                if (configuration.isEntryItemsEnabled()) displayingItems.addAll(entryItems)

                if (configuration.isNewsEnabled() && newsItems.isNotEmpty()) {
                    // Adds a spacer before the news block unless the onboarding banner is shown
                    // together with an enabled or non-empty flash block. Example: no onboarding
                    // banner always gives the spacer.
                    if (!needRedraw ||
                        (!(configuration.isEntryItemsEnabled() || entryItems.isNotEmpty()))) {
                        displayingItems.add(
                            SpaceListItem(SpaceListItem.Data(
                                color = R.color.osnova_theme_skins_Background,
                                height = R.dimen.vertical_space,
                                codeLine = 2340897L
                            ))
                        )
                    }

                    val headerItem = EntryNewsHeaderListItem(configuration.isNewsCollapsed())
                    headerItem.setListener(entryNewsHeaderListener)
                    val footerItem = EntryNewsFooterListItem()
                    footerItem.setListener(entryNewsFooterListener)

                    // Collapsed news shows only the header. Expanded news shows header, items and
                    // the "more" footer.
                    if (configuration.isNewsCollapsed()) displayingItems.add(headerItem) else {
                        displayingItems.add(headerItem)
                        displayingItems.addAll(newsItems)
                        displayingItems.add(footerItem)
                    }
                    displayingItems.add(
                        SpaceListItem(SpaceListItem.Data(
                            color = R.color.osnova_theme_skins_Background,
                            height = R.dimen.vertical_space
                        ))
                    )
                }

                // Works on a copy, so splicing the widgets never changes footerItems or the
                // indexes stored for the next rebuild.
                val items = mutableListOf<OsnovaListItem>().apply {
                    addAll(footerItems)
                }
                var offset = 0
                // The second banner index is shifted by the banners inserted before it
                if (indexes.bannersIndex >= 0) {
                    items.addAll(indexes.bannersIndex, bannerItems)
                    offset += bannerItems.size
                }
                if (indexes.secondBannersIndex >= 0) {
                    // Example: the vacancies widget of 7 rows goes in at 3 and the events index is
                    // 10, so the events widget lands at 17, since both indexes were recorded
                    // against footerItems before any insertion.
                    items.addAll(indexes.secondBannersIndex + offset, bannerItems2)
                }

                displayingItems.addAll(items)
            } else {
                // Placeholders while no entries are loaded
                for (i in (1..MOCK_ITEMS_COUNT)) {
                    displayingItems.add(MockListItem(MockListItem.MockType.Entry))
                }
            }

            return displayingItems
        }

        fun getAdapterItemsLiveData(): MutableLiveData<AdapterItems> {
            // Posts a fresh list every time it is called and then returns the same LiveData
            // instance.
            itemsLiveData.postValue(AdapterItems(getItems()))
            return itemsLiveData
        }

        fun postItems(loadMore: Boolean = false) {
            // getItems supplies the list. loadMore only marks the update for the adapter and does
            // not change the items.
            itemsLiveData.postValue(AdapterItems(getItems(), loadMore = loadMore))
        }

        /**
         * Rebuilds the feed rows from scratch on every call. key counts entries that actually
         * produced rows, so widget positions refer to visible entries rather than raw list
         * positions. The widget indexes are cleared first, so a widget whose position is not
         * reached is left out.
         */
        fun addEntries(items: List<EntryPojoMini>, blackListInfo: DBBlackListInfo?) {
            val configuration = getTimeLineConfiguration(currentTimelineSettings.sorting)

            footerItems.clear()
            indexes.secondBannersIndex = -1
            indexes.bannersIndex = -1

            var key = 0
            var lastKey = -1

            if (items.isNotEmpty()) {

                for (entry in items) {
                    // Extra items are placed only once per position, even when entries there are skipped
                    if (key != lastKey) {
                        // Promo rows are copied in directly. The views promo is added only when
                        // addViewsPromo has set one.
                        if (key == itemPositions.getPromoPosition()) footerItems.addAll(promoItems)
                        if (key == itemPositions.getViewsPromoPosition() && viewsPromoItem != null)
                            footerItems.add(viewsPromoItem as ViewsPromoListItem)
                        if (key == itemPositions.getBannersPosition() && configuration.isBannersEnabled() && bannerItems.isNotEmpty()) {
                            // Only the current footerItems size is recorded. The widget rows are
                            // inserted later by buildListItems, and only when the widget is
                            // enabled and has rows.
                            indexes.bannersIndex = footerItems.size
                        }
                        if (key == itemPositions.getSecondBannersPosition() && configuration.isSecondBannersEnabled() && bannerItems2.isNotEmpty()) {
                            indexes.secondBannersIndex = footerItems.size
                        }
                        // The subscribe banner needs more than two app runs, a signed-out user and
                        // the banner not yet finished.
                        if (key == itemPositions.getSubscribePosition() && configuration.isSubscribeBannerEnabled()
                                        && SessionHelper.run { getInstance().getAppRunCount(SessionHelper.SCREEN.APP) > 2 && !Auth.getInstance().isAuthorized }
                                        && !SharedPreferencesHelper.run { getInstance().getBoolean(SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED, false) }) {
                            val item = SubscribeListItem()
                            item.setListener(bannerSubscribeListener)
                            footerItems.add(item)
                        }
                        // The rate-app banner needs more than five app runs and the banner not yet
                        // finished.
                        if (key == itemPositions.getRateAppPosition() && SessionHelper.run { getInstance().getAppRunCount(SessionHelper.SCREEN.APP) > 5 } && !SharedPreferencesHelper.run { getInstance().getBoolean(SharedPreferencesEnumApp.RATEAPP_BANNER_IS_FINISHED, false) }) {
                            val item = RateAppListItem(osnovaConfig)
                            item.setListener(bannerRateListener)
                            footerItems.add(item)
                        }
                    }

                    val entryListItems = buildEntryItems(entry, blackListInfo)
                    lastKey = key
                    if (entryListItems.isNotEmpty()) {
                        if (entryListItems.size == 1) {
                            val item = entryListItems.first()
                            // A position of -1 means no scroll position was stored, and the
                            // visible item count stands in for it.
                            val localPosition = if (position == -1) visibleItemCount else position
                            // Only in NEW sorting, with more pages available and the position at 1
                            // or 3, the entry is reported as last visible. isLoadingMore ensures a
                            // single report until it is cleared. A timeout marker goes before the
                            // entry whose id equals pageIndex, except at key 0.
                            if (item is EntryListItem &&
                                    currentTimelineSettings.sorting == TimelineSorting.NEW.value &&
                                    canLoadMore && (localPosition == 1 || localPosition == 3)) {
                                if (!isLoadingMore) {
                                    isLoadingMore = true
                                    updateLastVisibleEntry(item.getItemId().toInt())
                                }
                                if ((key > 0) && pageIndex != 0 && (pageIndex == item.getItemId().toInt())) {
                                    footerItems.add(TimeoutListItem())
                                }
                            }
                            footerItems.add(item)
                        } else footerItems.addAll(entryListItems)
                        key += 1
                    }

                }

            }
        }

		/**
		 * Only the first entry is used. An empty list clears the block, so the flash area
		 * disappears.
		 */
		fun addEntryFlash(it: List<EntryPojoMini>) {
			entryItems.clear()
			if (it.isNotEmpty()) {
				val entry = it.first()
				entryItems.addAll(listOf(
					SpaceListItem(
						SpaceListItem.Data(
							backgroundResource = R.color.osnova_theme_skins_Background,
							heightResource = R.dimen.vertical_space
						)
					),
					EntryFlashListItem(
						entry.id,
						entry.subsiteIcon,
						entry.status,
						entry.title
					).also { item ->
						item.setListener(entryHotListener)
					}
				))
			}
		}

		fun addNewsEntries(items: List<EntryPojoMini>) {
			newsItems.clear()

			// only entries with a non-empty title become news items
			for (entry in items) {
				if (!entry.title.isNullOrEmpty()) {
					// canLoadMore is read at build time and stored in each news item.
					newsItems.add(EntryNewsItemListItem(entry, canLoadMore).apply {
						setListener(entryNewsItemListener)
					})
				}
			}
		}

		fun addViewsPromo(promo: DBViewsPromo?) {
			// A null promo keeps the previously built item, so the promo cannot be cleared through
			// this method.
			promo?.let {
				viewsPromoItem =
			  	ViewsPromoListItem(osnovaConfiguration, ViewsPromoListItem.Data.fromDBViewsPromo(it), "feed").also {
						it.setListener(viewsPromoListener)
					}
			}
		}

		/**
		 * Example: 12 events with count 1 gives a limit of 5, so 5 rows plus an EVENTS_MORE footer
		 * with a divider. With count 3 the limit is 15, so all 12 rows show and the footer carries
		 * plain EVENTS. An empty list leaves the widget empty, and addEntries then does not place
		 * it.
		 */
		fun addEvents(items: List<DBEvent>) {
			bannerItems2.clear()

			if (items.isNotEmpty()) {
				val limit = 5 * (commentCountLiveData.value ?: 1)

				bannerItems2.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
						titleResource = R.string.events,
							buttonTextResource = R.string.timeline_widget_create,
							buttonColorResource = R.color.osnova_theme_skins_ButtonPrimaryPositive,
							backgroundResource = R.color.osnova_theme_skins_WidgetEventsBackground
						)
					).also { item ->
						item.setListener(feedBannerHeaderEventsListener)
					}
				)

				// The range ends at min(size, limit) - 1 inclusive, so exactly min(size, limit)
				// rows are added.
				for (i in 0..min(items.size, limit) - 1) {
					bannerItems2.add(
						EventsItemListItem(
							dbEvent = items[i]
						).also { item ->
							item.setListener(eventItemListener)
						}
					)
				}

				bannerItems2.add(
					FeedBannerFooterListItem(
						FeedBannerFooterListItem.Data(
							action = if (limit < items.size) {
								"EVENTS_MORE"
							} else {
							  "EVENTS"
							},
							textRes = R.string.timeline_widget_show_more,
							textColorRes = R.color.osnova_theme_skins_TextPrimaryDefault,
							backgroundColorRes = R.color.osnova_theme_skins_WidgetEventsBackground,
							showDivider = limit < items.size
						)
					).also { item->
						item.setListener(bannerFooterListener)
					}
				)
			}
		}

		fun addRatings(it: List<RatingPOJO>) {
			// An empty list returns before the clear, so the previous ratings widget stays.
			// addVacancies and addEvents clear instead.
			if (it.isEmpty()) return
			promoItems.clear()

			// Categories keep the order of their first appearance. Example: category ids [1, 1, 2]
			// give header 1 with two rows, a spacer and divider, header 2 with one row, then the
			// RATING_ALL footer.
			val categories = it.distinctBy { r -> r.categoryId }.map { r ->
				Pair(
					r.categoryId,
					r.categoryName
				)
			}

			categories.forEachIndexed { index, category ->
				promoItems.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
							title = category.second,
							buttonColorResource = R.color.osnova_theme_skins_FeedBannerText,
							backgroundResource = R.color.osnova_theme_skins_BackgroundHighlight
						)
					)
				)

				val categoryRatingList = it.filter { r -> r.categoryId == category.first }

				categoryRatingList.forEach { r ->
					promoItems.add(
						RatingItemListItem(
							data = RatingItemListItem.Data(
								showDivider = false,
								item = r,
								backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight
							)
						).also { item ->
							item.setListener(ratingItemListener)
						}
					)
				}

				// A separator goes between category groups, and none goes after the last one.
				if (index != categories.size - 1) {
					promoItems.addAll(
						arrayOf(
							SpaceListItem(
								SpaceListItem.Data(
									backgroundResource = R.color.osnova_theme_skins_BackgroundHighlight
								)
							),
							DividerListItem(
								marginStartRes = R.dimen.app_margin,
								marginEndRes = R.dimen.app_margin,
								backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight,
								dividerColorRes = R.color.osnova_theme_skins_RatingDivider
							)
						)
					)
				}
			}

			promoItems.add(
				FeedBannerFooterListItem(
					FeedBannerFooterListItem.Data(
						action = "RATING_ALL",
						textRes = R.string.timeline_widget_show_all,
						textColorRes = R.color.osnova_theme_skins_Icon,
						backgroundColorRes = R.color.osnova_theme_skins_BackgroundHighlight,
						showDivider = false
					)
				).also { item ->
					item.setListener(feedBannerFooterRatingListener)
				}
			)
		}

		/**
		 * Works like addEvents with countLive as the multiplier. Here the footer text also
		 * changes: show-more while rows remain and the vacancies link once all rows fit.
		 */
		fun addVacancies(items: List<DBVacancy>) {
			bannerItems.clear()

			if (items.isNotEmpty()) {
				val limit = 5 * (countLive.value ?: 1)

				bannerItems.add(
					FeedBannerHeaderListItem(
						FeedBannerHeaderListItem.Data(
							titleResource = R.string.vacancies,
							buttonTextResource = R.string.timeline_widget_create,
							buttonColorResource = R.color.osnova_theme_skins_WidgetVacanciesTitle,
							backgroundResource = R.color.osnova_theme_skins_WidgetVacanciesBackground
						)
					).also { item ->
						item.setListener(feedBannerHeaderVacanciesListener)
					}
				)

				for (i in 0..min(items.size, limit) - 1) {
					bannerItems.add(
						VacanciesItemListItem(
							dbVacancy = items[i]
						).also { item ->
							item.setListener(vacancyItemListener)
						}
					)
				}

				bannerItems.add(
					FeedBannerFooterListItem(
						FeedBannerFooterListItem.Data(
							action = if (limit < items.size) {
								"JOBS_MORE"
							} else {
								"JOBS"
							},
							textRes = if (limit < items.size) {
								R.string.timeline_widget_show_more
							} else {
								R.string.timeline_widget_vacancies_more
							},
							textColorRes = R.color.osnova_theme_skins_Icon,
							backgroundColorRes = R.color.osnova_theme_skins_WidgetVacanciesBackground,
							showDivider = limit < items.size
						)
					).also { item ->
						item.setListener(vacanciesBannerFooterListener)
					}
				)
			}
		}
    }
    private var refreshJob: Job? = null
    private val firstKey: String
    private val secondKey: String
    private val thirdKey: String
    private val fourthKey: String
    private val fifthKey: String
    private val lazyDelegate: Lazy<*>
    private var currentKey: String? = null
    private val jobs: HashMap<Int, Job> = HashMap()
    private val keyLiveData: MutableLiveData<String> = MutableLiveData()
    private val viewsPromoLiveData: LiveData<List<DBViewsPromo>>
    private val firstEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val secondEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val positionEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val idEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val dataEvent: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()

    private var isEnabled: Boolean
    private var lastTimestamp: Long
    private val label: String
    private val title: String
    private var itemPositions: ConsolidationItemPositions
    private var currentValue: String
    private var timestampLiveData: MutableLiveData<Long> = MutableLiveData()
    private val extraEntriesLiveData: LiveData<List<EntryPojoMini>>
    private val firstBooleanEvent: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    private val integerEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    private val secondBooleanEvent: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    private var integerLiveData: MutableLiveData<Int> = MutableLiveData()

    // Init blocks run in textual order with property initialisers, so this runs after every
    // property above it, itemsManager included, has been set.
    init {
        itemsManager.initialize(0)
    }


	// Mutable feed flags, all false by default except the booster banner.
	data class TimeLineConfiguration(
		var isOnboardingEnabled: Boolean = false,
		var isNewsEnabled: Boolean = false,
		var isNewsHidden: Boolean = false,
		var isFlashHolderEntryEnabled: Boolean = false,
		var isCheckNewPapersEnabled: Boolean = false,
		var isVacanciesEnabled: Boolean = false,
		var isEventsEnabled: Boolean = false,
		var isBannerSubscriptionEnabled: Boolean = false,
		var isBannerBoosterEnabled: Boolean = true,
		var isRatingEnabled: Boolean = false
	)

	// All indexes start at -1, meaning no widget is placed.
	data class ItemsManagerIndexes(
    var entriesVacancies: Int = -1,
		var entriesEvents: Int = -1,
		var bannersIndex: Int = -1,
		var secondBannersIndex: Int = -1
	)

	// Assisted-injection factory: the caller supplies the settings, music connection and screen
	// list, and the dependency graph provides the remaining constructor arguments.
	@AssistedInject.Factory
	interface Factory {
		fun create(
			timelineSettings: TimelineSettings,
			musicModel: MusicConnection,
			feeds: List<String>
		): HomeChildEntriesModel
	}
}
