package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.email.EmailSubscribeUseCase
import ru.galnelio.osnova.usecase.entry.EntryHitsUseCase
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveHitsCountUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveSeenCommentsCountUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.voters.GetCommentVotersUseCase
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import timber.log.Timber

class EntryModel(
  private val entryId: Int,
  private val entriesRepo: EntriesRepo,
  private val entryReportUseCase: EntryReportUseCase,
  private val entrySaveHitsCountUseCase: EntrySaveHitsCountUseCase,
  private val entryRemoveUseCase: EntryRemoveUseCase,
  private val entryHitsUseCase: EntryHitsUseCase,
  private val emailSubscribeUseCase: EmailSubscribeUseCase,
  private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
  private val commentVotersUseCase: GetCommentVotersUseCase,
  private val configuration: OsnovaConfiguration
) : BaseViewModel() {

  enum class Action(val value: Int) {
    NONE(0),
    SCROLL_TO_COMMENT(1),
    SCROLL_TO_COMMENTS(2),
    SCROLL_TO_NEW_COMMENT(3),
    SCROLL_TO_CREATED_COMMENT(4)
  }

  var entry: EntryPOJO? = null

  private val eventData = MutableLiveData<LiveDataEvent<Any>>()
  private val commentEventData = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
  private val messageEventData = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()
  private val openEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val shareEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val closeEventData = MutableLiveData<LiveDataEvent<Any>>()
  private val itemChangedFlow = MutableSharedFlow<Pair<Int, Boolean>>()
  private val scrollFlow = MutableSharedFlow<Int>()
  private var text: String? = null
  private val commentIds = mutableListOf<Int>()
  private var action: Action = Action.NONE

  private var commentsSorting: CommentsSorting? = null

  private val itemsManager = ItemsManager()
  private var scrollPosition: Int = 0

  /**
   * imode indexes CommentsSorting.values() directly, so a value outside 0 until the enum size
   * throws before anything is stored.
   */
  private fun setCommentsSorting(imode: Int) {
    val mode = CommentsSorting.values()[imode]

    // While comments are loading, picking the same sorting again is ignored so the running load is
    // not restarted. In any other state, even the same sorting reloads.
    when (itemsManager.state) {
      CommentsState.LOADING -> if (mode == commentsSorting) return
      else -> {}
    }

    commentsSorting = mode

    // The index is persisted, not the enum, so reordering CommentsSorting changes what a saved
    // value maps to.
    SharedPreferencesHelper.getInstance().putIntPref(SharedPreferencesEnumApp.APP_COMMENTS_SORTING, imode)

    loadComments()
  }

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
        // The reposted flag comes from the user's own repost count, so any count above zero marks
        // the entry as reposted.
        entry?.isReposted = repost.mineCount > 0
        // Items and entry are re-emitted so observers pick up the counters changed in place above.
        itemsData.o(AdapterItems(itemsManager.items, true))
        entry?.let { entryData.o(it) }
        val blog = Auth.getInstance().subsite
        // A repost into the user's own blog shows a string resource; any other target shows the
        // subsite name.
        hideEvent.postEvent(if (repost.isRepostCreatedInBlog(blog?.name)) R.string.repost_blog_created else repost.subsiteName)
      }
      is Either.Failure -> {
        val throwable = either.error
        var type = "Unknown"
        var apiError: OsnovaResultError? = null
        // For HTTP errors, the error body is parsed as OsnovaResultError with Gson. A missing body
        // leaves apiError null, and a parse failure is only logged at debug level; both fall
        // through to the generic error below.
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
        // Catches every case not resolved above: other throwable types, HTTP errors without a
        // body, and unparseable HTTP bodies.
        if (apiError == null) {
          apiError = OsnovaResultError()
          val osnovaError = OsnovaError()
          osnovaError.code = -1
          osnovaError.info = ArrayList()
          apiError.message = throwable.localizedMessage
          apiError.error = osnovaError
          Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${apiError.error?.code}, message: ${apiError.message}")
        }
        // A null message from the server or from localizedMessage falls back to the generic
        // request error string.
        errorEvent.postEvent(apiError.message ?: R.string.error_while_request)
      }
    }
  }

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
        itemsData.o(AdapterItems(itemsManager.items, true))
        entry?.let { entryData.o(it) }
        val blog = Auth.getInstance().subsite
        // Same as creation: the user's own blog shows a string resource, anything else shows the
        // subsite name.
        dismissEvent.postEvent(if (repost.isRepostRemovedFromBlog(blog?.name)) R.string.repost_blog_removed else repost.subsiteName)
      }
      is Either.Failure -> {
        val throwable = either.error
        var type = "Unknown"
        var apiError: OsnovaResultError? = null
        // Error handling matches entryCreateRepost step for step.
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

  private fun entrySaveSeenCommentsCount() {
    // Nothing is saved until the entry and its comments counter are known. Both values are read
    // here, before the coroutine starts.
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
            // Only the stored seen count is updated; no item or entry event is emitted for it.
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

  /**
   * Comment loading states. While in LOADING, setCommentsSorting skips reloads for an unchanged
   * sorting.
   */
  private enum class CommentsState {
    NORMAL,
    LOADING,
    ERROR,
    ERROR_NOT_AUTHORIZED,
    ERROR_HAVE_NOT_ACCESS,
    ERROR_TOO_MANY_REQUESTS
  }
}
