package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.entry.EntryVoteUseCase
import timber.log.Timber
import java.io.IOException

class EntryModel(
    private val entryId: Int,
    private val votersRepo: VotersRepo,
    private val entryUseCase: EntryUseCase,
) : BaseViewModel() {
    /**
     * Only requestEntry assigns this. Other classes can read it but not replace it.
     */
    var entry: EntryPOJO? = null
        private set

    val entryData = MutableLiveData<EntryPOJO>()
    private val messageEvent3 = MutableLiveData<LiveDataEvent<Any>>()

    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    private val loadingEvent = MutableLiveData<LiveDataEvent<Int>>()

    /**
     * With the default constructor there is no replay or buffer. An emit with no collector is
     * dropped, and with collectors it suspends until each has received it.
     */
    val anchorFlow = MutableSharedFlow<Int>()

    /**
     * Must be assigned before any method that uses it. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemsManager: ItemsManager

    private var isPartialEntry = false

    enum class CommentsState {
        NORMAL, LOADING, ERROR, ERROR_NOT_AUTHORIZED, ERROR_HAVE_NOT_ACCESS, ERROR_TOO_MANY_REQUESTS
    }

    /**
     * Loads the entry by id. On success it publishes the entry and continues loading. On failure
     * it reports ERROR with an error code through stateEvent.
     */
    private suspend fun requestEntry(id: Int) {
        when (val either = entryUseCase.execute(id)) {
            is Either.Success -> {
                val pojo = either.value
                entry = pojo
                // The entry counts as partial when flagged so or when it has no content.
                isPartialEntry = pojo.isPartial || pojo.content == null
                // entryData is set before loadEntry() runs, so observers get the entry even if
                // loading the rest fails.
                entry?.let { entryData.value = it }
                loadEntry()
            }
            is Either.Failure -> {
                val throwable = either.error
                val state = BaseViewModel.State.ERROR
                var type = "Unknown"
                var resultError: OsnovaResultError? = null
                if (throwable is HttpException) {
                    try {
                        // response() can be null, so every step after it is null-safe.
                        val response = throwable.response()
                        // Reads the HTTP error body as an OsnovaResultError through Gson, with the
                        // shared API.retrofit instance.
                        val converter = GsonConverterFactory.create()
                            .responseBodyConverter(
                                OsnovaResultError::class.java,
                                arrayOf<Annotation>(),
                                API.retrofit,
                            ) as Converter<ResponseBody, *>
                        resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        // type is set only after the body is read, so if conversion throws it
                        // stays "Unknown".
                        type = "HttpException: " + response?.raw()?.request?.url
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                } else if (throwable is IOException) {
                    // Network and IO failures get code -1 and a fixed user-facing message.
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
                // Observers always get ERROR. The code is the server's when its body parsed,
                // otherwise -1.
                stateEvent.value = Pair(state, resultError.error?.code)
            }
        }
    }

    fun resumeWebView() {
        // Does nothing while the web view item has no view holder.
        itemsManager.webViewItem.viewHolder?.resume()
    }

    /**
     * Unpublishes the given entry and reports the result as a one-shot message event.
     */
    fun unpublishEntry(entryId: Int, reason: String, subsiteId: Int): Job = viewModelScope.launch {
        when (val either = entryUnpublishUseCase.execute(
            EntryUnpublishUseCase.Params(entryId, reason, subsiteId)
        )) {
            is Either.Success -> {
                messageEvent.postEvent(R.string.message_success_unpublish)
            }
            is Either.Failure -> {
                val throwable = either.error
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
                        // A null errorBody also leaves resultError null here.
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
                // The event holds either the server text or a string resource id. A null message
                // falls back to R.string.error_while_request.
                messageEvent.postEvent(message ?: R.string.error_while_request)
            }
        }
    }

    fun scrollToBranchStart(comment: Int): Job = viewModelScope.launch {
        // A position of 0 is skipped, so no anchor is emitted for it.
        itemsManager.positionOfParent(comment).takeIf { it != 0 }?.let {
            anchorFlow.emit(it)
        }
    }

    /**
     * Votes on entityId with the given sign. On success the shown counts are updated. On failure a
     * message is posted.
     */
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
                // Vote results are written into the existing likes object in place. Nothing
                // changes when entry or its likes is null.
                entry
                    ?.likes
                    ?.apply { this.summ = likesOld.summ }
                    ?.apply { this.counter = likesOld.counter }
                    ?.apply { this.isLiked = likesOld.isLiked }
                    ?.apply { this.isHidden = likesOld.isHidden }

                // Posted only after the likes change, so the rebuilt list and entryData both carry
                // the new counts.
                adapterItems.value = AdapterItems(
                    itemsList = itemsManager.itemsList(),
                    shouldUpdatePrevious = true
                )

                entry?.let { entryData.value = it }
            }
            is Either.Failure -> {
                val throwable = either.error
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

    fun scrollToComments() {
        // Nothing happens while comments are loading.
        if (itemsManager.state != CommentsState.LOADING) {
            val index = itemsManager
                .indexOf(-4).takeIf { it != 0 }

            index?.let {
                loadingEvent.postEvent(it)
            }
        }
    }
}
