package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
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
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.LikesOld
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.FaveUseCase
import ru.galnelio.osnova.usecase.comment.CommentReportUseCase
import ru.galnelio.osnova.usecase.comment.CommentVoteUseCase
import ru.galnelio.osnova.usecase.repost.RepostSubsitesUseCase
import ru.galnelio.osnova.usecase.repost.RepostUseCase
import ru.galnelio.osnova.view.widget.CustomWebView
import timber.log.Timber
import java.io.IOException

class EntryModel(
    private val webViewSettings: CustomWebView.Settings,
    private val entryId: Int,
    private val repostSubsitesUseCase: RepostSubsitesUseCase,
    private val repostUseCase: RepostUseCase,
    private val faveUseCase: FaveUseCase,
) : BaseViewModel() {
    companion object

    val actionEvent = MutableLiveData<LiveDataEvent<Any>>()
    val commentActionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    val refreshEvent = MutableLiveData<LiveDataEvent<Any>>()
    /**
     * No replay buffer, so values emitted while nothing collects are lost.
     */
    val positionFlow = MutableSharedFlow<Int>()
    val urlEvent = MutableLiveData<LiveDataEvent<String>>()
    val countFlow = MutableSharedFlow<Int>()

    fun reportComment(commentId: Int, reportType: Int) = viewModelScope.launch {
        when (val result = commentReportUseCase.execute(
            CommentReportUseCase.Params(commentId, reportType)
        )) {
            is Either.Success -> {
                // The same success message is shown whatever reportType was sent.
                messageEvent.postEvent(R.string.message_spam_notify_success)
            }
            is Either.Failure -> {
                messageEvent.postEvent(result.error.getErrorMessage() ?: R.string.error_while_request)
            }
        }
    }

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
                // onFinish runs before the comment list is rebuilt.
                onFinish(result.value)
                val comments = commentsRepo.fetchComments(text)
                val commentsList = withContext(Dispatchers.IO) { comments }
                itemsManager.buildItems(commentsList)
                itemsLiveData.value = AdapterItems(
                    items = itemsManager.items(),
                    isForceUpdate = true
                )
            }
            is Either.Failure -> {
                onError(result.error.getErrorMessage())
            }
        }
    }

    fun loadCommentVoters(commentPOJO: CommentPOJO) = viewModelScope.launch {
        commentPOJO.commentVoters()
    }

    fun approveAge() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // A null answer from isAdult is treated as not adult.
                val result = withContext(Dispatchers.IO) { isAdult() } ?: false
                // Nothing is stored or reported unless the user is confirmed adult
                if (result) {
                    withContext(Dispatchers.IO) { markAdultApproved() }
                    // Skipped silently when there is no current subsite.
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
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        if (this is HttpException) {
            try {
                val response = response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), API.retrofit)
                    as Converter<ResponseBody, *>
                // A missing error body leaves resultError null and falls to the generic fallback
                // below.
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                // Set after the body converts, so a parse failure leaves the type as "Unknown" in
                // the log.
                type = "HttpException: ${response?.raw()?.request()?.url()}"
            } catch (e: Exception) {
                // Parse failures are only logged at debug level; the fallback below still yields a
                // message.
                Timber.d(e)
            }
        } else if (this is IOException) {
            // Network failures get a fixed message with code -1 and an empty info list instead of
            // localizedMessage.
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
        // Reached for any throwable whose error body was missing or failed to parse, including
        // HttpException; code -1 and localizedMessage, which may be null, so the result may be
        // null.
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
        // Callers treat null as "no message": reportComment and approveAge substitute
        // R.string.error_while_request, while voteComment passes null to onError.
        return resultError.message
    }
}
