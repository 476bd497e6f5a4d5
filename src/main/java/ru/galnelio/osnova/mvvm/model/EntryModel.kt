package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.booster.BoosterDailyUseCase
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.comment.CommentLocalUseCase
import ru.galnelio.osnova.usecase.comment.CommentPinUseCase
import ru.galnelio.osnova.usecase.comment.CommentRemoveUseCase
import ru.galnelio.osnova.usecase.comment.CommentReportUseCase
import ru.galnelio.osnova.usecase.comment.CommentVoteUseCase
import ru.galnelio.osnova.usecase.email.EmailSubscribeUseCase
import ru.galnelio.osnova.usecase.entry.EntryHitsUseCase
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveHitsCountUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveSeenCommentsCountUseCase
import ru.galnelio.osnova.usecase.entry.EntrySubscribeThreadUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.RepostSubsitesUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUseCase
import ru.galnelio.osnova.usecase.voters.GetCommentVotersUseCase
import ru.galnelio.osnova.util.Layout
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.widget.CustomWebView

class EntryModel(
    private val musicConnection: MusicConnection?,
    private val webViewSettings: CustomWebView.Settings,
    private val entryId: Int,
    private val entryTitle: String?,
    private val initialExpanded: Boolean,
    private val actionIndex: Int,
    private val commentId: Int?,
    private val authorized: Boolean,
    private val screens: List<String>,
    private val networkManager: NetworkManager,
    private val entriesRepo: EntriesRepo,
    private val commentsRepo: CommentsRepo,
    private val votersRepo: VotersRepo,
    private val entryUseCase: EntryUseCase,
    private val entryReportUseCase: EntryReportUseCase,
    private val entrySubscribeThreadUseCase: EntrySubscribeThreadUseCase,
    private val entrySaveHitsCountUseCase: EntrySaveHitsCountUseCase,
    private val entrySaveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase,
    private val entryVoteUseCase: EntryVoteUseCase,
    private val entryUnpublishUseCase: EntryUnpublishUseCase,
    private val entryRemoveUseCase: EntryRemoveUseCase,
    private val entryHitsUseCase: EntryHitsUseCase,
    private val boosterHitsUseCase: BoosterHitsUseCase,
    private val boosterDailyUseCase: BoosterDailyUseCase,
    private val commentLocalUseCase: CommentLocalUseCase,
    private val commentVoteUseCase: CommentVoteUseCase,
    private val commentPinUseCase: CommentPinUseCase,
    private val commentReportUseCase: CommentReportUseCase,
    private val commentRemoveUseCase: CommentRemoveUseCase,
    private val emailSubscribeUseCase: EmailSubscribeUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val repostUseCase: RepostUseCase,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val faveUseCase: FaveUseCase,
    private val banInSubsiteUseCase: BanInSubsiteUseCase,
    private val subsiteUseCase: SubsiteUseCase,
    private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val getCommentVotersUseCase: GetCommentVotersUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    private val layout: Layout,
    private val configuration: OsnovaConfiguration
) : BaseViewModel() {
    // The order of these constants matters: actionIndex picks a constant by position in values(),
    // not by value, so reordering changes which action an index selects. An index outside 0..4
    // throws at construction.
    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4);
    }

    companion object

    private var startPage: Int = 0

    val entryData: MutableLiveData<EntryPOJO?> = MutableLiveData()
    val messageEvent3: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    val entryEvent: MutableLiveData<LiveDataEvent<EntryPOJO?>> = MutableLiveData()
    val commentEvent: MutableLiveData<LiveDataEvent<CommentPOJO?>> = MutableLiveData()
    val commentIdEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    val commentPositionEvent: MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>> =
        MutableLiveData()
    val messageEvent: MutableLiveData<LiveDataEvent<Pair<Int, String?>?>> = MutableLiveData()
    val commentTagsEvent: MutableLiveData<LiveDataEvent<Pair<CommentPOJO, List<String>>?>> =
        MutableLiveData()
    val booleanEvent: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val commentsCount: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    val objectEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    val scrollEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    val loadingEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    val highlightEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    val refreshEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    // With the default MutableSharedFlow() there is no replay and no extra buffer. Values emitted
    // while nothing collects are dropped, and a collector that subscribes later does not receive
    // them.
    val scrollFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val messageEvent2: MutableLiveData<LiveDataEvent<String?>> = MutableLiveData()
    val errorEvent: MutableLiveData<LiveDataEvent<String?>> = MutableLiveData()
    val booleanEvent2: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val dialogEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    val dismissEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    private val commandEvents: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()
    // Same as scrollFlow: updates emitted before the screen starts collecting are lost.
    val commentUpdatesFlow: MutableSharedFlow<Pair<Int, Boolean>> = MutableSharedFlow()
    val commentPositionFlow: MutableSharedFlow<Int> = MutableSharedFlow()

    private var entry: EntryPOJO? = null

    private val commentIds: ArrayList<Int> = ArrayList()
    private var pendingText: String? = ""
    private var action: Action = Action.NONE
    // The stored int is used as an ordinal of CommentsSorting, so reordering that enum changes
    // what saved preferences mean. With nothing stored, index 0 selects the first constant. An
    // out-of-range stored value throws while the view model is being created.
    private var commentsSorting = CommentsSorting.values()[SharedPreferencesHelper.getInstance()
        .getIntPref(SharedPreferencesEnumApp.APP_COMMENTS_SORTING, 0)]

    private val itemsManager: ItemsManager = ItemsManager()
    private val pinnedComments: ArrayList<PinnedComment> = ArrayList()

    private var hasPinnedComment = initialExpanded
    // 0 means no comment was requested.
    private var selectedCommentId = commentId ?: 0

    // Property initializers run in declaration order before this block, and every field above is
    // declared earlier, so load() sees them initialized. A field moved below this block would
    // still hold its default when load() runs. Since entry is always null here, load() runs on
    // every construction.
    init {
        action = Action.values()[actionIndex]
        if (entry == null) load()
    }

    // Authorized premium users get no booster, so the item list is left unchanged for them.
    private fun loadingBooster() {
        if (Auth.getInstance().isAuthorized() && Auth.getInstance().isPremium()) {
            return
        }
        viewModelScope.launch {
            val result = boosterDailyUseCase.execute(BoosterDailyUseCase.Params(configuration.project))
            // Only the handling of the result is inside try. An exception thrown by execute()
            // itself is not caught here and ends the coroutine.
            try {
                when (result) {
                    is Either.Success -> {
                        val booster: Booster = result.value
                        itemsManager.setBooster(booster)
                        // The whole item list is republished after the booster is added, so
                        // observers redraw with it included.
                        adapterItems.o(AdapterItems(itemsManager.items, true))
                    }
                    is Either.Failure -> {
                    }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }

    // Loads the comments of the entry in the background.
    private fun loadingComments() {
        viewModelScope.launch(Dispatchers.c()) {
        }
    }

    private fun loadingEntry() {
        // Saving the hits count runs in its own coroutine. Nothing orders it against the load
        // launched below, and it is skipped when getEntry() gives no entry or no id.
        viewModelScope.launch {
            getEntry()?.id?.let { id ->
                entrySaveHitsCountUseCase.execute(id)
            }
        }
        // Loads the entry itself in the background.
        viewModelScope.launch(Dispatchers.c()) {
        }
    }
}
