package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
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
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.blacklist.KeywordsMuteUseCase
import ru.galnelio.osnova.usecase.booster.BoosterDailyUseCase
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.comment.CommentLocalUseCase
import ru.galnelio.osnova.usecase.comment.CommentRemoveUseCase
import ru.galnelio.osnova.usecase.comment.CommentReportUseCase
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
import ru.galnelio.osnova.util.NetworkManager
import timber.log.Timber
import java.io.IOException

/**
 * Holds the state of one entry screen; entryId and commentId are fixed per instance and build the
 * keys below.
 */
class EntryModel(
    private val commentsRepo: CommentsRepo,
    private val entriesRepo: EntriesRepo,
    private val entryUseCase: EntryUseCase,
    private val entryRemoveUseCase: EntryRemoveUseCase,
    private val entryUnpublishUseCase: EntryUnpublishUseCase,
    private val entrySubscribeThreadUseCase: EntrySubscribeThreadUseCase,
    private val entryReportUseCase: EntryReportUseCase,
    private val entryVoteUseCase: EntryVoteUseCase,
    private val entryHitsUseCase: EntryHitsUseCase,
    private val entrySaveHitsCountUseCase: EntrySaveHitsCountUseCase,
    private val entrySaveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase,
    private val boosterHitsUseCase: BoosterHitsUseCase,
    private val boosterDailyUseCase: BoosterDailyUseCase,
    private val commentReportUseCase: CommentReportUseCase,
    private val commentRemoveUseCase: CommentRemoveUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val repostUseCase: RepostUseCase,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val subsiteUseCase: SubsiteUseCase,
    private val subsiteSubscribeNewPostsUseCase: SubsiteSubscribeNewPostsUseCase,
    private val subsiteSubscribeUseCase: SubsiteSubscribeUseCase,
    private val votersRepo: VotersRepo,
    private val networkManager: NetworkManager,
    private val musicConnection: MusicConnection,
    private val entryId: Int,
    private val commentId: Int?,
    private val openComments: Boolean,
    private val hashtags: List<String>
) : BaseViewModel() {

    // Exposed through getToastEvents() so observers read the same LiveData that this model posts
    // to.
    private val errorEvent: MutableLiveData<LiveDataEvent<String>> = MutableLiveData()
    fun getToastEvents(): MutableLiveData<LiveDataEvent<String>> {
        return errorEvent
    }

    // Payload is Any because it carries either a server message String or an Int string resource
    // id (see the fallback at the end of each error branch).
    private val messageEvent: MutableLiveData<LiveDataEvent<Any>> = MutableLiveData()
    private val commentIdEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()

    private val commentPositionEvent: MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>> =
        MutableLiveData()

    private val commentTagsEvent: MutableLiveData<LiveDataEvent<Pair<CommentPOJO, List<String>>>> =
        MutableLiveData()

    private val commentsCount: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()
    fun getCommentsCountEvents(): MutableLiveData<LiveDataEvent<Int>> {
        return commentsCount
    }

    private val scrollEvent: MutableLiveData<LiveDataEvent<Int>> = MutableLiveData()

    // A MutableSharedFlow with default settings has no replay, so values emitted while nothing
    // collects are not kept.
    private val highlightFlow = MutableSharedFlow<Int>()

    // value gives each action a stable Int code, NONE being 0.
    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4);
    }

    private var action = Action.NONE
    private val pinnedComments: MutableList<PinnedComment> = ArrayList()
    private var authorized: Boolean = false

    // Example: entryId 42 gives "content-hits-mobile-42".
    val contentHitsKey: String
        get() = "content-hits-mobile-$entryId"

    // Example: entryId 42 gives "api:comments-42".
    val commentsApiKey: String
        get() = "api:comments-$entryId"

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
                postEvent(highlightEvent, banTime)
            }
            is Either.Failure -> {
                val error = result.error
                // Error type used in the log when no server error could be read
                var type = "Unknown"
                // Maps the failure to an OsnovaResultError. An HttpException yields the parsed
                // error body or null, an IOException yields a locally built error, and anything
                // else yields null. Every null ends in the generic branch below.
                val errorMessage = when (error) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        // Any exception while reading or converting the body is only logged at
                        // debug level; osnovaError stays null and the generic branch handles it.
                        try {
                            val response = error.response()
                            // Builds a Gson converter from the shared Retrofit instance to parse
                            // the HTTP error body as OsnovaResultError.
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOfNulls<Annotation>(0),
                                    API.retrofit()
                                ) as Converter<ResponseBody, *>

                            val errorBody = response?.errorBody()
                            // With no error body there is nothing to parse, so null sends the
                            // failure to the generic branch.
                            osnovaError = if (errorBody != null) {
                                converter.convert(errorBody) as OsnovaResultError
                            } else {
                                null
                            }
                            // Reached only if conversion did not throw, so a parse failure leaves
                            // type as "Unknown" in the generic log line.
                            type = "HttpException: ${response?.raw()?.request()?.url()}"
                        } catch (e: Exception) {
                            Timber.d(e)
                        }
                        osnovaError
                    }
                    is IOException -> {
                        type = "IOException"
                        val osnovaError = OsnovaResultError()

                        val e = OsnovaError()
                        // Code -1 marks an error built on the device rather than read from the
                        // server.
                        e.code = -1
                        e.info = ArrayList()

                        osnovaError.message = "Ошибка при получении данных"
                        osnovaError.error = e

                        Timber.e(
                            result.error,
                            "OsnovaDisposable: onError, type: IOException, code: ${osnovaError.error?.code}, message: ${osnovaError.message}"
                        )

                        osnovaError
                    }
                    else -> null
                } ?: run {
                    // Receives both unparsed HTTP errors and non-IO throwables; localizedMessage
                    // may itself be null, and that case is covered by the resource fallback below.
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

                // A null message falls back to the generic request-error string resource id.
                val intError = errorMessage.message ?: R.string.error_while_request
                postEvent(messageEvent, intError)
            }
        }
    }

    // onResult runs only when the comment is found; otherwise only the not-found message is
    // posted.
    fun loadComment(commentId: Int, onResult: (CommentPOJO) -> Unit) =
        viewModelScope.launch {
            when (val result = commentLocalUseCase(CommentLocalUseCase.Params(commentId, text))) {
                is Either.Success -> {
                    onResult(result.data)
                }
                is Either.Failure -> {
                    postEvent(messageEvent, R.string.message_comment_not_found)
                }
            }
        }

    fun muteHashtag(hashtag: String) = viewModelScope.launch {
        // The true flag is passed with the hashtag to KeywordsMuteUseCase; on success the
        // hashtag-ignored message is shown.
        when (val result = keywordsMuteUseCase(KeywordsMuteUseCase.Params(hashtag, true))) {
            is Either.Success -> {
                postEvent(messageEvent, R.string.message_hashtag_ignored)
            }
            is Either.Failure -> {
                val error = result.error
                // Error type used in the log when no server error could be read
                var type = "Unknown"
                // Same mapping as in banInSubsite: parsed server error, local IO error with code
                // -1, or the generic fallback.
                val errorMessage = when (error) {
                    is HttpException -> {
                        var osnovaError: OsnovaResultError? = null
                        try {
                            val response = error.response()
                            val converter = GsonConverterFactory.create()
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    arrayOfNulls<Annotation>(0),
                                    API.retrofit()
                                ) as Converter<ResponseBody, *>

                            val errorBody = response?.errorBody()
                            osnovaError = if (errorBody != null) {
                                converter.convert(errorBody) as OsnovaResultError
                            } else {
                                null
                            }
                            // As above, this runs only after a successful parse, so a failed
                            // conversion keeps type as "Unknown".
                            type = "HttpException: ${response?.raw()?.request()?.url()}"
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
                            result.error,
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

                // As above, a null message falls back to the generic request-error string resource
                // id.
                val intError = errorMessage.message ?: R.string.error_while_request
                postEvent(messageEvent, intError)
            }
        }
    }
}
