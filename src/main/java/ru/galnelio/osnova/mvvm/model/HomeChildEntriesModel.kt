package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.model.BlackListInfo
import ru.galnelio.osnova.storage.BlacklistInfoRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SinglesRepo
import ru.galnelio.osnova.storage.VacanciesRepo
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
import ru.galnelio.osnova.view.listitem.FeedBannerFooterListItem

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
) : BaseViewModel() {

    companion object

    /**
     * Joins both listener interfaces so a single object can serve the items manager and the banner
     * footer.
     */
    interface CustomCallback : OsnovaItemsManager.Callback, FeedBannerFooterListItem.Listener

    // Keys
    private val feedKey = RepoTags.feedTag()
    private val vacanciesKey = RepoTags.vacanciesTag()
    private val eventsKey = RepoTags.eventsTag()
    private val blogKey = RepoTags.blacklistTag()
    private val ratingsKey = RepoTags.ratingsTag()

    private var consolidationPositions: ConsolidationItemPositions = ConsolidationItemPositions()

    /**
     * Tag clicks from list items are forwarded as one-shot events.
     */
    private var itemsManager: ItemsManager = ItemsManager(object : CustomCallback {
        override fun onTagClick(tag: String) {
            postEvent(tagClickEvents, tag)
        }
    })

    /**
     * Evaluated on first access and then fixed for the life of this model.
     */
    private val feedEnabled by lazy { isAuthorized() }

    private var currentTimelineSettings = timelineSettings
    /**
     * The tag combines subsite and sorting, so a sorting change gives a different feed key.
     */
    private var currentSubsite = RepoTags.subsiteTag(timelineSettings.subsite, currentTimelineSettings.sorting)
    private var selectedIdLive = MutableLiveData(0L)

    private var savedRatio = 0.0
    private var savedItemIndex = 0
    private var loading = false
    private var lastUpdateTime = 0L

    private var loadJob: Job? = null
    private var loadJob2: Job? = null

    private val jobsById = HashMap<Int, Job>()

    /**
     * Holds the subsite tag that keys feed loading. It starts as currentSubsite so the first page
     * has a key.
     */
    private val errorMessageLiveData = MutableLiveData(currentSubsite)

    private var countLive = MutableLiveData(1)
    private var commentCountLiveData = MutableLiveData<Int>(1)

    private var newsFilterLive = MutableLiveData<Int>(0)

    private val entriesLiveData = entriesRepo.observeEntries(feedKey).distinctUntilChanged()

    /**
     * MutableLiveData emits on every set, even an equal value, so setting countLive re-subscribes
     * to the vacancies repository.
     */
    private val vacancies = countLive.switchMap {
        vacanciesRepo.getVacanciesLiveData(vacanciesKey)
    }

    /**
     * Setting commentCountLiveData, even to the same number, re-subscribes to the latest events.
     */
    private val events = commentCountLiveData.switchMap {
        eventsRepo.observeLatest(eventsKey)
    }

    /**
     * A new selected id switches the promo source, and repeated equal promo lists are dropped.
     */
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
            // The key is the subsite tag, which is non-null from construction. For example, page 0
            // asks for 20 entries and page 2 asks for 0.
            entriesRepo.getEntries(errorMessageLiveData.value!!, if ((currentPage.value
                        ?: 0) > 0
                ) {
                0
            } else {
                20
            })
        }

    private val blackListLiveData = blacklistInfoRepo.listByTag(blogKey)

    /**
     * A filter of 0 takes a fixed 4 "NEWS" entries. Any other value observes all entries for the
     * tag.
     */
    private val bestEntriesLiveData = newsFilterLive.switchMap {
        if (it == 0) {
            entriesRepo.getEntries("NEWS", 4)
        } else {
            entriesRepo.observeTagEntries("NEWS")
        }
    }.distinctUntilChanged()

    private val adapterItemsLiveData = MediatorLiveData<Boolean?>()
        .apply {
        addSource(entriesLiveData) {
            if (it != null) {
                itemsManager.setEntries(it)
                itemsManager.postItems()
            }
        }

        addSource(vacancies) {
            if (it != null) {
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
                // Only the first promo is shown, and an empty list leaves the current promo in
                // place.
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
                // The blacklist may not have loaded yet, in which case null is passed and the
                // source below reapplies the entries once it arrives.
                itemsManager.addEntries(it, blackListLiveData.value?.firstOrNull())
                itemsManager.postItems()
            }
        }

        // Rebuilds the current feed entries against the new blacklist; does nothing while no feed
        // page has loaded.
        addSource(blackListLiveData) { list ->
            feedEntriesLive.value?.let { entries -> itemsManager.addEntries(entries, list?.firstOrNull()); itemsManager.postItems(true) }
        }

        addSource(bestEntriesLiveData) {
            itemsManager.setBestEntries(it)
            itemsManager.postItems()
        }

        // Sources above never set this mediator's own value, and switchMap only runs once its
        // source emits, so this initial value is what makes the output follow
        // itemsManager.adapterItemsLiveData.
        value = true
    }.switchMap { itemsManager.adapterItemsLiveData }

    private val authRequiredEvents = MutableLiveData<LiveDataEvent<Boolean>>()
    private val loadState = MutableLiveData<BaseViewModel.NetworkState>()
    private val loadStateLiveData = MutableLiveData<BaseViewModel.NetworkState>()
    private val messageEvents = MutableLiveData<LiveDataEvent<String>>()
    private val flagEvents = MutableLiveData<LiveDataEvent<Boolean>>()
    private val countEvents = MutableLiveData<LiveDataEvent<Int>>()
    private val refreshEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    private val counterEvents = MutableLiveData<LiveDataEvent<Int>>()
    private val countEventLiveData = MutableLiveData<LiveDataEvent<Int>>()
    private val actionEvents = MutableLiveData<LiveDataEvent<Any?>>()
    private val eventFlow = MutableSharedFlow<Int>()
    private val messageEvent = MutableLiveData<LiveDataEvent<String>>()
    private val navigationEvents = MutableLiveData<LiveDataEvent<Any?>>()
    private val editEvents = MutableLiveData<LiveDataEvent<Any?>>()
    private val actionEvents2 = MutableLiveData<LiveDataEvent<Any?>>()
    private val blackListInfo = BlackListInfo()
    private var currentPage = MutableLiveData(0)
    private val lazyLoader = lazy { readSortingPosition() }
    private var position = -1

    init {
        // Runs after every property initializer above, because the init block is declared last.
        itemsManager.initialize(0)
    }

}
