package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.entry.EntryReportUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeUseCase
import ru.galnelio.osnova.usecase.voters.GetCommentVotersUseCase
import ru.galnelio.osnova.util.Layout
import ru.galnelio.osnova.util.NetworkManager
import timber.log.Timber

class EntryModel(
    private val entryId: Int,
    private val networkManager: NetworkManager,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val commentVotersUseCase: GetCommentVotersUseCase,
    private val keywordsMuteUseCase: KeywordsMuteUseCase,
    private val layout: Layout,
    private val configuration: OsnovaConfiguration
) : BaseViewModel() {

    val messageEvent3 = MutableLiveData<LiveDataEvent<Any>>()

    val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()

    val scrollFlow = MutableSharedFlow<Int>()

    /**
     * Zero until a comment is selected.
     */
    var selectedCommentId: Int = 0

    fun entryReport(id: Int, reasonId: Int) = viewModelScope.launch {
        when (val result = entryReportUseCase.execute(EntryReportUseCase.Params(id, reasonId))) {
            // --- handle success ---
            is Either.Success -> postEvent(messageEvent, R.string.message_spam_notify_success)

            // --- handle Any failure ---
            is Either.Failure -> {
                val throwable = result.error
                val data = messageEvent
                var type = "Unknown"
                var errorResult: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        // parse the API error body, if any
                        val response = throwable.response()
                        // A parse failure below is caught and only logged, which leaves
                        // errorResult null so the generic fallback further down still runs.
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                                as Converter<ResponseBody, *>
                        errorResult = response?.errorBody()?.let { body ->
                            converter.convert(body) as OsnovaResultError
                        }
                        type = "HttpException: ${response?.raw()?.request()?.url()}"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    type = "IOException"
                    val ioError = OsnovaResultError()
                    val osnovaError = OsnovaError()
                    // Code -1 marks a locally built error, not one returned by the API.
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
                // Reached when the error body was absent or could not be parsed, or when the
                // throwable is neither HTTP nor IO. The type label is only used in this log line.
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
                // localizedMessage may be null, so the string resource is the last resort and some
                // message is always posted.
                postEvent(data, errorResult.message ?: R.string.error_while_request)
            }
        }
    }

    companion object {
        /**
         * Milliseconds, as passed to delay.
         */
        const val HIGHLIGHT_REM_DELAY: Long = 2800
    }

    /**
     * The subscribed flag selects the action: true removes the repost, false creates one.
     */
    fun toggleSubscription(id: Int, subsiteId: Int, subscribed: Boolean) {
        if (subscribed) removeRepost(id, subsiteId) else createRepost(id, subsiteId)
    }

    fun refreshCommentsList(
        reload: Boolean,
        seenCommentId: Int
    ) = viewModelScope.launch(Dispatchers.c()) {
    }

    fun entryRepostClick(id: Int) = viewModelScope.launch {
        when (val result = repostSubsitesUseCase.execute(id)) {
            is Either.Success -> {
                val pair = result.value
                // A null first value means there is no subsite to toggle, so the UI is asked to
                // scroll instead.
                if (pair.first != null) {
                    toggleSubscription(id, pair.first as Int, pair.second)
                } else {
                    // With no replay or buffer, emit suspends until current collectors take the
                    // value. If nothing is collecting, the value is dropped.
                    scrollFlow.emit(id)
                }
            }
            // --- handle exceptions
            is Either.Failure -> {
                val throwable = result.error
                val data = messageEvent
                var type = "Unknown"
                var errorResult: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        // parse the API error body, if any
                        val response = throwable.response()
                        // Same error mapping as in entryReport: parsed body for HTTP errors, a
                        // fixed message for IO errors, otherwise the throwable's own message.
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                                as Converter<ResponseBody, *>
                        errorResult = response?.errorBody()?.let { body ->
                            converter.convert(body) as OsnovaResultError
                        }
                        type = "HttpException: ${response?.raw()?.request()?.url()}"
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
                postEvent(data, errorResult.message ?: R.string.error_while_request)
            }
        }
    }

    fun removeCommentFromHighlights(commentId: Int) =
        viewModelScope.launch(Dispatchers.c()) {
            // Any exception in this block is logged instead of propagating out of the coroutine.
            runCatching {
                // Only highlighted comments are processed, so a repeated call for the same id does
                // nothing after the first.
                if (commentIds.contains(commentId)) {
                    commentIds.remove(commentId)
                    // Holds the highlight visible for HIGHLIGHT_REM_DELAY ms before the counters
                    // and list refresh.
                    delay(HIGHLIGHT_REM_DELAY)
                    voteFlow.emit(Pair(commentIds.size, false))
                    // Seen count is total comments minus those still highlighted. For example, 10
                    // comments with 3 still highlighted gives 7.
                    val seenCount = (entry?.counters?.comments ?: 0) - commentIds.size
                    entry?.commentsSeenCount?.count = seenCount
                    // The list is re-posted from itemsManager so the adapter drops the removed
                    // highlight.
                    adapterItems.o(AdapterItems(
                        itemsManager.items,
                        true,
                        false
                    ))
                    entry?.let { e ->
                        entryData.o(e)
                    }
                }
                // reset index
                if (currentCommentIndex == commentId) {
                    // This reset happens even when the id was not in commentIds.
                    currentCommentIndex = 0
                }
            }.onFailure { Timber.b(it) }
        }
}
