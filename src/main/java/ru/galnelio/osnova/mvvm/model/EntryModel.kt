/*
 * Drives a single entry screen: it loads the entry from the local repository or the network, turns
 * the entry and its comments into one adapter list through the inner ItemsManager, and reports
 * results to the view through LiveData events and shared flows. Construction sets the pending
 * Action from actionIndex and calls load(); scroll requests later read that action and
 * selectedCommentId and reset both. User actions such as votes, favorites, reposts, pins, reports,
 * subscriptions, bans and mutes run a use case in viewModelScope, and on success may patch the
 * shared entry object in place and post a rebuilt list. Failures are turned into an
 * OsnovaResultError by one three-step rule (a parsed server body, a fixed network message, or the
 * exception's own message), and that message is posted, falling back to a string resource when it
 * is null.
 */
package ru.galnelio.osnova.mvvm.model

import android.app.Application
import android.os.Bundle
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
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
import ru.galnelio.osnova.common.util.rx.OsnovaSingle
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.sdk.model.CommentOld
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.SubsiteV2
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
import ru.galnelio.osnova.util.helper.SessionHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.AuthorAboutListItem
import ru.galnelio.osnova.view.listitem.CommentHiddenListItem
import ru.galnelio.osnova.view.listitem.CommentListItem
import ru.galnelio.osnova.view.listitem.CommentsAddListItem
import ru.galnelio.osnova.view.listitem.CommentsMoreListItem
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EntryAudioListItem
import ru.galnelio.osnova.view.listitem.EntryBlockListItem
import ru.galnelio.osnova.view.listitem.EntryBottomListItem
import ru.galnelio.osnova.view.listitem.EntryCompleteListItem
import ru.galnelio.osnova.view.listitem.EntryFilledListItem
import ru.galnelio.osnova.view.listitem.EntryMediaListItem
import ru.galnelio.osnova.view.listitem.EntryQuizListItem
import ru.galnelio.osnova.view.listitem.EntryThanksListItem
import ru.galnelio.osnova.view.listitem.EntryTopListItem
import ru.galnelio.osnova.view.listitem.EntryViewsListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.CustomWebView
import ru.galnelio.osnova.view.widget.EntryBottomView
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.AuthorBlockView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.QuizBlockView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import timber.log.Timber
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBlockListItem as ScreenEntryBlockListItem


/**
 * Receives the entry id, the initial scroll request as actionIndex, the comment to reach, and
 * every repository and use case the screen calls. webViewSettings is what loadHtml applies to the
 * web view, saveSeenCommentsCountUseCase is the one entrySaveSeenCommentsCount calls, and tags are
 * sent with every entry vote.
 */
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
    private val configuration: OsnovaConfiguration,
    private val commentVotersUseCase: GetCommentVotersUseCase,
    private val openComments: Boolean,
    private val hashtags: List<String>,
    application: Application,
    private val saveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase,
    valuesBundle: Bundle,
    private val settings: CustomWebView.Settings,
    private val isEditable: Boolean,
    commentsCount: Int,
    private val isRepost: Boolean,
    private val tags: List<String>
) : BaseViewModel() {

    // Scroll request that load() and scrollToAction read. Each value equals the constant's
    // ordinal, so init can turn actionIndex into a constant with values()[actionIndex] and
    // scrollToAction can compare the raw int; for example, 3 maps to SCROLL_TO_NEW_COMMENT both
    // ways.
    enum class Action(val value: (Int)) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4)
    }

    companion object {
        /**
         * Milliseconds that removeCommentFromHighlights waits after dropping an id and before
         * publishing the new count, so the highlight stays for 2.8 seconds.
         */
        const val HIGHLIGHT_REM_DELAY: Long = 2800
    }

    private var startPage: Int = 0

    // Latest copy of the entry for observers; methods that change entry in place publish the same
    // object here afterwards.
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
    // Created without replay or buffer, so emit suspends until every current collector has taken
    // the value, and a value emitted while nothing collects is lost.
    val scrollFlow: MutableSharedFlow<Int> = MutableSharedFlow()
    val messageEvent2: MutableLiveData<LiveDataEvent<String?>> = MutableLiveData()
    val errorEvent: MutableLiveData<LiveDataEvent<String?>> = MutableLiveData()
    val booleanEvent2: MutableLiveData<LiveDataEvent<Boolean>> = MutableLiveData()
    val dialogEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    val dismissEvent: MutableLiveData<LiveDataEvent<Any?>> = MutableLiveData()
    private val commandEvents: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()
    val commentUpdatesFlow: MutableSharedFlow<Pair<Int, Boolean>> = MutableSharedFlow()
    val commentPositionFlow: MutableSharedFlow<Int> = MutableSharedFlow()

  // The one EntryPOJO that votes, favorites, reposts, hits, quizzes and subsite updates mutate
  // directly. It is null until load() or requestEntry fills it, and many methods return early or
  // skip work while it is null.
  var entry: EntryPOJO? = null
    // Ids of newly arrived comments that are tracked for highlighting. Their count is emitted on
    // voteFlow and subtracted from the comment counter to get the seen count, so shrinking this
    // list goes together with recomputing commentsSeenCount.
    val commentIds: MutableList<Int> = ArrayList()
    private var pendingText: String? = ""
    // Pending scroll request from construction; scrollToAction resets it to NONE on every path so
    // the same request does not fire again.
    private var action: Action = Action.NONE

  // Null until setCommentsSorting stores a mode; compared against the new mode to skip a reload
  // during loading.
  private var commentsSorting: CommentsSorting? = null

    // Builds and owns the adapter list; the listeners inside it call back into this model.
    private val itemsManager: ItemsManager = ItemsManager()
    // Cleared and refilled by ItemsManager.buildItems(items); read by getPinnedComment and by the
    // scroll-to-comment listener.
    private val pinnedComments: MutableList<PinnedComment> = ArrayList()

    private var hasPinnedComment = initialExpanded

    // Comment id targeted by the comment scroll actions. 0 means none, and 0 is written back after
    // every scrollToAction call.
    var selectedCommentId: Int = 0

    // Fetches the daily booster for configuration.project unless the user is both authorized and
    // premium. On success the booster is stored in itemsManager and the list is reposted so
    // buildList can append the promo block; a failure leaves the list untouched.
    private fun loadingBooster() {
        if (Auth.getInstance().isAuthorized() && Auth.getInstance().isPremium()) {
            return
        }
        viewModelScope.launch {
            val result = boosterDailyUseCase.execute(BoosterDailyUseCase.Params(configuration.project))
            try {
                when (result) {
                    is Either.Success -> {
                        val booster: Booster = result.value
                        itemsManager.setBooster(booster)
                        adapterItems.postValue(AdapterItems(itemsManager.items, true))
                    }
                    is Either.Failure -> {
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions thrown while storing the booster or posting the list, so they
                // do not escape the coroutine.
                Either.Failure(e)
            }
        }
    }

    // Loads the comments of the entry in the background.
    private fun loadingComments() {
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

    // Records a hit for the current entry in its own coroutine when getEntry() yields an id;
    // nothing is saved while no entry is known.
    private fun loadingEntry() {
        viewModelScope.launch {
            getEntry()?.id?.let { id ->
                entrySaveHitsCountUseCase.execute(id)
            }
        }
        // Loads the entry itself in the background.
        viewModelScope.launch(Dispatchers.IO) {
        }
    }

  private val eventData = MutableLiveData<LiveDataEvent<Any>>()
  private val commentEventData = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
  private val messageEventData = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()
  private val openEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val shareEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val closeEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val itemChangedFlow = MutableSharedFlow<Pair<Int, Boolean>>()

    // Key handed to commentsRepo and CommentLocalUseCase in loadComments, loadComment and
    // voteComment; comment lookups depend on it holding the right value before they run.
    var text: String = ""
  // Position passed to loadComments when the sort order changes, so the list can keep its place.
  private var scrollPosition: Int = 0

  // Switches the comment sort order. imode indexes CommentsSorting.values(), so a value outside
  // the enum range throws. While comments are loading, choosing the mode already set returns
  // without work; any other call stores the mode, saves it and reloads.
  private fun setCommentsSorting(imode: Int) {
    val mode = CommentsSorting.values()[imode]

    when (itemsManager.state) {
      // Only the LOADING state can short-circuit; in every other state even the same mode triggers
      // a fresh load.
      CommentsState.LOADING -> if (mode == commentsSorting) return
      else -> {}
    }

    commentsSorting = mode

    // The ordinal is stored, not the name, so reordering CommentsSorting would change what a saved
    // preference means.
    SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_COMMENTS_SORTING, imode)

    loadComments(scrollPosition)
  }

  // Creates a repost of entryId into subsiteId. On success the counter comes from the response,
  // and isReposted is true only when mineCount is above zero; for example, mineCount 0 after the
  // call leaves it false.
  private fun entryCreateRepost(entryId: Int, subsiteId: Int) = viewModelScope.launch {
    when (
      val either = repostUseCase(
        RepostUseCase.Params(
          entryId = entryId,
          subsiteId = subsiteId,
          action = RepostUseCase.Params.Action.CREATE
        )
      )
    ) {
      is Either.Success -> {
        val repost = either.value
        entry?.counters?.reposts = repost.count
        entry?.isReposted = repost.mineCount > 0
        // Both the item list and entryData are refreshed, so the bottom bars and any entryData
        // observers show the new counters.
        itemsData.postValue(AdapterItems(itemsManager.items, true))
        entry?.let { entryData.postValue(it) }
        val blog = Auth.getInstance().subsite
        // Posts a string resource when the repost landed in the current user's own blog, matched
        // by the Auth subsite name; otherwise it posts the target subsite's name.
        hideEvent.postEvent(if (repost.isRepostCreatedInBlog(blog?.name)) R.string.repost_blog_created else repost.subsiteName)
      }
      is Either.Failure -> {
        // Turns the failure into an OsnovaResultError: a parsed server body for HTTP errors, a
        // fixed message for network errors, or the exception's own message when neither produced
        // one.
        val throwable = either.exception
        var type = "Unknown"
        var apiError: OsnovaResultError? = null
        if (throwable is HttpException) {
          try {
            val response = throwable.response()
            // Gson converter for OsnovaResultError built against API.retrofit. The OkHttp error
            // body can be read only once, so it is converted a single time here.
            val converter = GsonConverterFactory.create()
              .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
            apiError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
            type = "HttpException: ${response?.raw()?.request?.url}"
          } catch (e: Exception) {
            // A body that is not valid error JSON only gets a debug log; apiError stays null and
            // the fallback below fills it.
            Timber.d(e)
          }
        } else if (throwable is IOException) {
          // Network failures such as timeouts get code -1, an empty info list and a fixed message
          // instead of the exception text.
          type = "IOException"
          apiError = OsnovaResultError()
          val osnovaError = OsnovaError()
          osnovaError.code = -1
          osnovaError.info = ArrayList()
          apiError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
          apiError.error = osnovaError
          Timber.e(throwable, "OsnovaDisposable: onError, type: IOException, code: ${apiError.error?.code}, message: ${apiError.message}")
        }
        // Reached for other exception types, for HTTP errors with no error body, and when parsing
        // failed. For example, a Retrofit HttpException for status 500 without a readable body
        // ends here with its own message text.
        if (apiError == null) {
          apiError = OsnovaResultError()
          val osnovaError = OsnovaError()
          osnovaError.code = -1
          osnovaError.info = ArrayList()
          apiError.message = throwable.localizedMessage
          apiError.error = osnovaError
          Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${apiError.error?.code}, message: ${apiError.message}")
        }
        // The message can still be null, for example when localizedMessage is null; then the
        // generic error resource is posted instead.
        errorEvent.postEvent(apiError.message ?: R.string.error_while_request)
      }
    }
  }

  // Removes the repost of entryId from subsiteId. Only the repost counter is taken from the
  // response here; failures are reported on errorEvent the same way as when creating a repost.
  private fun entryRemoveRepost(entryId: Int, subsiteId: Int) = viewModelScope.launch {
    when (
      val either = repostUseCase(
        RepostUseCase.Params(
          entryId = entryId,
          subsiteId = subsiteId,
          action = RepostUseCase.Params.Action.REMOVE
        )
      )
    ) {
      is Either.Success -> {
        val repost = either.value
        entry?.counters?.reposts = repost.count
        itemsData.postValue(AdapterItems(itemsManager.items, true))
        entry?.let { entryData.postValue(it) }
        val blog = Auth.getInstance().subsite
        // Resource message when the repost was removed from the current user's own blog; otherwise
        // the name of the subsite it was removed from.
        dismissEvent.postEvent(if (repost.isRepostRemovedFromBlog(blog?.name)) R.string.repost_blog_removed else repost.subsiteName)
      }
      is Either.Failure -> {
        val throwable = either.exception
        var type = "Unknown"
        var apiError: OsnovaResultError? = null
        // The HTTP branch names the request URL as the log type only after the body converted; if
        // conversion throws, the fallback log still says Unknown.
        if (throwable is HttpException) {
          try {
            val response = throwable.response()
            val converter = GsonConverterFactory.create()
              .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
            apiError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
            type = "HttpException: ${response?.raw()?.request?.url}"
          } catch (e: Exception) {
            Timber.d(e)
          }
        } else if (throwable is IOException) {
          type = "IOException"
          apiError = OsnovaResultError()
          val osnovaError = OsnovaError()
          osnovaError.code = -1
          osnovaError.info = ArrayList()
          apiError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
          apiError.error = osnovaError
          Timber.e(throwable, "OsnovaDisposable: onError, type: IOException, code: ${apiError.error?.code}, message: ${apiError.message}")
        }
        // Fallback for any failure that did not produce an error above, built from the exception's
        // localized message with code -1.
        if (apiError == null) {
          apiError = OsnovaResultError()
          val osnovaError = OsnovaError()
          osnovaError.code = -1
          osnovaError.info = ArrayList()
          apiError.message = throwable.localizedMessage
          apiError.error = osnovaError
          Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${apiError.error?.code}, message: ${apiError.message}")
        }
        errorEvent.postEvent(apiError.message ?: R.string.error_while_request)
      }
    }
  }

  // Reports to the server how many comments of the entry the user has now seen, using the current
  // comment counter. Returns at once when either the id or the counter is missing.
  private fun entrySaveSeenCommentsCount() {
    val entryId = entry?.id ?: return
    val commentsCount = entry?.counters?.comments ?: return

    viewModelScope.launch {
      val either = saveSeenCommentsCountUseCase(
        EntrySaveSeenCommentsCountUseCase.Params(
          entryId = entryId,
          commentsCount = commentsCount
        )
      )
      // Errors while applying the result are swallowed
      try {
        when (either) {
          is Either.Success -> {
            // The stored seen count is replaced by what the server returned, not by the count that
            // was sent.
            entry?.commentsSeenCount = either.value
          }
          is Either.Failure -> {
            // Do nothing
          }
        }
      } catch (e: Exception) {
        Either.Failure(e)
      }
    }
  }

    // State of the comment section that buildList turns into rows. LOADING shows five shimmer rows
    // when no comment rows exist yet, ERROR shows a retry row, the two access errors share one
    // message, and too many requests has its own message.
    private enum class CommentsState {
        NORMAL,
        LOADING,
        ERROR,
        ERROR_NOT_AUTHORIZED,
        ERROR_HAVE_NOT_ACCESS,
        ERROR_TOO_MANY_REQUESTS,
    }
    val dataEvent = MutableLiveData<LiveDataEvent<Any>>()
    private var currentComment = 0

    // Comment id waiting to be scrolled to by scrollToPendingComment. 0 means nothing is pending,
    // and 0 is written back after each attempt.
    var commentPosition = 0

    private lateinit var commentsOrder: CommentsSorting

    // Turns thread notifications for the current entry on or off. Returns without a request while
    // entry is null.
    private fun subscribeThread(value: Boolean) {
        val data = entry ?: return
        val id = data.id
        viewModelScope.launch {
            val uc = entrySubscribeThreadUseCase
            val either = uc.execute(
                EntrySubscribeThreadUseCase.Params(
                    id,
                    value
                )
            )
            if (either is Either.Success) {
                // Change local data
                val result = either.value as Boolean
                // The flag takes the server's answer, cast to Boolean, rather than the requested
                // value.
                entry?.isThreadSubscribed = result
                // Rebuild list
                itemsEvent.value = AdapterItems(
                    itemsManager.items,
                    true
                )
            } else if (either is Either.Failure) {
                // Builds the message with resultErrorOf and posts it, with the generic error
                // resource when the message is null.
                val resultError = resultErrorOf(either.exception)
                messageEvent.postEvent(
                    resultError.message ?: R.string.error_while_request
                )
                // Revert data
                entry?.isThreadSubscribed = !value
                // Invalidate items
                itemsEvent.value = AdapterItems(
                    itemsManager.items,
                    true
                )
            }
        }
    }

    // Reloads comments from the repository on an IO thread, then posts the list on the main thread
    // with position so the view can restore its place.
    private fun loadComments(position: Int) {
        addDisposable(Single.just(true)
            .flatMap {
                // Load comments
                val list = commentsRepo.getComments(text)
                // Find the root comment of the current comment
                var idx = -1
                // Walks the flat list in order and remembers the last root seen. When it meets the
                // reply whose id equals currentCommentIndex, putOrDeleteFlag(root, false) runs for
                // that root and the walk stops. For example, with roots 10 and 20, replies 11 and
                // 21, and currentCommentIndex 21, the root is 20.
                for (comment in list) {
                    if (comment.level == 0) {
                        idx = comment.id
                    } else if (comment.id == currentCommentIndex) {
                        if (idx != -1) {
                            itemsManager.putOrDeleteFlag(idx, false)
                        }
                        break
                    }
                }
                // setComments runs on the IO thread, before onData posts the list.
                itemsManager.setComments(list)
                Single.just(true)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : OsnovaSingle<Boolean>() {
                override fun onData(data: Boolean) {
                    itemsEvent.value = AdapterItems(itemsManager.items, true, position = position)
                }
            }))
    }

    private fun loadHtml(html: String) {
        // Load HTML
        itemsManager.webViewItem.getViewHolder()?.apply {
            setListeners(webViewSettings)
            load("https://" + configuration.host, html)
        }
    }

    // Fetches the entry's subsite and copies its plus status, subscription, new-post subscription
    // and rating into entry.subsite, then rebuilds the rows. A failure leaves the entry unchanged.
    private fun loadSubsite(id: Int) = viewModelScope.launch {
        val either = subsiteUseCase.execute(id)
        try {
            when (either) {
                is Either.Success -> {
                    val subsite = either.value as SubsiteV2
                    // Update the entry's subsite data
                    this@EntryModel.entry?.subsite?.apply {
                        isPlus = subsite.isPlus
                        isSubscribed = subsite.isSubscribed
                        subscribedToNewPosts = subsite.isSubscribedToNewPosts
                        ratingSubsite = subsite.rating
                    }
                    // buildItems() regenerates the entry rows from the patched entry; comment rows
                    // are not touched by it.
                    itemsManager.buildItems()
                    itemsEvent.value = AdapterItems(itemsManager.items, true)
                }
                is Either.Failure -> {
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    // Subscribes to or unsubscribes from a subsite. On success isSubscribed is set to the
    // requested value rather than read from the response.
    private fun subscribeSubsite(id: Int, name: String, subscribe: Boolean) = viewModelScope.launch {
        val either = subsiteSubscribeUseCase.execute(
            SubsiteSubscribeUseCase.Params(
                id,
                name,
                subscribe
            )
        )
        when (either) {
            is Either.Success -> {
                // Update the entry's subsite data
                this@EntryModel.entry?.subsite?.apply {
                    isSubscribed = subscribe
                }
                itemsManager.buildItems()
                itemsEvent.value = AdapterItems(itemsManager.items, true)
            }
            is Either.Failure -> {
                // resultErrorOf supplies the message; null falls back to the generic error
                // resource.
                val resultError = resultErrorOf(either.exception)
                messageEvent.postEvent(resultError.message ?: R.string.error_while_request)
            }
        }
    }

    // Builds the error of a failed request; for HTTP errors the server's error body is parsed
    private fun resultErrorOf(throwable: Throwable): OsnovaResultError {
        // type only feeds the fallback's log line; for HTTP errors it names the request URL.
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        if (throwable is HttpException) {
            try {
                val response = throwable.response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, emptyArray<Annotation>(), API.retrofit)
                        as Converter<ResponseBody, *>
                // Null when the response has no error body; a conversion exception is caught below
                // and also leaves the result null.
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                type = "HttpException: " + response?.raw()?.request?.url
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (throwable is IOException) {
            // Network failures never use the exception text; they get code -1 and a fixed message.
            type = "IOException"
            val ioError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            ioError.error = osnovaError
            Timber.e(
                throwable,
                "OsnovaDisposable: onError, type: " + "IOException" + ", code: " + ioError.error?.code +
                    ", message: " + ioError.message
            )
            resultError = ioError
        }
        // Any other exception, or an HTTP error whose body was missing or unreadable, gets code -1
        // and the exception's localized message, which may itself be null.
        if (resultError == null) {
            val unknownError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            unknownError.message = throwable.localizedMessage
            unknownError.error = osnovaError
            Timber.e(
                throwable,
                "OsnovaDisposable: onError, type: " + type + ", code: " + unknownError.error?.code +
                    ", message: " + unknownError.message
            )
            resultError = unknownError
        }
        // Never null, because one of the branches above always assigns a value.
        return resultError
    }

    fun getToastEvents(): MutableLiveData<LiveDataEvent<String>> {
        return toastEvents
    }
    fun getCommentsCountEvents(): MutableLiveData<LiveDataEvent<Int>> {
        return commentsCount
    }

    private val highlightFlow = MutableSharedFlow<Int>()

    // Key built from the entry id; for example, entryId 42 gives content-hits-mobile-42.
    val contentHitsKey: String
        get() = "content-hits-mobile-$entryId"

    // For entryId 42 this is api:comments-42.
    val commentsApiKey: String
        get() = "api:comments-$entryId"

    // Bans userId in subsiteId for banTime, with a reason and an action string. On success banTime
    // itself is posted on highlightEvent; on failure an error message is posted.
    fun banInSubsite(
        subsiteId: Int,
        userId: Int,
        banTime: Int,
        reason: String,
        action: String
    ) = viewModelScope.launch {
        when(
            val result = banInSubsiteUseCase(
                BanInSubsiteUseCase.Params(
                    subsiteId,
                    userId,
                    banTime,
                    reason,
                    action
                )
            )
        ) {
            is Either.Success -> {
                highlightEvent.postEvent(banTime)
            }
            is Either.Failure -> {
                val error = result.exception
                // Error type used in the log when no server error could be read
                var type = "Unknown"
                // The when expression yields the parsed server error for HTTP, the fixed network
                // error for IO, or null. Null then falls through to the run block, which uses the
                // exception's message.
                val errorMessage = when (error) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOfNulls<Annotation>(0),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>

                            val errorBody = response?.errorBody()
                            // A response without an error body yields null here, so the fallback
                            // below applies.
                            osnovaError = if (errorBody != null) {
                                converter.convert(errorBody) as OsnovaResultError
                            } else {
                                null
                            }
                            // type is set only after conversion succeeded; if conversion throws,
                            // the fallback's log says Unknown.
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                        osnovaError
                    }
                    is IOException -> {
                        type = "IOException"
                        val osnovaError = OsnovaResultError()

                        val e = OsnovaError()
                        e.code = -1
                        e.info = ArrayList()

                        // Fixed network error text shown instead of the exception message; code -1
                        // marks a locally built error.
                        osnovaError.message = "Ошибка при получении данных"
                        osnovaError.error = e

                        Timber.e(
                            result.exception,
                            "OsnovaDisposable: onError, type: IOException, code: ${osnovaError.error?.code}, message: ${osnovaError.message}"
                        )

                        osnovaError
                    }
                    else -> null
                } ?: run {
                    // Fallback for other exceptions and for HTTP errors whose body was missing or
                    // unreadable.
                    val osnovaError = OsnovaResultError()

                    val e = OsnovaError()
                    e.code = -1
                    e.info = ArrayList()

                    osnovaError.message = error.localizedMessage
                    osnovaError.error = e

                    Timber.e(
                        error,
                        "OsnovaDisposable: onError, type: $type, code: ${osnovaError.error?.code}, message: ${osnovaError.message}"
                    )

                    osnovaError
                }

                // Holds a String when the server or the exception gave a message, otherwise the
                // Int resource id of the generic error.
                val intError = errorMessage.message ?: R.string.error_while_request
                messageEvent.postEvent(intError)
            }
        }
    }

    // Looks up a comment through CommentLocalUseCase with the text key. onResult runs only when
    // the comment is found; otherwise a not-found message is posted and the callback never runs.
    fun loadComment(commentId: Int, onResult: (CommentPOJO) -> Unit) =
        viewModelScope.launch {
            when (val result = commentLocalUseCase(CommentLocalUseCase.Params(commentId, text))) {
                is Either.Success -> {
                    onResult(result.data)
                }
                is Either.Failure -> {
                    messageEvent.postEvent(R.string.message_comment_not_found)
                }
            }
        }

    // Adds the hashtag to the muted keywords, passing true as the second parameter. Success posts
    // a confirmation message.
    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> {
                messageEvent.postEvent(R.string.message_hashtag_ignored)
            }
            is Either.Failure -> {
                val error = result.exception
                // Error type used in the log when no server error could be read
                var type = "Unknown"
                val errorMessage = when (error) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOfNulls<Annotation>(0),
                                    API.retrofit
                                ) as Converter<ResponseBody, *>

                            val errorBody = response?.errorBody()
                            osnovaError = if (errorBody != null) {
                                converter.convert(errorBody) as OsnovaResultError
                            } else {
                                null
                            }
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                        osnovaError
                    }
                    is IOException -> {
                        type = "IOException"
                        val osnovaError = OsnovaResultError()

                        val e = OsnovaError()
                        e.code = -1
                        e.info = ArrayList()

                        osnovaError.message = "Ошибка при получении данных"
                        osnovaError.error = e

                        Timber.e(
                            result.exception,
                            "OsnovaDisposable: onError, type: IOException, code: ${osnovaError.error?.code}, message: ${osnovaError.message}"
                        )

                        osnovaError
                    }
                    else -> null
                } ?: run {
                    val osnovaError = OsnovaResultError()

                    val e = OsnovaError()
                    e.code = -1
                    e.info = ArrayList()

                    osnovaError.message = error.localizedMessage
                    osnovaError.error = e

                    Timber.e(
                        error,
                        "OsnovaDisposable: onError, type: $type, code: ${osnovaError.error?.code}, message: ${osnovaError.message}"
                    )

                    osnovaError
                }

                // Same fallback as banInSubsite: a null message becomes the generic error
                // resource.
                val intError = errorMessage.message ?: R.string.error_while_request
                messageEvent.postEvent(intError)
            }
        }
    }

    // Переменные для событий
    val errorMessageEvent = MutableLiveData<LiveDataEvent<Any>>()

    private val indexFlow = MutableSharedFlow<Int?>(0)

    // Sets a comment's favorite state through FaveUseCase. Success changes no local data and posts
    // nothing. Failure hands the message to onError, which can receive null because no resource
    // fallback is applied here.
    fun commentChangeFavoriteState(commentId: Int, isFavorite: Boolean, onError: (String?) -> Unit): Job {
        return viewModelScope.launch {
            val result = faveUseCase.execute(FaveUseCase.Params(FaveType.COMMENT, commentId, isFavorite, "comment"))
            try {
                when (result) {
                    is Either.Success -> Unit
                    is Either.Failure -> {
                        val throwable = result.exception
                        var type = "Unknown"
                        var resultError: OsnovaResultError? = null
                        if (throwable is HttpException) {
                            try {
                                val response = throwable.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit)
                                        as Converter<ResponseBody, *>
                                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                type = "HttpException: ${response?.raw()?.request?.url}"
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            type = "IOException"
                            resultError = OsnovaResultError().apply {
                                val osnovaError = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                                message = "Ошибка при получении данных"
                                error = osnovaError
                            }
                            Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}")
                        }
                        if (resultError == null) {
                            resultError = OsnovaResultError().apply {
                                val osnovaError = OsnovaError().apply {
                                    code = -1
                                    info = ArrayList()
                                }
                                message = throwable.localizedMessage
                                error = osnovaError
                            }
                            Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}")
                        }
                        // The caller decides how to show the error; this method posts no LiveData.
                        onError(resultError.message)
                    }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }

    // True only when the state LiveData holds a pair whose first value is NORMAL; false while no
    // state has been posted.
    fun isStateNormal(): Boolean {
        return stateLiveData.value?.first == BaseViewModel.State.NORMAL
    }

    // Pins or unpins a comment. On success the comments are read back from the repository for the
    // entry's comment key and the list is rebuilt, so the pinned order comes from stored data.
    // Failures go to errorMessageEvent.
    fun commentPin(commentId: Int, isPinned: Boolean): Job {
        return viewModelScope.launch {
            when (val result = commentPinUseCase.execute(CommentPinUseCase.Params(commentId, isPinned))) {
                is Either.Success -> {
                    val comments = commentsRepo.getComments(getCommentsEntryId())
                    val list = withContext(Dispatchers.IO) { comments.toList() }
                    itemsManager.setComments(list)
                    // Set directly, since viewModelScope.launch without a dispatcher runs on the
                    // main thread.
                    adapterItemsLiveData.value = AdapterItems(itemsManager.items, true)
                }
                is Either.Failure -> {
                    val throwable = result.exception
                    var type = "Unknown"
                    var resultError: OsnovaResultError? = null
                    if (throwable is HttpException) {
                        try {
                            val response = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit)
                                    as Converter<ResponseBody, *>
                            resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                    } else if (throwable is IOException) {
                        type = "IOException"
                        resultError = OsnovaResultError().apply {
                            val osnovaError = OsnovaError().apply {
                                code = -1
                                info = ArrayList()
                            }
                            message = "Ошибка при получении данных"
                            error = osnovaError
                        }
                        Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}")
                    }
                    if (resultError == null) {
                        resultError = OsnovaResultError().apply {
                            val osnovaError = OsnovaError().apply {
                                code = -1
                                info = ArrayList()
                            }
                            message = throwable.localizedMessage
                            error = osnovaError
                        }
                        Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}")
                    }
                    errorMessageEvent.postEvent(resultError.message ?: R.string.error_while_request)
                }
            }
        }
    }

    // Shows placeholders, then uses the cached entry when allowed or requests the entry from the
    // network.
    fun load() {
        viewModelScope.launch(Dispatchers.Main) {
            // The comments loader is shown when the screen has to scroll to the comments
            val scrollToComments = action == Action.SCROLL_TO_COMMENT && commentId != null ||
                    (action == Action.SCROLL_TO_COMMENTS || action == Action.SCROLL_TO_NEW_COMMENT) && commentId == null
            // && binds tighter than ||. Comment placeholders therefore show for SCROLL_TO_COMMENT
            // with a commentId, or for SCROLL_TO_COMMENTS or SCROLL_TO_NEW_COMMENT without one.
            // For example, SCROLL_TO_COMMENTS with commentId 55 shows the entry placeholder
            // instead.
            itemsManager.setEntryLoading(!scrollToComments)
            itemsManager.setCommentsLoading(scrollToComments)
            adapterItemsLiveData.value = AdapterItems(itemsManager.items, true, true)
            // Any exception while reading the cache falls back to a network request.
            runCatching {
                val entries = entriesRepo.getEntries(entryId, entryKey.toString())
                val pojo = withContext(Dispatchers.IO) { entries.firstOrNull() }
                // The cache is used only when a row exists, useCache is set and forceUpdate is
                // not; otherwise the network result is requested.
                if (pojo != null && useCache && !forceUpdate) {
                    entry = pojo
                    entry?.let { entryData.value = it }
                    onEntryLoaded()
                } else {
                    requestEntry(entryId)
                }
            }.onFailure {
                requestEntry(entryId)
            }
        }
    }

    // Marks the comment removed or restored in the local repository only; no use case runs and no
    // list rebuild happens here.
    fun commentRemove(commentId: Int, isRemoved: Boolean): Job {
        return viewModelScope.launch {
            commentsRepo.remove(commentId, isRemoved)
        }
    }

    val actionEvent = MutableLiveData<LiveDataEvent<Any>>()
    val commentActionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    val positionFlow = MutableSharedFlow<Int>()
    val urlEvent = MutableLiveData<LiveDataEvent<String>>()
    val countFlow = MutableSharedFlow<Int>()

    // Reports a comment with the given reason type; both outcomes end as a messageEvent.
    fun reportComment(commentId: Int, reportType: Int) = viewModelScope.launch {
        when (val result = commentReportUseCase.execute(
            CommentReportUseCase.Params(commentId, reportType)
        )) {
            is Either.Success -> {
                messageEvent.postEvent(R.string.message_spam_notify_success)
            }
            is Either.Failure -> {
                // getErrorMessage parses and logs the failure; a null message becomes the generic
                // error resource.
                messageEvent.postEvent(result.exception.getErrorMessage() ?: R.string.error_while_request)
            }
        }
    }

    // Votes on a comment. onFinish receives the new likes before the comments are refetched and
    // the list is rebuilt. On failure onError gets the parsed message, which may be null.
    fun voteComment(
        commentId: Int,
        sign: Int,
        isSwipeAction: Boolean,
        onFinish: (LikesOld) -> Unit,
        onError: (String?) -> Unit,
    ) = viewModelScope.launch {
        when (val result = commentVoteUseCase.execute(
            CommentVoteUseCase.Params(commentId, sign, isSwipeAction)
        )) {
            is Either.Success -> {
                onFinish(result.value)
                val comments = commentsRepo.fetchComments(text)
                val commentsList = withContext(Dispatchers.IO) { comments }
                // Rebuilds the comment rows from the refetched list, so the rows reflect the
                // stored vote.
                itemsManager.buildItems(commentsList)
                itemsLiveData.value = AdapterItems(
                    items = itemsManager.items(),
                    isForceUpdate = true
                )
            }
            is Either.Failure -> {
                onError(result.exception.getErrorMessage())
            }
        }
    }

    fun loadCommentVoters(commentPOJO: CommentPOJO) = viewModelScope.launch {
        commentPOJO.commentVoters()
    }

    // Asks whether the user is an adult and, when confirmed, stores the approval, sets the Auth
    // subsite's adult flag and posts a progress event.
    fun approveAge() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // A null answer counts as false. Both calls run on the IO dispatcher while the
                // rest stays on Main, and any exception, including one from markAdultApproved, is
                // posted as a message.
                val result = withContext(Dispatchers.IO) { isAdult() } ?: false
                // Nothing is stored or reported unless the user is confirmed adult
                if (result) {
                    withContext(Dispatchers.IO) { markAdultApproved() }
                    Auth.instance.subsite?.isAdult = true
                    progressEvent.postEvent(result)
                }
            }.onFailure {
                messageEvent.postEvent(it.getErrorMessage() ?: R.string.error_while_request)
            }
        }
    }

    // Parses the API error body or describes a network failure, logs it and returns its message
    private fun Throwable.getErrorMessage(): String? {
        // Same three-step rule as resultErrorOf, but only the message string is returned, so each
        // caller chooses its own fallback.
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        if (this is HttpException) {
            try {
                val response = response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                    as Converter<ResponseBody, *>
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                type = "HttpException: ${response?.raw()?.request?.url}"
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (this is IOException) {
            type = "IOException"
            val result = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            result.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            result.error = osnovaError
            Timber.e(
                this,
                "OsnovaDisposable: onError, type: IOException, code: ${result.error?.code}, message: ${result.message}"
            )
            resultError = result
        }
        // Reached when no branch above produced an error, for example for an IllegalStateException
        // or an HTTP error body that failed to parse.
        if (resultError == null) {
            val result = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            result.message = localizedMessage
            result.error = osnovaError
            Timber.e(
                this,
                "OsnovaDisposable: onError, type: $type, code: ${result.error?.code}, message: ${result.message}"
            )
            resultError = result
        }
        // Null when the server error had no message or the exception had no localized message.
        return resultError.message
    }
    private val commentCountFlow = MutableSharedFlow<Int>()

    // Destroys the web view holder of the shared WebViewListItem when one exists; pauseViewHolder
    // and resumeWebView act on the same holder.
    fun destroyViewHolder() {
        itemsManager.webViewItem.run {
            viewHolder?.destroy()
        }
    }

    /**
     * Runs on Dispatchers.Main, and any failure is only logged, so callers get no error.
     */
    fun onClearNewComments() = viewModelScope.launch(Dispatchers.Main) {
        try {
            commentIds.clear()
            // Emits a count of 0 after the ids are cleared.
            voteFlow.emit(commentIds.size)
            // With the list empty, this is the whole counter: 37 comments give 37 seen, and a
            // missing counter gives 0.
            val count = (entry?.counters?.comments ?: 0) - commentIds.size
            entry?.commentsSeenCount?.count = count
            entry?.let {
                entryData.postValue(it)
            }
            refreshItems()
        } catch (t: Throwable) {
            Timber.e(t)
        }
    }

    // Favorites or unfavorites the entry itself. On failure the entry and the list are still
    // reposted, so observers redraw from the unchanged entry.
    fun entryChangeFavoriteState(id: Int, favorite: Boolean) = viewModelScope.launch {
        when (val result = faveUseCase.execute(
            FaveUseCase.Params(FaveType.ENTRY, id, favorite, "article")
        )) {
            is Either.Success -> {
                result.value
                // Set to the requested value, not read from the response.
                entry?.isFavorite = favorite
                adapterItems.postValue(AdapterItems(itemsManager.items, true))
                entry?.let {
                    entryData.postValue(it)
                }
            }
            is Either.Failure -> {
                val exception = result.exception
                var type = "Unknown"
                // The when expression returns an error or null; the elvis operator applies the
                // fallback built from the exception's message.
                val errorMessage = when (exception) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        try {
                            val response = exception.response()
                            val converter = GsonConverterFactory.create().responseBodyConverter(
                                OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit) as Converter<ResponseBody, *>
                            osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: ${response?.raw()?.request?.url}"
                        } catch (e: java.lang.Exception) {
                            Timber.d(e)
                        }
                        osnovaError
                    }
                    is IOException -> {
                        type = "IOException"
                        val r = OsnovaResultError()
                        val e = OsnovaError()
                        e.code = -1
                        e.info = mutableListOf()
                        r.error = e
                        r.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                        Timber.e(exception, "OsnovaDisposable: onError, type: IOException, code: ${r.error?.code}, message: ${r.message}")
                        r
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    val e = OsnovaError()
                    e.code = -1
                    e.info = mutableListOf()
                    this.error = e
                    message = exception.localizedMessage
                    Timber.e(exception, "OsnovaDisposable: onError, type: $type, code: ${error?.code}, message: $message")
                }

                // errorEvent takes the message or, if it is null, the generic error resource.
                errorEvent.postEvent(errorMessage.message ?: R.string.error_while_request)

                entry?.let {
                    entryData.postValue(it)
                }
                adapterItems.postValue(AdapterItems(itemsManager.items, true))
            }
        }
    }

    // Sends the hit count for entryId. On success it stores hits in the entry and republishes it;
    // failures change nothing.
    fun entryChangeHitsCount(entryId: Int, hits: Int) = viewModelScope.launch {
        val result = entryHitsUseCase.execute(EntryHitsUseCase.Params(entryId, hits))
        try {
            when (result) {
                is Either.Success -> {
                    result.value
                    entry?.hits = hits
                    adapterItems.postValue(AdapterItems(itemsManager.items, true))
                    entry?.let {
                        entryData.postValue(it)
                    }
                }
                is Either.Failure -> {
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    // Handles an incoming comment on the Default dispatcher, off the main thread.
    fun onNewComment(comment: CommentOld) = viewModelScope.launch(Dispatchers.Default) {
        newCommentTask(comment)
    }

    // Pauses the shared web view holder; resumeWebView resumes it.
    fun pauseViewHolder() {
        itemsManager.webViewItem.run {
            viewHolder?.pause()
        }
    }

    // Scrolls for an Action value. SCROLL_TO_COMMENTS targets the comments header row, stored
    // under key -4, and runs even during loading; the comment actions give up while comments load.
    // An index of 0 is taken as not found, so nothing scrolls. Every path resets the action and
    // selectedCommentId.
    fun scrollToAction(action: Int) {
        if (action == Action.SCROLL_TO_COMMENTS.value) {
            // -4 is the key buildList uses for the position of the comments header.
            val newIndex = itemsManager.indexOf(-4)
            if (newIndex != 0) {
                scrollEvent.postEvent(newIndex)
            }
        } else {
            // While loading, the comment rows do not exist yet, so the request is dropped rather
            // than kept.
            if (itemsManager.state == CommentsState.LOADING) {
                this.action = Action.NONE
                selectedCommentId = 0
                return
            }

            if (action == Action.SCROLL_TO_COMMENT.value) {
                // All three comment actions look up selectedCommentId the same way; for example,
                // selectedCommentId 812 found at row 15 posts 15.
                val newIndex = itemsManager.indexOf(selectedCommentId)
                if (newIndex != 0) {
                    scrollEvent.postEvent(newIndex)
                }
            } else if (action == Action.SCROLL_TO_NEW_COMMENT.value) {
                val newIndex = itemsManager.indexOf(selectedCommentId)
                if (newIndex != 0) {
                    scrollEvent.postEvent(newIndex)
                }
            } else if (action == Action.SCROLL_TO_CREATED_COMMENT.value) {
                val newIndex = itemsManager.indexOf(selectedCommentId)
                if (newIndex != 0) {
                    scrollEvent.postEvent(newIndex)
                }
            } else if (action == Action.NONE.value) {
                // nothing to scroll to
            }
        }

        // Reached after every branch except the loading exit, which resets the same two fields
        // itself.
        this.action = Action.NONE
        selectedCommentId = 0
    }


    // Reports the entry for reasonId; success and failure both end as a messageEvent.
    fun entryReport(id: Int, reasonId: Int) = viewModelScope.launch {
        when (val result = entryReportUseCase.execute(EntryReportUseCase.Params(id, reasonId))) {
            // --- handle success ---
            is Either.Success -> messageEvent.postEvent(R.string.message_spam_notify_success)

            // --- handle Any failure ---
            is Either.Failure -> {
                val throwable = result.exception
                val data = messageEvent
                var type = "Unknown"
                var errorResult: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        // parse the API error body, if any
                        val response = throwable.response()
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                                as Converter<ResponseBody, *>
                        errorResult = response?.errorBody()?.let { body ->
                            converter.convert(body) as OsnovaResultError
                        }
                        type = "HttpException: ${response?.raw()?.request?.url}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                    ioError.error = osnovaError
                    errorResult = ioError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}"
                    )
                }
                if (errorResult == null) {
                    val fallbackError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    fallbackError.message = throwable.localizedMessage
                    fallbackError.error = osnovaError
                    errorResult = fallbackError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}"
                    )
                }
                data.postEvent(errorResult.message ?: R.string.error_while_request)
            }
        }
    }

    // subscribed true removes the repost from subsiteId; false creates one there.
    fun toggleSubscription(id: Int, subsiteId: Int, subscribed: Boolean) {
        if (subscribed) removeRepost(id, subsiteId) else createRepost(id, subsiteId)
    }

    fun refreshCommentsList(
        reload: Boolean,
        seenCommentId: Int
    ) = viewModelScope.launch(Dispatchers.IO) {
    }

    // Asks which subsites the entry can be reposted to. When the answer names a subsite, the
    // repost there is toggled using the flag in the pair. Otherwise the entry id is emitted on
    // scrollFlow, which suspends until a collector takes it.
    fun entryRepostClick(id: Int) = viewModelScope.launch {
        when (val result = repostSubsitesUseCase.execute(id)) {
            is Either.Success -> {
                val pair = result.value
                if (pair.first != null) {
                    // pair.second is passed as subscribed, so true removes the repost and false
                    // creates one.
                    toggleSubscription(id, pair.first as Int, pair.second)
                } else {
                    scrollFlow.emit(id)
                }
            }
            // --- handle exceptions
            is Either.Failure -> {
                val throwable = result.exception
                val data = messageEvent
                var type = "Unknown"
                var errorResult: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        // parse the API error body, if any
                        val response = throwable.response()
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                                as Converter<ResponseBody, *>
                        errorResult = response?.errorBody()?.let { body ->
                            converter.convert(body) as OsnovaResultError
                        }
                        type = "HttpException: ${response?.raw()?.request?.url}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                    ioError.error = osnovaError
                    errorResult = ioError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}"
                    )
                }
                if (errorResult == null) {
                    val fallbackError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    fallbackError.message = throwable.localizedMessage
                    fallbackError.error = osnovaError
                    errorResult = fallbackError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}"
                    )
                }
                data.postEvent(errorResult.message ?: R.string.error_while_request)
            }
        }
    }

    // Stops highlighting one new comment after a delay and recomputes the seen count.
    fun removeCommentFromHighlights(commentId: Int) =
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // Ids that are not tracked skip the wait entirely. For example, with 40 comments
                // and tracked ids 5, 6 and 7, removing 6 emits 2 after the delay and sets the seen
                // count to 38.
                if (commentIds.contains(commentId)) {
                    commentIds.remove(commentId)
                    // The coroutine suspends for HIGHLIGHT_REM_DELAY. The id is already gone from
                    // commentIds during the wait, so a second call for the same id does nothing.
                    delay(HIGHLIGHT_REM_DELAY)
                    voteFlow.emit(commentIds.size)
                    val seenCount = (entry?.counters?.comments ?: 0) - commentIds.size
                    entry?.commentsSeenCount?.count = seenCount
                    adapterItems.postValue(AdapterItems(
                        itemsManager.items,
                        true,
                        false
                    ))
                    entry?.let { e ->
                        entryData.postValue(e)
                    }
                }
                // reset index
                if (currentCommentIndex == commentId) {
                    // Runs whether or not the id was tracked, so the current comment is cleared
                    // either way.
                    currentCommentIndex = 0
                }
            }.onFailure { Timber.e(it) }
        }

    // Receives the row where a comment's branch starts, from scrollToBranchStart.
    val anchorFlow = MutableSharedFlow<Int>()

    // True when the network entry is partial or has no content; only requestEntry sets it.
    private var isPartialEntry = false

    // Fetches the entry from the network. Success replaces entry, publishes it and calls
    // loadEntry; failure sets the screen state to ERROR together with the error code.
    private suspend fun requestEntry(id: Int) {
        when (val either = entryUseCase.execute(id)) {
            is Either.Success -> {
                val pojo = either.value
                entry = pojo
                // A null content counts as partial even when the isPartial flag is false.
                isPartialEntry = pojo.isPartial || pojo.content == null
                entry?.let { entryData.value = it }
                loadEntry()
            }
            is Either.Failure -> {
                val throwable = either.exception
                val state = BaseViewModel.State.ERROR
                var type = "Unknown"
                var resultError: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        val response = throwable.response()
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(
                                OsnovaResultError::class.java,
                                arrayOf<Annotation>(),
                                API.retrofit,
                            ) as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    ioError.message = "Ошибка при получении данных"
                    ioError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}",
                    )
                    resultError = ioError
                }
                // Any other failure, or an error body that could not be read, gets a generic error
                if (resultError == null) {
                    val fallbackError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    fallbackError.message = throwable.localizedMessage
                    fallbackError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}",
                    )
                    resultError = fallbackError
                }
                // The code is the server's error code when the body was parsed, otherwise -1 from
                // a locally built error; for example, a timeout yields (ERROR, -1).
                stateEvent.value = Pair(state, resultError.error?.code)
            }
        }
    }

    fun resumeWebView() {
        itemsManager.webViewItem.viewHolder?.resume()
    }

    // Unpublishes an entry with a reason in subsiteId; only a message is posted, and the local
    // entry is not changed.
    fun unpublishEntry(entryId: Int, reason: String, subsiteId: Int): Job = viewModelScope.launch {
        when (val either = entryUnpublishUseCase.execute(
            EntryUnpublishUseCase.Params(entryId, reason, subsiteId)
        )) {
            is Either.Success -> {
                messageEvent.postEvent(R.string.message_success_unpublish)
            }
            is Either.Failure -> {
                val throwable = either.exception
                var type = "Unknown"
                var resultError: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        val response = throwable.response()
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(
                                OsnovaResultError::class.java,
                                arrayOf<Annotation>(),
                                API.retrofit,
                            ) as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    ioError.message = "Ошибка при получении данных"
                    ioError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}",
                    )
                    resultError = ioError
                }
                // Any other failure, or an error body that could not be read, gets a generic error
                if (resultError == null) {
                    val fallbackError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    fallbackError.message = throwable.localizedMessage
                    fallbackError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}",
                    )
                    resultError = fallbackError
                }
                val message: Any? = resultError.message
                messageEvent.postEvent(message ?: R.string.error_while_request)
            }
        }
    }

    // Emits the row of the comment's parent on anchorFlow; a position of 0 counts as not found,
    // and then nothing is emitted.
    fun scrollToBranchStart(comment: Int): Job = viewModelScope.launch {
        itemsManager.positionOfParent(comment).takeIf { it != 0 }?.let {
            anchorFlow.emit(it)
        }
    }

    // Votes for the entry with sign and the constructor's tags. On success the four like fields
    // are copied from the response into entry.likes, which is skipped when entry or its likes are
    // null. Both the list and entryData are then published.
    fun voteEntry(entityId: Int, sign: Int): Job = viewModelScope.launch {
        when (val either = entryVoteUseCase.execute(
            EntryVoteUseCase.Params(
                entryId = entityId,
                sign = sign,
                tags = tags,
            )
        )) {
            is Either.Success -> {
                val likesOld: LikesOld = either.value
                entry
                    ?.likes
                    ?.apply { this.summ = likesOld.summ }
                    ?.apply { this.counter = likesOld.counter }
                    ?.apply { this.isLiked = likesOld.isLiked }
                    ?.apply { this.isHidden = likesOld.isHidden }

                // Assigned directly because this coroutine runs on the main thread.
                adapterItems.value = AdapterItems(
                    itemsList = itemsManager.itemsList(),
                    shouldUpdatePrevious = true
                )

                entry?.let { entryData.value = it }
            }
            is Either.Failure -> {
                val throwable = either.exception
                var type = "Unknown"
                var resultError: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        val response = throwable.response()
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(
                                OsnovaResultError::class.java,
                                arrayOf<Annotation>(),
                                API.retrofit,
                            ) as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    ioError.message = "Ошибка при получении данных"
                    ioError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}",
                    )
                    resultError = ioError
                }
                // Any other failure, or an error body that could not be read, gets a generic error
                if (resultError == null) {
                    val fallbackError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    osnovaError.code = -1
                    osnovaError.info = ArrayList()
                    fallbackError.message = throwable.localizedMessage
                    fallbackError.error = osnovaError
                    Timber.e(
                        throwable,
                        "OsnovaDisposable: onError, type: $type, code: ${fallbackError.error?.code}, message: ${fallbackError.message}",
                    )
                    resultError = fallbackError
                }
                val message: Any? = resultError.message
                messageEvent.postEvent(message ?: R.string.error_while_request)
            }
        }
    }

    // Asks the view to scroll to the comments header through loadingEvent instead of scrollEvent.
    // Nothing happens while loading, or when the header row is not found and the index is 0.
    fun scrollToComments() {
        if (itemsManager.state != CommentsState.LOADING) {
            val index = itemsManager
                .indexOf(-4).takeIf { it != 0 }

            index?.let {
                loadingEvent.postEvent(it)
            }
        }
    }

    // Comment id the screen treats as current: loadComments uses it to find a branch,
    // scrollToNewComments sets it, and removeCommentFromHighlights clears it.
    var currentCommentIndex: Int = 0

    /**
     * Scrolls to the tracked new comment, or to the comments when none is tracked.
     * Does nothing while the comments are loading.
     */
    fun scrollToLastComment() {
        if (itemsManager.commentsState == CommentsState.LOADING) return

        if (commentIds.isNotEmpty()) {
            val lastCommentId = commentIds.C()
            // A row index of 0 means the id has no row, so nothing scrolls.
            val position = itemsManager.indexOf(lastCommentId)
            if (position != 0) scrollEvent.postEvent(position)
        } else {
            scrollToAction(Action.SCROLL_TO_COMMENTS.value)
        }
    }

    /**
     * Loads an entry and passes it to [function] when it is found
     */
    fun findEntry(id: Int, entryTag: String, function: (EntryPOJO) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            val result = entriesRepo.getEntry(id, entryTag)

            // The function runs on the main thread and is skipped when the repository found
            // nothing.
            val found = withContext(Dispatchers.IO) { result }
            found?.let(function)
        }
    }

    /**
     * Marks the tracked new comment as the current one and scrolls to it
     */
    fun scrollToNewComments(): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                if (commentIds.isNotEmpty()) {
                    // The action is set before the call so scrollToCommentAt sees
                    // SCROLL_TO_COMMENT.
                    action = Action.SCROLL_TO_COMMENT
                    currentCommentIndex = commentIds.C()
                    scrollToCommentAt(action.value)
                }
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * Returns the position before the item with the id -67
     */
    fun getEntryItemPosition(): Int {
        // indexOf yields the stored row of key -67, the bottom bar; for example, a bottom bar at
        // row 1 gives 0. If indexOf gives 0, the result is -1.
        return itemsManager.indexOf(-67) - 1
    }

    /**
     * Scrolls to the pending comment and clears it
     */
    fun scrollToPendingComment() {
        // A row index of 0 is treated as not found, and then nothing scrolls.
        if (commentPosition != 0) {
            val position = itemsManager.indexOf(commentPosition)
            if (position != 0) scrollEvent.postEvent(position)
        }
        commentPosition = 0
    }

    // Ignored when no web view holder is attached.
    fun sendWebViewMessage(message: String) {
        itemsManager.webViewItem.getViewHolder()?.sendMessage(message)
    }

    /**
     * Updates the comments from a web socket payload
     */
    fun updateComments(its: FeedEventsHandler.WebSocketPayload.CommentsPayload): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            runUpdateComments(its)
        }
    }

    // An inner class, so its listeners can read entry and post to the model's events directly. It
    // holds the entry rows, comment rows, position maps and branch flags, and combines them in
    // buildList.
    inner class ItemsManager: OsnovaItemsManager() {

        private var commentsOffset = 0
        private var booster: Booster? = null
        private var commentsLoaded = false
        private var entryLoaded = false
        /**
         * Row positions by key, refilled on every buildList. Negative keys mark fixed rows (-67
         * the bottom bar, -4 the comments header); positive keys are comment ids.
         */
        private val commentPositions = ArrayMap<Int, Int>()
        private val commentDepths = ArrayMap<Int, Int>()
        private val replyCounts = ArrayMap<Int, Int>()
        private val anchors = HashMap<String, Int>()
        /**
         * Rows for the entry body, regenerated by buildItems() from the entry's blocks.
         */
        private val entryItems: MutableList<OsnovaListItem> = ArrayList()
        /**
         * Comment rows produced by buildItems(items); buildList appends them after the comments
         * header.
         */
        private val commentItems: MutableList<OsnovaListItem> = ArrayList()
        private val collapsedComments = SparseBooleanArray()
        /**
         * Single web view row shared across rebuilds; pause, resume and destroy act on its holder.
         */
        val webViewItem = WebViewListItem()

        /**
         * Read by buildList to choose what the comment section shows.
         */
        var commentsState: CommentsState = CommentsState.NORMAL
        private var showComments = true

        /**
         * Passes a long-pressed media item up to the view through the model's event.
         */
        private val mediaLongClickListener = object : MediaLongClickListener {
            override fun onLongClick(item: MediaItem) {
                mediaLongClickEvent.postEvent(item)
            }
        }

        // Anchor links scroll to their item, other links are passed on
        private val markdownLongClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
            override fun onClick(url: String?, type: OsnovaTextView.LinkType) {
                if (url != null) {
                    if (type == OsnovaTextView.LinkType.Anchor && anchors.isNotEmpty()) {
                        // A URL with no stored anchor maps to 0, which counts as not found and
                        // does not scroll.
                        val position = anchors[url] ?: 0
                        if (position != 0) {
                            scrollEvent.postEvent(position)
                        }
                    } else {
                        linkClickEvent.postEvent(Pair(url, type))
                    }
                }
            }
        }

        /**
         * Handles quiz blocks. Voting needs the entry URL, and loading needs both the entry's id
         * and URL; without them no request is made. Success replaces entry.quizzes, refreshes the
         * rows and posts the list; failure leaves the quiz as it was.
         */
        private val quizListener = object : QuizBlockView.Listener {
            override fun onVote(entryId: Int, hash: String, itemHash: String) {
                val url = entry?.url ?: return

                viewModelScope.launch {
                    val result = quizVoteUseCase.execute(QuizVoteUseCase.Params(entryId, url, hash, itemHash))
                    try {
                        when (result) {
                            is Either.Success -> {
                                entry?.quizzes = result.value
                                itemsManager.update()
                                adapterItems.postValue(AdapterItems(itemsManager.items, true, false))
                            }
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }
            }

            override fun onAuthorizationRequired() {
                authorizationRequiredEvent.postEvent(true)
            }

            override fun onLoad(hash: String) {
                val entryId = entry?.id ?: return
                val url = entry?.url ?: return

                viewModelScope.launch {
                    val result = quizLoadUseCase.execute(QuizLoadUseCase.Params(hash, entryId, url))
                    try {
                        when (result) {
                            is Either.Success -> {
                                entry?.quizzes = result.value
                                itemsManager.update()
                                adapterItems.postValue(AdapterItems(itemsManager.items, true, false))
                            }
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }
            }
        }

        private val yaMusicListener = object : YaMusicBlockView.Listener {
            override fun onClick(url: String?) {
                // A null url becomes the text null through toString before it is posted.
                openLinkEvent.postEvent(url.toString())
            }
        }

        /**
         * Adapter rows handed to AdapterItems. buildList copies this list to insert the top bar,
         * and it needs more than four rows before it shows that bar.
         */
        val items = mutableListOf<OsnovaListItem>()
        private val heightById = ArrayMap<Int, Int>()
        private val highlightedIds = ArrayMap<Int, Int>()
        private val anchorPositions = HashMap<String, Int>()
        /**
         * Branch flags keyed by root comment id. An absent key means the branch is not tracked; a
         * present key lets buildItems move overflow replies into an avatar row; the value records
         * whether the branch is expanded.
         */
        private val expandedItems = SparseBooleanArray()
        private var commentCount: Int = 0
        /**
         * When set and enabled is false, buildList shows only a loading comments header and five
         * shimmer rows.
         */
        private var hasMore = false
        /**
         * True makes buildList show a single entry placeholder and nothing else.
         */
        private var enabled = true

        private val commentsListener = object: CommentListItem.Listener {
            override fun onMarkdownLinkClick(link: String?, type: OsnovaTextView.LinkType) {
                commentLinkEvent.postEvent(link to type)
            }

            override fun onUrlClick(it: String) {
                messageEvent.postEvent(it)
            }

            override fun onUrlLongClick(it: String) {
                toastEvents.postEvent(it)
            }

            // Prefers the repository copy of the comment but keeps the level of the row's comment.
            // When the lookup finds nothing, the row's own comment is posted.
            override fun onCommentClick(comment: CommentPOJO) = viewModelScope.launch(Dispatchers.Main) {
                val commentPOJO = withContext(Dispatchers.IO) { commentsRepo.findComment(comment.id, comment.key) }
                commentPOJO?.level = comment.level
                commentEvent.postEvent(commentPOJO ?: comment)
            }

            // Posts the comment together with the vote value; the repository copy wins when it is
            // found.
            override fun onVoteClick(comment: CommentPOJO, vote: Int) = viewModelScope.launch(Dispatchers.Main) {
                val entity = withContext(Dispatchers.IO) {
                    commentsRepo.findComment(comment.id, comment.key)
                }
                commentPositionEvent.postEvent((entity ?: comment) to vote)
            }

            override fun onCommentLongClick(commentId: Int) {
                // Passes true to putOrDeleteFlag when the id is untracked or its flag is false,
                // and false when the flag is true. For example, the first long press on 77 passes
                // true and the next passes false.
                val expanded = expandedItems[commentId]
                putOrDeleteFlag(commentId, expandedItems.indexOfKey(commentId) < 0 || !expanded, true)
                this@EntryModel.refreshCommentsList(true, commentId)
                loadingVisibleEvent.postEvent(true)
            }

            override fun onDonateClick() {
                updateEvent.postEvent(Unit)
            }

            override fun onReplyClick(commentId: Int) {
                positionEvent.postEvent(commentId)
            }

            // Scrolls to a pinned comment. If its parent branch is not the selected one,
            // putOrDeleteFlag runs for the parent with false and the comments list is refreshed;
            // otherwise the pending comment is scrolled to at once.
            override fun onScrollToCommentClick(position: Int) {
                val pinnedComment = findPinnedComment(position)
                if (pinnedComment != null) {
                    this@EntryModel.commentPosition = pinnedComment.commentId
                    if (pinnedComment.parentCommentId != this@EntryModel.selectedIndex) {
                        this@EntryModel.itemsManager.putOrDeleteFlag(pinnedComment.parentCommentId, false)
                        this@EntryModel.refreshCommentsList(false, 15)
                    } else {
                        this@EntryModel.scrollToPendingComment()
                    }
                }
            }
        }

        private val commentsMoreListener = object: CommentsMoreListItem.Listener {
            override fun onMoreClick(commentId: Int) {
                // Ignores ids without a branch flag, since buildItems adds the more row only for
                // flagged branches.
                if (expandedItems.indexOfKey(commentId) < 0) return
                putOrDeleteFlag(commentId, false)
                this@EntryModel.refreshCommentsList(true, commentId)
                loadingVisibleEvent.postEvent(true)
            }
        }

        private val commentsAddListener = object: CommentsAddListItem.Listener {
            override fun onAddClick() {
                booleanEvent.postEvent(true)
            }

            override fun onEntryClick() {
                val entry = this@EntryModel.entry ?: return
                entryEvent.postEvent(entry)
            }
        }

        private val authorAboutListener = object : AuthorBlockView.Listener {

            override fun onSubscribeWithDescription(index: Int, tag: String, status: Boolean) {
                launchLoadJob(index, tag, status)
            }

            override fun onPlusBadgeClick() {
                shareEvent.postEvent(true)
            }

            override fun onAuthorClick(index: Int) {
                authorEvent.postEvent(index)
            }

            override fun onAboutClick() {
                booleanEvent.postEvent(true)
            }

            override fun onMessageClick(index: Int) {
                commentsCountEvents.postEvent(index)
            }

            // Turns new-post notifications for the subsite on or off. On success the flag is set
            // to the requested value and the entry rows are rebuilt; on failure the message goes
            // to subscribeErrorEvent.
            override fun setSubscribed(index: Int, status: Boolean) = viewModelScope.launch {
                when (val response = subsiteSubscribeNewPosts.execute(SubsiteSubscribeNewPostsUseCase.Params(index, status))) {
                    is Either.Success -> {
                        entry?.subsite?.subscribedToNewPosts = status
                        itemsManager.buildItems()
                        adapterItemsEvent.value = AdapterItems(itemsManager.getListItems(), true)
                    }
                    is Either.Failure -> {
                        // Turns the failure into a server or fallback error and posts its message
                        val throwable = response.exception
                        val data = subscribeErrorEvent
                        var type = "Unknown"
                        var error: OsnovaResultError? = null
                        if (throwable is HttpException) {
                            try {
                                val httpResponse = throwable.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
                                error = httpResponse?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                type = "HttpException: " + httpResponse?.raw()?.request?.url
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            type = "IOException"
                            val ioError = OsnovaResultError()
                            val osnovaError = OsnovaError()
                            osnovaError.code = -1
                            osnovaError.info = ArrayList()
                            ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                            ioError.error = osnovaError
                            Timber.e(throwable, "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}")
                            error = ioError
                        }
                        if (error == null) {
                            val fallback = OsnovaResultError()
                            val osnovaError = OsnovaError()
                            osnovaError.code = -1
                            osnovaError.info = ArrayList()
                            fallback.message = throwable.localizedMessage
                            fallback.error = osnovaError
                            Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${fallback.error?.code}, message: ${fallback.message}")
                            error = fallback
                        }
                        data.postEvent(error.message ?: R.string.error_while_request)
                    }
                }
            }

        }

        /**
         * Set once author data has been requested, so later rebuilds do not start the same request
         * again.
         */
        private var hasPendingUpdate = false
        private val entryTopListener: EntryTopListItem.Listener =
            object : EntryTopListItem.Listener {
                override fun onSubsiteClick(i: Int) {
                    openSubsiteEvent.postEvent(i)
                }

                override fun onAuthRequired() {
                    authRequiredEvent.postEvent(true)
                }

                override fun onInAppTagClick(i: Int, inAppTagName: String) {
                    anchorEvent.postEvent(Pair(i, inAppTagName))
                }

                override fun onTagSubscribeClick(i: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
                    launchLoadJob(i, tag, subscribe)
                }
            }

        private val entryThanksListener = object : EntryThanksListItem.Listener {
            override fun onClick(postId: Int) {
                entryThanksEvent.postEvent(postId)
            }
        }
        private val entryBottomListener = object : EntryBottomView.Listener {
            override fun onFavoriteClick(id: Int, favorite: Boolean) {
                changeFavoriteState(id, favorite)
            }

            override fun onAuthRequired() {
                authRequiredEvent.postEvent(true)
            }

            override fun onShareClick(id: Int) {
                shareEvent.postEvent(id)
            }

            override fun onRepostClick(id: Int) {
                repostEntry(id)
            }

            override fun onVoteClick(id: Int, value: Int): Job = voteEntry(id, value)

            override fun onCommentsClick(view: View, toLastComment: Boolean) {
                // toLastComment takes priority over the tag. The top bar's path through
                // scrollToAction runs even while loading; the bottom bar's path through
                // scrollToComments does not.
                if (toLastComment) scrollToLastComment()
                // The tag tells which of the two bottom views was clicked
                else when (view.tag) {
                    "entryBottomView-top" -> {
                        scrollToAction(Action.SCROLL_TO_COMMENTS.value)
                    }
                    "entryBottomView-bottom" -> {
                        scrollToComments()
                    }
                }
            }
        }
        private val commentsStartListener: CommentsStartListItem.Listener =
            object : CommentsStartListItem.Listener {
                override fun onAuthRequired() = authRequiredEvent.postEvent(true)

                // Both sorting callbacks end in the same changeCommentsSorting call.
                override fun onSortingChanged(i: Int) = changeCommentsSorting(i)

                override fun onSubscribeChanged(checked: Boolean) = changeCommentsSubscription(checked)

                override fun onSortingSelected(i: Int) = changeCommentsSorting(i)
            }
        private val entryBannerListener: ViewsPromoListItem.Listener =
            object : ViewsPromoListItem.Listener {
                override fun onLinkClick(url: String) {
                    openUrlEvent.postEvent(url)
                }

                override fun onMarkdownLinkClick(s: String?, type: OsnovaTextView.LinkType) {
                    linkClickEvent.postEvent(Pair(s, type))
                }

                override fun onDisableAd() {
                    openEvent.postEvent(Unit)
                }

                override fun onBoosterHit(id: Long, place: String) = viewModelScope.launch {
                    boosterHitsUseCase.execute(
                        BoosterHitsUseCase.Params(
                            id,
                            "entry",
                            configuration.project
                        )
                    )
                }
            }
        private val errorRetryListener: ErrorRetryListItem.Listener =
            object : ErrorRetryListItem.Listener {
                override fun onRetryClick() {
                    when {
                        // Reloads only when there is a network connection; offline the user gets
                        // the connection error instead.
                        networkManager.isConnected() -> reloadEntry()
                        else -> errorEvent.postEvent(R.string.error_network_connection)
                    }
                }
            }
        private val subscribeListener: SubscribeListItem.Listener =
            object : SubscribeListItem.Listener {
                // onFinish runs only on success; a failure posts no message and does not call it.
                override fun subscribeEmail(email: String, onFinish: () -> Unit) = viewModelScope.launch {
                    val result = emailSubscribeUseCase.execute(email)
                    try {
                        when (result) {
                            is Either.Success -> onFinish()
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }

                override fun showMessage(o: Any?, text: Any, i: Int) {
                    // Wraps the values in an in-app notification bundle whose third field is set
                    // to true.
                    inAppNotificationEvent.postEvent(OsnovaActivity.InAppNotificationBundle(o, text, true, i))
                }
            }
        private val webViewListener = object : WebViewListItem.Listener {
            override fun onLoaded() {
                onWebViewLoaded()
            }
        }
        private val linkWidgetListener =
            object : LinkBlockView.Listener {
                override fun onLinkClick(link: String) {
                    messageEvent.postEvent(link)
                }

                override fun onLinkLongClick(link: String) {
                    toastEvents.postEvent(link)
                }
            }

        /**
         * Advances the running row index that buildList stores as positions. Each call must match
         * the number of rows just added, or every later position shifts.
         */
        private fun addCount(i: Int) {
            commentCount += i
        }

    /**
     * Assembles the adapter list in order: entry rows or web view, bottom bar, author block,
     * subscribe banner, booster, then the comments section. commentCount tracks the row index as
     * rows are added, so positions can be stored under their keys.
     */
    override fun buildList(): List<OsnovaListItem> {
      // Positions are rebuilt from scratch each time, so no stale row index survives a rebuild.
      commentCount = 0
      commentPositions.clear()

      val list = ArrayList<OsnovaListItem>()

      if (enabled) {
        // With enabled set, the list is a single entry shimmer and no positions are recorded.
        list.add(MockListItem(MockListItem.MockType.Entry))
      } else {
        // hasMore shows the comments header as loading with a zero count, followed by five comment
        // shimmers; no positions are recorded for them.
        if (hasMore) {
          // Добавляем начало комментариев
          val data = CommentsStartListItem.Data(
            0,
            false,
            commentsSorting.ordinal,
            true)

          val item = CommentsStartListItem(data)
          item.setListener(commentsStartListener)
          list.add(item)

          // Добавляем шиммер комментариев
          for (i in 0 until 5) {
            list.add(MockListItem(MockListItem.MockType.Comment))
          }
        } else {
          val entryBottomTopItem: EntryBottomListItem?
          val entryViewsItem: EntryViewsListItem?

          if (entry?.isTopPanelEnabled == true && items.size > 4) {
            // The top bar is built only when the entry enables it and there are more than four
            // entry rows. Otherwise a views counter row is prepared instead, so exactly one of the
            // two is non-null.
            val data = EntryBottomView.Data(
              entry?.id,
              entry?.type,
              entry?.isCommentsEnabled,
              false,
              entry?.counters?.comments,
              entry?.commentsSeenCount?.count,
              entry?.counters?.favorites,
              entry?.subsite?.id,
              entry?.isFavorited,
              entry?.counters?.reposts,
              entry?.isReposted,
              entry?.likes?.total,
              entry?.likes?.isLiked,
              entry?.likes?.positive,
              entry?.likes?.negative,
              true,
              false,
              false,
              true,
              entry?.isPinned,
              null,
              null,
              entry?.views,
              "entryBottomView-top"
            )

            // The top copy uses the tag entryBottomView-top, which onCommentsClick reads to pick
            // its scroll path.
            entryBottomTopItem = EntryBottomListItem(data, false)
            entryBottomTopItem.setListener(entryBottomListener)
            entryViewsItem = null
          } else {
            entryViewsItem = EntryViewsListItem(entry?.views ?: 0)
            entryBottomTopItem = null
          }

          // A copy of the entry rows, so inserting the bar does not change items itself.
          val entryItems = items.toMutableList()

          // Добавить нижнюю кнопку
          if (entryBottomTopItem != null) {
            // Index 3 places the bar after the first three rows; the more-than-four check above
            // keeps the insert inside the list.
            entryItems.add(3, entryBottomTopItem)
          }

          // Добавить счетчик
          if (entryViewsItem != null) {
            entryItems.add(entryViewsItem)
          }

          // When not refreshing, the whole entry body is one web view row and counts as one
          // position; when refreshing, each native row counts.
          list.addAll(if (isRefreshing) entryItems else listOf(webViewItem))
          addCount(if (isRefreshing) entryItems.size else 1)

          // Добавить нижнюю кнопку
          if (entry?.type != null && entry?.type != 3) {
            // The bottom bar is skipped when the type is null or 3, and then no -67 position is
            // stored either.
            val data = EntryBottomView.Data(
              entry?.id,
              entry?.type,
              entry?.isCommentsEnabled,
              false,
              entry?.counters?.comments,
              entry?.commentsSeenCount?.count,
              entry?.counters?.favorites,
              entry?.subsite?.id,
              entry?.isFavorited,
              entry?.counters?.reposts,
              entry?.isReposted,
              entry?.likes?.total,
              entry?.likes?.isLiked,
              entry?.likes?.positive,
              entry?.likes?.negative,
              true,
              true,
              false,
              false,
              entry?.isPinned,
              null,
              null,
              entry?.views,
              "entryBottomView-bottom"
            )

            val listItem = EntryBottomListItem(data, true)
            listItem.setListener(entryBottomListener)

            // Worked example: the web view at row 0 makes commentCount 1, so the bottom bar added
            // next is row 1 and -67 is stored as 1.
            list.add(listItem)
            // Служебные элементы хранят позицию под отрицательными ключами
            commentPositions[-67] = commentCount
            addCount(1)
          }

          entry?.let { entryPojo ->
            // Автор поста
            if (entryPojo.author != null &&
                (entryPojo.type == 1 ||
                    (isRefreshing && entryPojo.type != null && entryPojo.type != 3))) {
              // Shown for type 1, or while refreshing for any known type except 3. The divider and
              // the author block together advance the count by two.
              list.add(DividerListItem(height = 1.0F))

              val authorBlockData = AuthorBlockView.Data(
                entryPojo.id,
                entryPojo.author?.id,
                "",
                entryPojo.author?.name,
                entryPojo.author?.avatarUrl,
                entryPojo.author?.isVerified ?: false,
                entryPojo.author?.created ?: 0L,
                entryPojo.author?.subscribersCount,
                entryPojo.author?.isSubscribed,
                entryPojo.author?.isOnline ?: false,
                entryPojo.author?.isPlus ?: false,
                entryPojo.author?.description)

              val authorItem = AuthorAboutListItem(authorBlockData)
              authorItem.setListener2(authorAboutListener)
              authorItem.setMarkdownDelegateClickListener2(markdownClickListener)

              list.add(authorItem)
              addCount(2)
            }

            // Не хватает данных об авторе - загрузить
            if (entryPojo.authorId != 0 && !hasPendingUpdate) {
              // Author fields left null, or a creation time of 0, count as incomplete and start
              // one author load; hasPendingUpdate keeps later rebuilds from starting it again.
              if (entryPojo.author?.isVerified == null || entryPojo.author?.isOnline == null ||
                  entryPojo.author?.isPlus == null || entryPojo.author?.created == 0L) {
                hasPendingUpdate = true
                launchEntryJob(entryPojo.authorId)
              }
            }
          }

          // Добавляем кнопку "Подписаться"
          if (SessionHelper.getInstance().getSessionsCount(SessionHelper.SCREEN.APP) > 2 &&
              !Auth.getInstance().isAuthorized() &&
              !SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED, false)) {
            // The banner appears only after more than two app sessions, for signed-out users,
            // until it is marked finished. The spacer and the banner are two rows.
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            val subscribeItem = SubscribeListItem()
            subscribeItem.setListener(subscribeListener)

            list.add(subscribeItem)
            addCount(2)
          }

          // Добавляем бустер
          booster?.let { currentBooster ->
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            // Added whenever loadingBooster has stored a booster; the spacer and the promo count
            // as two rows.
            val promoData = ViewsPromoListItem.Data.newInstance(currentBooster)
            val view = ViewsPromoListItem(configuration, promoData, "entry")
            view.setListener(viewsPromoListener)
            list.add(view)
            addCount(2)
          }

          // Добавляем комментарии
          if (entry?.isCommentsEnabled == true) {
            // The comments section starts with a spacer row, which is counted before the header
            // position is taken.
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            addCount(1)

            // Добавляем начало комментариев
            run {
              val data = CommentsStartListItem.Data(
                entry?.counters?.comments ?: 0,
                entry?.isCommentsSubscribed ?: false,
                commentsSorting.ordinal,
                commentsState == CommentsState.LOADING)

              val item = CommentsStartListItem(data)
              item.setListener(commentsStartListener)

              list.add(item)
              // Continuing the worked example, with the divider and author at rows 2 and 3 and the
              // spacer at 4, the header is row 5, so -4 maps to 5 and the first comment gets 6.
              commentPositions[-4] = commentCount
              addCount(1)
            }

            // Комментарии
            when (commentsState) {
              // ERROR shows only a retry row under the header.
              CommentsState.ERROR -> {
                val item = ErrorRetryListItem()
                item.setListener(errorRetryListener)
                list.add(item)
                addCount(1)
              }
              else -> run {
                // During a first load with no comment rows, five shimmers end the list and the
                // method returns early. When rows already exist, loading still shows them.
                if (commentsState == CommentsState.LOADING && commentItems.isNullOrEmpty()) {
                  (0 until 5).forEach { _ ->
                    list.add(MockListItem(MockListItem.MockType.Comment))
                  }

                  addCount(5)
                  // setOffset(0) runs on this early path too, as at the normal end.
                  return run { setOffset(0); list }
                }

                if (commentsState == CommentsState.ERROR_NOT_AUTHORIZED ||
                  commentsState == CommentsState.ERROR_HAVE_NOT_ACCESS) {
                  val item = MessageListItem(MessageListItem.Data(
                    R.string.error_default,
                    R.string.message_comments_unavailable))
                  list.add(item)
                  addCount(1)
                } else if (commentsState == CommentsState.ERROR_TOO_MANY_REQUESTS) {
                  val item = MessageListItem(MessageListItem.Data(
                    R.string.error_default,
                    R.string.message_too_many_request))
                  list.add(item)
                  addCount(1)
                } else {
                  // Each comment row's position is stored under its item id converted to Int.
                  if (commentItems.isNotEmpty()) {
                    for (commentItem in commentItems) {
                      // Добавляем список
                      list.add(commentItem)
                      commentPositions[commentItem.getItemId().toInt()] = commentCount
                      addCount(1)
                    }
                  } else {
                    // Добавляем окно "Написать первым"
                    val item = CommentsAddListItem()
                    // A loaded but empty section shows an add-first-comment row instead of
                    // comments.
                    item.setListener(commentsAddListener)
                    list.add(item)
                    addCount(1)
                  }
                }
              }
            }
          }
        }
      }

      setOffset(0)
      return list
    }
        private val _commentPositions = ArrayMap<Int, Int>()
        /**
         * Root id for each comment that got a full row, -1 for roots; filled by buildItems(items).
         */
        private val idToPid = ArrayMap<Int, Int>()
        private val _querySelectors = HashMap<String, Int>()

        /**
         * Maps a comment to the stored position of its root. A root (-1) or an unknown id (0)
         * looks up that key, which gives 0 unless a position was stored under it.
         */
        fun getParentPosition(id: Int): Int {
            val parentId = idToPid[id]
            return getCommentPosition(parentId ?: 0)
        }

        /**
         * Returns the first recorded pin for the id whose isDuplicate is true, or null when there
         * is none.
         */
        fun getPinnedComment(id: Int): PinnedComment? =
            pinnedComments.firstOrNull { it.commentId == id && it.isDuplicate }

        fun getCommentPosition(id: Int): Int = _commentPositions[id] ?: 0

        fun setBooster(booster: Booster?) {
            this.booster = booster
        }

        // Stores the expanded flag of a thread, or forgets the thread when keep is false
        fun setExpanded(id: Int, keep: Boolean, expanded: Boolean) {
            if (keep) {
                expandedItems.put(id, expanded)
            } else {
                expandedItems.delete(id)
            }
        }

        fun setHasMore(hasMore: Boolean) {
            this.hasMore = hasMore
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setState(state: CommentsState) {
            commentsState = state
        }

        fun getWebViewItem(): WebViewListItem = webViewItem
        fun getState(): CommentsState = commentsState

        /**
         * Turns the flat, ordered comment list into rows branch by branch. A root starts a branch,
         * and its replies follow until the next root. Rows for one branch collect in smallItems
         * and are appended at the branch end. In a flagged branch, replies past the visible limit
         * become avatar URLs for one more row.
         */
        fun buildItems(items: List<CommentPOJO>) {
            // All derived data is cleared first, so an empty list leaves no comment rows, parent
            // links, highlights or pins.
            commentItems.clear()
            idToPid.clear()
            highlightedIds.clear()
            pinnedComments.clear()

            if (items.isNotEmpty()) {
                // -1 means no root has been seen yet, which also applies to replies that precede
                // any root.
                var parentId = -1
                var noMore = false
                val entryAuthorId = entry?.authorId

                var commentUrls = arrayListOf<String>()
                val smallItems = arrayListOf<OsnovaListItem>()
                val names = SparseArray<String>()

                var visible = 0
                var replyCount = 0

                items.forEachIndexed { index, commentPOJO ->
                    val prevComment = items.getOrNull(index - 1)
                    val nextComment = items.getOrNull(index + 1)

                    // missingParent is true for a reply whose root has a branch flag; isExpanded
                    // reads that flag and is false when the key is absent.
                    val missingParent =
                        (commentPOJO.level ?: 0) > 0 && parentId != -1 && expandedItems.indexOfKey(parentId) >= 0
                    val isExpanded = expandedItems.get(parentId, false)

                    val name = commentPOJO.author?.name
                    // Only names of comments that are not removed are kept, so a reply to a
                    // removed comment shows no name.
                    if (!name.isNullOrEmpty() && commentPOJO.isRemoved == false) {
                        names.append(commentPOJO.id, name)
                    }

                    // A root resets the per-branch counters and lists. A root with a positive
                    // donate amount sets noMore, which under hotness sorting drops the visible
                    // reply limit to 0.
                    if (commentPOJO.level == 0) {
                        parentId = commentPOJO.id
                        noMore = (commentPOJO.donate?.amount ?: 0) > 0
                        commentUrls = arrayListOf()
                        smallItems.clear()
                        replyCount = 0
                        visible = 0
                    }

                    // Worked example: a flagged branch with six replies under the default limit 4
                    // shows replies one to four, since replyCount is 0 to 3 for them, and turns
                    // replies five and six into avatars.
                    val maxsmall =
                        if (noMore && type == CommentsSorting.HOTNESS) 0 else 4
                    // Replies past the limit are shown only as avatars in a "more" row
                    if (missingParent && (isExpanded || replyCount >= maxsmall)) {
                        val urll = LeonardoOsnova.getAvatarUrl(commentPOJO.author?.avatar, 108)
                        val url = if (urll.isNullOrEmpty()) "https://null" else urll

                        commentUrls.add(url.toString())
                    } else {
                        // A pinned comment at the head of the list is shown at level 0; parentId
                        // was already decided above, so it does not start a branch.
                        if (index == 0 && commentPOJO.isPinned == true) {
                            commentPOJO.updateLevel(0)
                        }

                        // A removed comment gets a placeholder only when it starts a run of
                        // removed comments and is not a root followed by another root. For
                        // example, three removed replies in a row give one placeholder, and a
                        // removed root without replies gets none unless it is the last comment.
                        val fakeDeleted = commentPOJO.isRemoved == true && (commentPOJO.level == 0 || prevComment?.isRemoved == false) && (commentPOJO.level != 0 || nextComment?.level != 0)
                        // Ignored comments follow the same rule, so a run of ignored comments
                        // shares one placeholder.
                        val fakeIgnored = commentPOJO.isIgnored == true && (commentPOJO.level == 0 || prevComment?.isIgnored != true) && (commentPOJO.level != 0 || nextComment?.level != 0)
                        // Only comments that are neither removed nor ignored become full rows. A
                        // null flag on either fails every check, so such a comment gets no row at
                        // all.
                        val finalCondition =
                            commentPOJO.isRemoved == false && commentPOJO.isIgnored == false
                        when {
                            fakeDeleted -> {
                                val item = CommentHiddenListItem(
                                    commentPOJO.id,
                                    commentPOJO.level ?: 0,
                                    R.string.comment_is_deleted
                                )
                                smallItems.add(item)
                            }

                            fakeIgnored -> {
                                val item = CommentHiddenListItem(
                                    commentPOJO.id,
                                    commentPOJO.level ?: 0,
                                    R.string.comment_is_ignored
                                )
                                smallItems.add(item)
                            }

                            finalCondition -> {
                                // pid is -1 for roots and for replies seen before any root.
                                val pid =
                                    if ((commentPOJO.level == 0 || parentId == -1)) -1 else parentId
                                idToPid[commentPOJO.id] = pid
                                // current marks comments written by the entry's author.
                                val current = entryAuthorId == commentPOJO.authorId
                                // Highlighted when the id is in aids or equals opened.
                                val highlighted = (aids.isNotEmpty() && aids.contains(commentPOJO.id)) || opened == commentPOJO.id

                                // The reply-to name is shown only when replyTo is set and the
                                // previous comment is a reply that was neither removed nor
                                // ignored; for example, the first reply under a root never shows
                                // it.
                                val fakeAnswerToUser = if (commentPOJO.replyTo == 0 || (prevComment != null && (prevComment.level ?: 0) <= 0) || (prevComment?.isRemoved == true || prevComment?.isIgnored == true)) null else names.get(
                                    commentPOJO.replyTo ?: 0
                                )
                                val replyUser = fakeAnswerToUser

                                val data = CommentListItem.Data(
                                    commentPOJO,
                                    replyUser,
                                    0,
                                    pid,
                                    null,
                                    highlighted,
                                    false,
                                    current
                                )
                                val item = CommentListItem(data)
                                item.setListener(commentsListener)
                                item.setMediaLongClickListener(mediaLongClickListener)

                                smallItems.add(item)

                                // visible counts full rows in this branch and decides below
                                // whether the branch is appended.
                                visible++
                            }

                            else -> Unit
                        }
                    }

                    // At the last comment of a branch, the avatar list becomes a more row when the
                    // root is flagged, and the branch rows are added to commentItems.
                    if (nextComment == null || nextComment.level == 0) {
                        if (commentUrls.isNotEmpty()) {
                            if (expandedItems.indexOfKey(parentId) >= 0) {
                                val item =
                                    CommentsMoreListItem(parentId, commentUrls)
                                item.setListener(commentsMoreListener)

                                smallItems.add(item)
                            }

                            commentUrls = arrayListOf()
                        }

                        // A branch whose comments produced no full row is skipped, placeholders
                        // included, unless the last comment checked sits in a flagged branch.
                        if (visible > 0 || missingParent || isExpanded) {
                            commentItems.addAll(smallItems)
                        }
                    }

                    // Only visible replies count toward the limit; removed or ignored replies, and
                    // those with null flags, do not.
                    if ((commentPOJO.level ?: 0) > 0) {
                        if (commentPOJO.isIgnored == false && commentPOJO.isRemoved == false) {
                            replyCount++
                        }
                    }


                    // Each pinned comment is recorded with its current root. The third value is
                    // true when the same id was already recorded in this build.
                    if (commentPOJO.isPinned == true) {
                        pinnedComments.add(
                            PinnedComment(
                                commentPOJO.id,
                                parentId,
                                pinnedComments.firstOrNull { it.commentId == commentPOJO.id } != null
                            )
                        )
                    }

                    // Comments that are both pinned and highlighted are also recorded in
                    // highlightedIds.
                    if (commentPOJO.isPinned == true && commentPOJO.isHighlighted == true) {
                        highlightedIds[commentPOJO.id] = commentPOJO.id
                    }
                }
            }
        }
        private var loadingMore = false
        private var hideReplies = false
        private val commentLevels = ArrayMap<Int, Int>()
        private val expandedComments = SparseBooleanArray()
        private var commentsVisible = true
        /* Click listeners */

        init {
            // Connects the shared web view row to this manager, so a finished load reaches
            // onWebViewLoaded.
            webViewItem.listener = webViewListener
        }

        /**
         * Rebuilds the entry rows from the current entry's blocks, and does nothing while no entry
         * is known. Each anchor is recorded as the index in entryItems at the time its block is
         * added.
         */
        fun buildItems() {
            val pojo = getEntry() ?: return
            anchorPositions.clear()
            entryItems.clear()
            // The top spacer and the top item always take the first two rows, so the first block
            // sits at index 2.
            entryItems.add(SpaceListItem(SpaceListItem.Data(8, R.color.osnova_theme_skins_ItemsBackground)))
            entryItems.add(EntryTopListItem(
                pojo.id,
                pojo.type,
                pojo.title,
                pojo.date ?: 0L,
                pojo.isFavorited,
                pojo.isPinned,
                pojo.isRepost,
                pojo.url,
                pojo.isPromoted,
                pojo.counters?.comments,
                pojo.hitsCount,
                pojo.repostSubsite?.name,
                pojo.likes?.summ,
                pojo.likes?.isLiked,
                pojo.likes?.counterLikes,
                pojo.likes?.counterDislikes,
                pojo.author?.id,
                pojo.author?.type,
                pojo.author?.name,
                pojo.author?.avatarUrl,
                pojo.author?.isVerified,
                pojo.subsite?.id,
                "",
                pojo.subsite?.type,
                pojo.subsite?.name,
                pojo.subsite?.isSubscribed,
                pojo.subsite?.avatarUrl,
                pojo.subsite?.isVerified
            ).apply {
                setListener(entryTopListener)
            })

            // Each block adds at most one row; types not listed below add none.
            for (block in pojo.blocks) {
                if (block.anchor.isNotEmpty()) {
                    // An anchor maps to entryItems.size before the block is added, which is the
                    // block's own index; a later block with the same anchor overwrites it.
                    anchorPositions[block.anchor] = entryItems.size
                }

                // Each block type gets the listeners its view supports
                when (block.type) {
                    "yamusic" -> entryItems.add(EntryBlockListItem(block).apply {
                        setYaMusicListener(yaMusicListener)
                    })
                    "telegram", "tweet", "video" -> entryItems.add(EntryBlockListItem(block).apply {
                        setMarkdownLongClickListener(markdownLongClickListener)
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                    "header", "number", "person", "list", "text", "incut", "quote", "warning" ->
                        entryItems.add(EntryBlockListItem(block).apply {
                            setMarkdownLongClickListener(markdownLongClickListener)
                        })
                    "special_button", "delimiter", "code" -> entryItems.add(EntryBlockListItem(block))
                    "link" -> entryItems.add(EntryBlockListItem(block).apply {
                        setLinkWidgetListener(linkWidgetListener)
                    })
                    "quiz" -> if (pojo.quizEnabled) {
                        // Quiz blocks appear only when the entry enables quizzes and the block
                        // carries quiz data; otherwise they add no row.
                        val quiz = block.quiz
                        if (quiz != null) {
                            entryItems.add(EntryQuizListItem(pojo.id, quiz).apply {
                                setListener(quizListener)
                            })
                        }
                    }
                    "audio" -> entryItems.add(EntryAudioListItem(block.id, block.audio, musicConnection).apply {
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                    "media" -> entryItems.add(EntryMediaListItem(block).apply {
                        setMarkdownLongClickListener(markdownLongClickListener)
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                }
            }

            if (pojo.isFilled) {
                entryItems.add(EntryFilledListItem())
            }

            // The thanks row needs thanks enabled and a subsite id other than 0.
            if (pojo.isThanksEnabled && pojo.thanksSubsite?.id != 0) {
                entryItems.add(EntryThanksListItem(pojo.thanksSubsite as DBSubsite).apply {
                    setListener(entryThanksListener)
                })
            }

            if (pojo.isComplete) {
                entryItems.add(EntryCompleteListItem())
            }
        }
    }


    private val entryLiveData = MutableLiveData<EntryPOJO>()
    val updateEvent = MutableLiveData<LiveDataEvent<Any>>()
    val loadingVisibleEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    val positionEvent = MutableLiveData<LiveDataEvent<Int>>()
    val toastEvents = MutableLiveData<LiveDataEvent<String>>()

    private val actionFlow = MutableSharedFlow<Int>()
  private var savedPosition = 0
  private val entryChangedEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
  private val closeEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val subsiteIdEvent = MutableLiveData<LiveDataEvent<Int>>()
  private val loginEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val progressEvent = MutableLiveData<LiveDataEvent<Boolean>>()
  private val shareEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val reloadEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val counterFlow = MutableSharedFlow<Int>()
  // While false, buildList shows the entry body as the single web view row; while true, as native
  // rows.
  private var isRefreshing = false

    private val initialId: Int? = null
    private val commentIndexFlow = MutableSharedFlow<Int>()

    private val commentsCountEvent = MutableLiveData<LiveDataEvent<Int>>()

    // Carries the number of tracked new comments and is emitted after changes to commentIds.
    private val voteFlow = MutableSharedFlow<Int>()

    // Kotlin runs property initializers and init blocks in declaration order, and this block comes
    // after all fields, so load() can use them. entry is still null here, so load() starts on
    // every construction. An actionIndex outside 0 to 4 throws.
    init {
        action = Action.values()[actionIndex]
        if (entry == null) load()
    }

    // A pinned comment paired with the id of its branch root at the time it was seen; the third
    // value is true when the same id was already recorded.
    private data class PinnedComment(
        val commentId: Int,
        val parentCommentId: (Int),
        val pinnedBottom: Boolean)

    // Creates a model from per-screen values such as the entry id, the comment to reach and the
    // tags.
    interface Factory {
        fun create(musicConnection: (MusicConnection),
            settings: (CustomWebView.Settings),
            entryId: (Int),
            entryTitle: (String),
            isEditable: (Boolean),
            commentsCount: (Int),
            commentId: (Int?),
            isRepost: (Boolean), tags: (List<String>)): EntryModel
    }
}
