package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import java.io.IOException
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
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.comment.CommentPinUseCase
import ru.galnelio.osnova.usecase.email.EmailSubscribeUseCase
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveSeenCommentsCountUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import timber.log.Timber

class EntryModel(
    private val entryId: Int,
    private val commentsRepo: CommentsRepo,
    private val entrySaveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase,
    private val entryRemoveUseCase: EntryRemoveUseCase,
    private val emailSubscribeUseCase: EmailSubscribeUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase
) : BaseViewModel() {

    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4);
    }

    companion object

    private val pinnedComments = mutableListOf<PinnedComment>()
    private val commandEvents = MutableLiveData<LiveDataEvent<Any?>>()

    // Переменные для событий
    val errorMessageEvent = MutableLiveData<LiveDataEvent<Any>>()
    private val loadingEvent = MutableLiveData<LiveDataEvent<Int?>>()
    private val errorEvent = MutableLiveData<LiveDataEvent<String?>>()
    private val messageEvent = MutableLiveData<LiveDataEvent<String?>>()
    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    private val objectEvent = MutableLiveData<LiveDataEvent<Any?>>()

    /**
     * Replay of 0: values emitted while nothing collects are dropped.
     */
    private val indexFlow = MutableSharedFlow<Int?>(0)

    private val itemsManager = ItemsManager()

    fun commentChangeFavoriteState(commentId: Int, isFavorite: Boolean, onError: (String?) -> Unit): Job {
        return viewModelScope.launch {
            // This call sits outside the try, so only the error mapping below is covered by the
            // catch.
            val result = faveUseCase.execute(FaveUseCase.Params(FaveType.COMMENT, commentId, isFavorite, "comment"))
            try {
                when (result) {
                    is Either.Success -> Unit
                    is Either.Failure -> {
                        val throwable = result.error
                        var type = "Unknown"
                        var resultError: OsnovaResultError? = null
                        // For HTTP errors the error body is parsed into OsnovaResultError with a
                        // Gson converter built on API's Retrofit instance; if parsing throws, it
                        // is only logged and resultError stays null for the fallback below.
                        if (throwable is HttpException) {
                            try {
                                val response = throwable.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.getRetrofit())
                                        as Converter<ResponseBody, *>
                                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                // type is used only in the log lines.
                                type = "HttpException: ${response?.raw()?.request()?.url()}"
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            // Network I/O failures get a fixed message and code -1, so there is no
                            // server body to parse.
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
                        // Covers a missing or unparseable HTTP body and any other throwable; the
                        // message comes from localizedMessage and may be null.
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
                        // The callback can receive null when the throwable has no localized
                        // message.
                        onError(resultError.message)
                    }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }

    fun isStateNormal(): Boolean {
        // Also false while no state has been set yet.
        return stateLiveData.value?.first == BaseViewModel.State.NORMAL
    }

    fun commentPin(commentId: Int, isPinned: Boolean): Job {
        return viewModelScope.launch {
            when (val result = commentPinUseCase.execute(CommentPinUseCase.Params(commentId, isPinned))) {
                is Either.Success -> {
                    // After a successful pin the comments are reloaded from the repository and the
                    // whole adapter list is replaced.
                    val comments = commentsRepo.getComments(getCommentsEntryId())
                    // The conversion to a list runs on the IO dispatcher to keep it off the main
                    // thread.
                    val list = withContext(Dispatchers.IO) { comments.toList() }
                    itemsManager.setComments(list)
                    adapterItemsLiveData.value = AdapterItems(itemsManager.items, true)
                }
                is Either.Failure -> {
                    val throwable = result.error
                    var type = "Unknown"
                    var resultError: OsnovaResultError? = null
                    // Same error mapping as in commentChangeFavoriteState.
                    if (throwable is HttpException) {
                        try {
                            val response = throwable.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.getRetrofit())
                                    as Converter<ResponseBody, *>
                            resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                            type = "HttpException: ${response?.raw()?.request()?.url()}"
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
                    // A null message falls back to a string resource id, so the event payload is
                    // either a String or an Int resource.
                    errorMessageEvent.postEvent(resultError.message ?: R.string.error_while_request)
                }
            }
        }
    }

    fun load() {
        viewModelScope.launch(Dispatchers.Main) {
            // The comments loader is shown when the screen has to scroll to the comments
            val scrollToComments = action == Action.SCROLL_TO_COMMENT && commentId != null ||
                    (action == Action.SCROLL_TO_COMMENTS || action == Action.SCROLL_TO_NEW_COMMENT) && commentId == null
            // Exactly one of the two loaders is switched on, and the list is pushed right away so
            // it shows before any data arrives.
            itemsManager.setEntryLoading(!scrollToComments)
            itemsManager.setCommentsLoading(scrollToComments)
            adapterItemsLiveData.value = AdapterItems(itemsManager.items, true, true)
            runCatching {
                val entries = entriesRepo.getEntries(entryId, entryKey.toString())
                val pojo = withContext(Dispatchers.IO) { entries.firstOrNull() }
                // The cached entry is used only when one exists, useCache is set and forceUpdate
                // is not; any other case goes to the network.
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

    fun commentRemove(commentId: Int, isRemoved: Boolean): Job {
        return viewModelScope.launch {
            // Only the repository is updated here; the adapter list is not rebuilt.
            commentsRepo.remove(commentId, isRemoved)
        }
    }
}
