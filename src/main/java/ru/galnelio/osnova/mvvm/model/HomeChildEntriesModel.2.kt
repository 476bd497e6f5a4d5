package ru.galnelio.osnova.mvvm.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.errorOrNull
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.db.entities.DBBlackListInfo
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.db.entities.DBViewsPromo
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.sdk.model.BlackListInfo
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.SinglesRepo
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
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import timber.log.Timber
import java.io.IOException

class HomeChildEntriesModel constructor(app: Application) : BaseViewModel(app) {
    private var savedProgress: Double = 0.0
    private var savedIndex: Int = 0
    private var savedFlag: Boolean = false

    private var loadJob: Job? = null

    private val musicConnection: MusicConnection
    private val screens: List<String>

    private val singlesRepo: SinglesRepo
    private val ratingsRepo: RatingsRepo
    private val eventsRepo: EventsRepo
    private val entriesRepo: EntriesRepo

    private val entryReportUseCase: EntryReportUseCase
    private val entryVoteUseCase: EntryVoteUseCase
    private val entryUnpublishUseCase: EntryUnpublishUseCase
    private val boosterDailyUseCase: BoosterDailyUseCase
    private val boosterHitsUseCase: BoosterHitsUseCase
    private val emailSubscribeUseCase: EmailSubscribeUseCase
    private val quizLoadUseCase: QuizLoadUseCase
    private val quizVoteUseCase: QuizVoteUseCase
    private val repostUseCase: RepostUseCase
    private val repostSubsitesUseCase: RepostSubsitesUseCase
    private val faveUseCase: FaveUseCase
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase
    private val subsiteMuteUseCase: SubsiteMuteUseCase
    private val keywordsMuteUseCase: KeywordsMuteUseCase

    private val configuration: OsnovaConfiguration

    private val sorting: String
    private val category: String
    private val section: String
    private val source: String

    private var consolidationItemPositions: ConsolidationItemPositions
    private var itemsManager: ItemsManager

    private val feedEnabled: Lazy<Boolean>

    private var currentTimelineSettings: TimelineSettings
    private var currentSubsite: String?

    private var lastUpdateLive: MutableLiveData<Long>

    private val jobsById = HashMap<Int, Job>()

    private val titleLive: MutableLiveData<String>
    private var countLive: MutableLiveData<Int>
    private var positionLive: MutableLiveData<Int>
    private var newsIdLive: MutableLiveData<Int>

    private val entriesLive: LiveData<List<EntryPojoMini>>
    private val vacanciesLive: LiveData<List<DBVacancy>>
    private val eventsLive: LiveData<List<DBEvent>>
    private val viewsPromoLive: LiveData<List<DBViewsPromo>>
    private val ratingsLive: LiveData<List<RatingPOJO>>
    private val newsLive: LiveData<List<EntryPojoMini>>
    private val blackListLive: LiveData<List<DBBlackListInfo>>
    private val hitsLive: LiveData<List<EntryPojoMini>>
    private val adapterItemsLive: LiveData<AdapterItems>

    private val authRequiredEvents: MutableLiveData<LiveDataEvent<Boolean>>
    private val networkState: MutableLiveData<BaseViewModel.NetworkState>
    private val loadMoreNetworkState: MutableLiveData<BaseViewModel.NetworkState>

    val messageEvent: MutableLiveData<LiveDataEvent<String>>

    private val refreshingEvent: MutableLiveData<LiveDataEvent<Boolean>>
    private val scrollToPositionEvent: MutableLiveData<LiveDataEvent<Int>>
    private val progressEvent: MutableLiveData<LiveDataEvent<Boolean>>
    private val itemUpdatedEvent: MutableLiveData<LiveDataEvent<Int>>
    private val itemRemovedEvent: MutableLiveData<LiveDataEvent<Int>>
    private val openScreenEvent: MutableLiveData<LiveDataEvent<Any>>
    private val scrollFlow: MutableSharedFlow<Int>
    private val openLinkEvent: MutableLiveData<LiveDataEvent<String>>

    val navigationEvents: MutableLiveData<LiveDataEvent<Any>>
    val errorEvents: MutableLiveData<LiveDataEvent<Any>>

    private val actionEvent: MutableLiveData<LiveDataEvent<Any>>

    private val blackListInfo: BlackListInfo

    private var counterLive: MutableLiveData<Int>

    /**
     * Sets a one-way flag; nothing in this class clears it. The Job is returned so the caller can
     * wait for the write or cancel it.
     */
    private fun bannerOnboardingSave(): Job {
        return viewModelScope.launch(Dispatchers.c()) {
            SharedPreferencesHelper.instance.setBoolean(SharedPreferencesEnumApp.BANNER_ONBOARDING_SHOWN, true)
        }
    }

    private fun entryCreateRepost(contentId: Int, position: Int): Job {
        return viewModelScope.launch {
            val params =
                RepostUseCase.Params(contentId, position, RepostUseCase.Params.Action.CREATE)
            val response = repostUseCase.execute(params)
            // A success that carries a null value posts nothing at all.
            if (response.isSuccess()) {
                response.valueOrNull()?.let { repost ->
                    val screenName = Auth.instance.currentSubsite?.screenName
                    // screenName is null when no subsite is selected. It is passed through to
                    // isRepostCreatedInBlog as is.
                    navigationEvents.postEvent(if (repost.isRepostCreatedInBlog(screenName)) R.string.repost_blog_created else repost.subsiteName)
                }
            } else if (response.isFailure()) {
                // The error itself is posted when present, otherwise the generic request-error
                // string resource.
                messageEvents.postEvent(response.errorOrNull() ?: R.string.error_while_request)
            }
        }
    }

    private fun entryRemoveRepost(contentId: Int, position: Int): Job {
        return viewModelScope.launch {
            val params =
                RepostUseCase.Params(contentId, position, RepostUseCase.Params.Action.REMOVE)
            val response = repostUseCase.execute(params)

            // On success, the text depends on whether the removal was from the current user's own
            // blog. Otherwise the subsite name is shown.
            if (response is Either.Success) {
                val repost = response.value
                val screenName = Auth.instance.currentSubsite?.screenName
                errorEvents.postEvent(if (repost.isRepostRemovedFromBlog(screenName)) R.string.repost_blog_removed else repost.subsiteName)
            } else if (response is Either.Failure) {
                val t: Throwable = response.error
                var resp: OsnovaResultError? = null
                var type = "Unknown"
                if (t is HttpException) {
                    // Decode the HTTP error body as OsnovaResultError through Gson. A missing body
                    // or any decoding exception is only logged at debug level and leaves resp
                    // null, so the generic fallback below still runs. type then carries the
                    // request URL for the log line.
                    try {
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                        resp = t.response()?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: ${t.response()?.raw()?.request()?.url()}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (t is IOException) {
                    // Network failures get a fixed user-facing message and code -1, so they skip
                    // the localizedMessage fallback below.
                    type = "IOException"
                    resp = OsnovaResultError()
                    resp.error = OsnovaError()
                    resp.error?.code = -1
                    resp.error?.info = ArrayList()
                    resp.message = "Ошибка при получении данных"

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${resp.error?.code}, message: ${resp.message}")
                }

                // Covers every failure that produced no parsed error: any other Throwable type, or
                // an HttpException whose body was absent or failed to decode. The code is -1 and
                // the message comes from localizedMessage, which can be null.
                if (resp == null) {
                    resp = OsnovaResultError()
                    resp.error = OsnovaError()
                    resp.error?.code = -1
                    resp.error?.info = ArrayList()
                    resp.message = t.localizedMessage

                    Timber.e(t, "OsnovaDisposable: onError, type: $type, code: ${resp.error?.code}, message: ${resp.message}")
                }
                // When the message is still null, the generic request-error string resource is
                // posted instead.
                messageEvents.postEvent(resp.message ?: R.string.error_while_request)
            }
        }
    }

    /**
     * The default is read from newsIdLive at call time, so it is null until that LiveData holds a
     * value.
     */
    internal fun loadingNews(entryId: Number? = newsIdLive.value) {
        viewModelScope.launch(Dispatchers.c()) { entriesRepo.loadNews(entryId) }
    }

    private fun buildTimelineConfiguration(timelineType: String): TimeLineConfiguration {
        val auth = Auth.instance
        // checkIfInfo is false only for an authorized moderator. Anonymous users and authorized
        // non-moderators get true.
        val timeLineConfig = TimeLineConfiguration(
            checkIfInfo = !auth.isAuthorized || !auth.isModerator
        )

        // NEW sorts by date only. HOTNESS turns on all three orderings plus the extra inserts.
        // DAY, WEEK and MONTH set only the rating and event flags. Any other value returns the
        // TimeLineConfiguration defaults apart from checkIfInfo.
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
                // Vacancies are included only when both news settings are enabled.
                includeVacancies = configuration.isNewsEnabled && configuration.isNewsSortingEnabled
                // The news preferences fall back to enabled = true and hidden = false when they
                // have never been stored.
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
}
