package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.failureOrNull
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.isSuccess
import ru.galnelio.osnova.successOrNull
import ru.galnelio.osnova.db.entities.DBEvent
import ru.galnelio.osnova.db.entities.DBVacancy
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.models.ConsolidationItemPositions
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.storage.BlacklistInfoRepo
import ru.galnelio.osnova.storage.EventsRepo
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.storage.SinglesRepo
import ru.galnelio.osnova.storage.VacanciesRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.email.EmailSubscribeUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.RepostSubsitesUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutGetLastEntryUseCase
import ru.galnelio.osnova.usecase.timeout.TimeoutUpdateLastEntryUseCase

class HomeChildEntriesModel(
    private val timelineSettings: TimelineSettings,
    private val musicConnection: MusicConnection,
    private val screens: List<String>,
    private val singlesRepo: SinglesRepo,
    private val blacklistInfoRepo: BlacklistInfoRepo,
    private val ratingsRepo: RatingsRepo,
    private val eventsRepo: EventsRepo,
    private val vacanciesRepo: VacanciesRepo,
    private val boosterHitsUseCase: BoosterHitsUseCase,
    private val emailSubscribeUseCase: EmailSubscribeUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val repostUseCase: RepostUseCase,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val faveUseCase: FaveUseCase,
    private val banInSubsiteUseCase: BanInSubsiteUseCase,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val timeoutGetLastEntryUseCase: TimeoutGetLastEntryUseCase,
    private val timeoutUpdateLastEntryUseCase: TimeoutUpdateLastEntryUseCase
) : BaseViewModel() {

    private var hasMore = false
    private var ratio = 0.0
    private var timestamp = 0L
    private var loadJob2: Job? = null

    private val entriesTag: String
    private val eventsTag: String
    private val vacanciesTag: String
    private val ratingsTag: String
    private var consolidationItemPositions: ConsolidationItemPositions? = null
    private var itemsManager: ItemsManager
    private var currentTimelineSettings: TimelineSettings = timelineSettings
    private var currentTag: String? = null
    private var timeLiveData = MutableLiveData<Long>()
    private val tagLiveData = MutableLiveData<String>()
    private var countLiveData = MutableLiveData<Int>()
    private val vacancies: LiveData<List<DBVacancy>>
    private val events: LiveData<List<DBEvent>>
    private val newsLiveData: LiveData<List<EntryPojoMini>>
    private val adapterItems: LiveData<AdapterItems>
    private val messageEvents = MutableLiveData<LiveDataEvent<String>>()
    private val actionEvents = MutableLiveData<LiveDataEvent<Any>>()
    private var offset = 0

    // type 1 is an author, type 2 is a subsite
    private fun muteSubsite(subsiteId: Int, userId: Int, isMute: Boolean) = viewModelScope.launch {
        when (val result = subsiteMuteUseCase.execute(SubsiteMuteUseCase.Params(userId, isMute))) {
            is Either.Success -> {
                if (isMute) {
                    // A successful mute records the id with the value false in the map chosen by
                    // subsiteId. Any other subsiteId leaves both maps unchanged, but the banned
                    // message is still posted and the record still written.
                    if (subsiteId == 1) blackListInfo.mutedAuthors[userId] = false
                    if (subsiteId == 2) blackListInfo.mutedSubsites[userId] = false
                    postEvent(actionEvents2, R.string.blacklist_user_banned)
                } else {
                    // Unmuting removes the id; removing an id that is not present changes nothing.
                    if (subsiteId == 1) blackListInfo.mutedAuthors.remove(userId)
                    if (subsiteId == 2) blackListInfo.mutedSubsites.remove(userId)
                }
                // Runs after both the mute and the unmute branch, so every successful call writes
                // the in-memory blacklist back to the repo.
                blacklistInfoRepo.insert(blackListInfo, blogKey)
            }
            is Either.Failure -> {
                // An HTTP 400 gets the mute-self message. Every other failure, HTTP or not, gets
                // the generic request error.
                val msgRes: Int = if (result.error is HttpException &&
                    (result.error as HttpException).code() == 400
                ) R.string.error_while_mute_self else R.string.error_while_request
                postEvent(actionEvents2, msgRes)
            }
        }
    }

    private fun updateTags(tag: String) {
        // Both fields change together. Assigning value on a LiveData must happen on the main
        // thread.
        currentTag = tag
        tagLiveData.value = tag
    }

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
            // On success the number of ban days is posted, not a message.
            postEvent(countEvents, days)
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    fun setTimelineSettings(it: TimelineSettings) {
        // Compared before the overwrite, so force is true only when the new settings differ.
        // Applying equal settings still refreshes, but without force.
        val hasChanged = currentTimelineSettings != it
        currentTimelineSettings = it
        // The tag depends only on type and sorting, and it is updated before refresh is called.
        updateTags(RepoTags.timelineTag(it.type, currentTimelineSettings.sorting))
        refresh(viewIfBlackList = true, viewIfEmpty = true, force = hasChanged)
    }

    fun reportEntry(entryId: Int, id: Int) = viewModelScope.launch {
        val result = entryReportUseCase.execute(EntryReportUseCase.Params(entryId, id))
        if (result.isSuccess()) {
            postEvent(actionEvents2, R.string.message_spam_notify_success)
            // The entry is stored with the value false only after the report succeeds.
            blackListInfo.reports[entryId] = false
            blacklistInfoRepo.insert(blackListInfo, blogKey)
        } else if (result.isFailure()) {
            postEvent(
                actionEvents2,
                result.failureOrNull() ?: R.string.error_while_request
            )
        }
    }

    fun setFavorite(entryId: Int, hits: Int, isFavorite: Boolean) {
        // True takes the removal path and false takes the creation path.
        if (isFavorite) removeRepost(entryId, hits) else createRepost(entryId, hits)
    }

    fun repostEntry(entryId: Int) = viewModelScope.launch {
        val result = repostSubsitesUseCase.execute(entryId)
        if (result.isSuccess()) {
            // A null success value ends the coroutine with nothing posted.
            val (id, isFavorite) = result.successOrNull() ?: return@launch
            // With no id, the entry id is emitted instead and favorite state is left alone. emit
            // may suspend here.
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

    fun unpublishEntry(entryId: Int, reason: String) = viewModelScope.launch {
        val result = entryUnpublishUseCase.execute(
            EntryUnpublishUseCase.Params(entryId, reason, 0)
        )
        if (result.isSuccess()) {
            postEvent(actionEvents2, R.string.message_success_unpublish)
            // The list is rebuilt from the cached news value and skipped if there is none yet.
            // Only the first blacklist element is passed, which is null when the list is empty or
            // unset.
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

}
