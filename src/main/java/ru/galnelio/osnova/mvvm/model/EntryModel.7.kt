package ru.galnelio.osnova.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FaveType
import ru.galnelio.osnova.sdk.model.CommentOld
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.entry.EntryHitsUseCase
import ru.galnelio.osnova.usecase.subsite.BanInSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUseCase

import timber.log.Timber

class EntryModel(application: Application) : BaseViewModel(application) {
    companion object {}

    /**
     * The value is what scrollToAction compares against, since callers pass a plain Int.
     */
    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4)
    }

    enum class CommentsState {
        NORMAL,
        LOADING,
        ERROR,
        ERROR_NOT_AUTHORIZED,
        ERROR_HAVE_NOT_ACCESS,
        ERROR_TOO_MANY_REQUESTS
    }

    private val entryId: Int
    private val banInSubsiteUseCase: BanInSubsiteUseCase
    private val subsiteUseCase: SubsiteUseCase
    private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase

    val messageEvent = MutableLiveData<LiveDataEvent<Any>>()

    val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()

    //события скролла
    val scrollEvent = MutableLiveData<LiveDataEvent<Int>>()

    val commandEvents = MutableLiveData<LiveDataEvent<Any>>()

    private val commentUpdatesFlow = MutableSharedFlow<Pair<Int, Boolean>>()
    private val commentCountFlow = MutableSharedFlow<Int>()

    var action = Action.NONE

    private val itemsManager = ItemsManager()

    private val pinnedComments = mutableListOf<PinnedComment>()

    var selectedCommentId = 0

    fun destroyViewHolder() {
        itemsManager.webViewItem.run {
            viewHolder?.destroy()
        }
    }

    /**
     * Runs on Dispatchers.Default, and any failure is only logged, so callers get no error.
     */
    fun onClearNewComments() = viewModelScope.launch(Dispatchers.Default) {
        try {
            commentIds.clear()
            // Emits a count of 0 with false after the ids are cleared.
            voteFlow.emit(Pair(commentIds.size, false))
            // commentIds was just cleared, so its size is 0 here and the seen count becomes the
            // full comment counter; for example, 12 comments gives a seen count of 12.
            val count = (entry?.counters?.comments ?: 0) - commentIds.size
            entry?.commentsSeenCount?.count = count
            entry?.let {
                entryData.o(it)
            }
            refreshItems()
        } catch (t: Throwable) {
            Timber.b(t)
        }
    }

    fun entryChangeFavoriteState(id: Int, favorite: Boolean) = viewModelScope.launch {
        when (val result = faveUseCase.execute(
            FaveUseCase.Params(FaveType.ENTRY, id, favorite, "article")
        )) {
            is Either.Success -> {
                result.value
                // The local favourite flag changes only after the server call succeeds.
                entry?.isFavorite = favorite
                adapterItems.o(AdapterItems(itemsManager.items, true))
                entry?.let {
                    entryData.o(it)
                }
            }
            is Either.Failure -> {
                val exception = result.error
                var type = "Unknown"
                val errorMessage = when (exception) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        try {
                            val response = exception.response()
                            val converter = GsonConverterFactory.create().responseBodyConverter(
                                OsnovaResultError::class.java, arrayOfNulls<Annotation>(0), API.retrofit) as Converter<ResponseBody, *>
                            osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            // The request URL goes into type only if conversion succeeds; if it
                            // throws, type stays "Unknown" for the fallback log below.
                            type = "HttpException: ${response?.raw()?.request()?.url()}"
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

                // A null message falls back to a string resource id, so the posted value is either
                // a String or an Int.
                errorEvent.postEvent(errorMessage.message ?: R.string.error_while_request)

                // On failure the entry is published again with isFavorite untouched.
                entry?.let {
                    entryData.o(it)
                }
                adapterItems.o(AdapterItems(itemsManager.items, true))
            }
        }
    }

    fun entryChangeHitsCount(entryId: Int, hits: Int) = viewModelScope.launch {
        val result = entryHitsUseCase.execute(EntryHitsUseCase.Params(entryId, hits))
        try {
            when (result) {
                is Either.Success -> {
                    result.value
                    // Hits are stored locally only on success; a failed result changes nothing.
                    entry?.hits = hits
                    adapterItems.o(AdapterItems(itemsManager.items, true))
                    entry?.let {
                        entryData.o(it)
                    }
                }
                is Either.Failure -> {
                }
            }
        } catch (e: Exception) {
            Either.Failure(e)
        }
    }

    fun onNewComment(comment: CommentOld) = viewModelScope.launch(Dispatchers.Default) {
        newCommentTask(comment)
    }

    fun pauseViewHolder() {
        itemsManager.webViewItem.run {
            viewHolder?.pause()
        }
    }

    fun scrollToAction(action: Int) {
        if (action == Action.SCROLL_TO_COMMENTS.value) {
            // An index of 0 posts no scroll event, so a match at the top of the list is never
            // scrolled to.
            val newIndex = itemsManager.indexOf(-4)
            if (newIndex != 0) {
                scrollEvent.postEvent(newIndex)
            }
        } else {
            // While comments are loading, the requested scroll is dropped rather than deferred,
            // and the pending action and selected id are cleared right away.
            if (itemsManager.state == CommentsState.LOADING) {
                this.action = Action.NONE
                selectedCommentId = 0
                return
            }

            if (action == Action.SCROLL_TO_COMMENT.value) {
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

        // Every path that does not return early ends here, so the action and selectedCommentId are
        // used once per call.
        this.action = Action.NONE
        selectedCommentId = 0
    }

}
