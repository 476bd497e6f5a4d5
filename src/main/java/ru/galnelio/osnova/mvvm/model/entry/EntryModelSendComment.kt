/*
 * Sends a new comment on the entry model's entry and reports the result through the model's flows.
 * invoke raises the sending flag, calls the comment-create use case and branches on the Either
 * result. On success it signals the sent comment, clears the uploaded files for the current
 * comment hash and the editing state, and starts the new-comment handler on the main dispatcher
 * before lowering the flag. On failure it lowers the flag, turns the exception into an
 * OsnovaResultError and emits its message as an error toast.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.Comment
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.comment.CommentCreateUseCase
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import java.io.IOException

internal class EntryModelSendComment(
    private val entryModel: EntryModel,
    private val text: String,
    private val mediaText: String,
    private val files: ArrayList<String>,
    private val attachmentIds: List<Long>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The flag stays true while the request runs, and both result branches set it back to
        // false.
        entryModel.isSendingFlow.emit(true)

        // The local files go to the server as attachments. attachmentIds are not sent and are only
        // passed to the new-comment handler after success.
        val params = CommentCreateUseCase.Params(
            id = entryModel.entryId,
            text = text,
            media = mediaText,
            attachments = files
        )

        when (val result = entryModel.commentCreateUseCase(params)) {
            is Either.Success -> onSuccess(result.value)
            is Either.Failure -> onFailure(result.exception)
        }
    }

    private suspend fun onSuccess(comment: Comment) {
        entryModel.commentSentFlow.emit(true)
        entryModel.fileUploader.clear(
            entryModel.getCommentHash()
        )
        entryModel.editingCommentFlow.value = null
        entryModel.newCommentsClearedFlow.emit(null)

        // The handler runs in its own coroutine in the view model scope, so onSuccess does not
        // wait for it before clearing isSendingFlow.
        entryModel.viewModelScope.launch(Dispatchers.Main) {
            EntryModelOnNewComment1(
                entryModel = entryModel,
                comment = comment,
                attachmentIds = attachmentIds
            )(this)
        }

        entryModel.isSendingFlow.emit(false)
    }

    private suspend fun onFailure(error: Throwable) {
        entryModel.isSendingFlow.emit(false)
        // A branch can give null: a failed parse of an HTTP error, a missing error body, or any
        // other exception type. The elvis fallback then builds an error with code -1 from the
        // exception's localized message.
        val osnovaResultError = when (error) {
            is ServiceException -> {
                OsnovaResultError(
                    OsnovaError(
                        code = error.error?.code
                    ),
                    error.message
                )
            }
            is HttpException -> {
                runCatching {
                    val httpResponse = error.response()

                    // The project's own adapters for strings, the numeric types and
                    // OsnovaErrorInfo are registered, so the HTTP error body is read into an
                    // OsnovaResultError.
                    val gson = GsonBuilder()
                        .registerTypeAdapter(String::class.java, StringAdapter())
                        .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                        .registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                        .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                        .registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                        .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                        .registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                        .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                        .create()

                    // Retrofit needs a base URL only to build the error body converter
                    val converter = GsonConverterFactory.create(gson)
                        .responseBodyConverter(
                            OsnovaResultError::class.java,
                            emptyArray<Annotation>(),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        ) as Converter<ResponseBody, *>

                    httpResponse
                        ?.raw()
                        ?.request
                        ?.url
                        .toString()

                    // A missing error body gives null. Any exception thrown while converting or
                    // casting is caught by runCatching and also becomes null.
                    httpResponse
                        ?.errorBody()
                        ?.let { errorBody ->
                            converter.convert(errorBody) as OsnovaResultError
                        }
                }.getOrElse {
                    null
                }
            }
            is IOException -> {
                // Network I/O failures get a fixed Russian message with code -1 instead of the
                // exception text.
                OsnovaResultError().apply {
                    message = "Ошибка при получении данных"
                    this.error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            message = error.localizedMessage
            this.error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }

        // If the parsed error has no message, the string resource id is used instead, so message
        // holds either text or a resource id.
        val message = osnovaResultError.message
            ?: R.string.error_while_request

        entryModel.errorFlow.emit(
            InAppToastView.Data(message = message)
        )
    }

}
