/*
 * Saves an edit to the comment currently being edited and reports the outcome through the model's
 * flows. The edit goes through commentEditUseCase, with isSavingFlow set to true before the call
 * and back to false on both outcomes. On success the editing state and uploaded files are cleared
 * and the comments list is refreshed. On failure the exception becomes an OsnovaResultError whose
 * message is shown as an in-app toast.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.util.Objects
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
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.comment.CommentEditUseCase
import ru.galnelio.osnova.view.widget.notification.InAppToastView

class SaveCommentJob(private val model: EntryModel, private val text: String, private val attaches: ArrayList<Attach>) {
    suspend fun invoke() {
        // Without a comment in edit mode the job returns before any flow emits.
        val editingComment = model.editingComment ?: return
        model.isSavingFlow.emit(true)
        val result = model.commentEditUseCase(
            CommentEditUseCase.Params(
                commentId = editingComment.commentId,
                entryId = model.entryId,
                inAppTagName = editingComment.inAppTagName,
                text = text,
                attaches = attaches
            )
        )

        when (result) {
            is Either.Success -> {
                // Uploads under the comment hash are cleared and editingComment is reset before
                // commentSavedFlow emits, so the edit state is already gone by then.
                model.fileUploader.clear(model.getCommentHash())
                model.editingComment = null
                model.commentSavedFlow.emit(null)
                model.pendingCommentState.value = null
                model.isSavingFlow.emit(false)

                // The list is reloaded with refresh set only after isSavingFlow has dropped to
                // false.
                model.refreshCommentsList(refresh = true)
            }
            is Either.Failure -> {
                // ServiceException keeps its error code and message, HttpException has its error
                // body parsed, IOException gets a fixed message with code -1, and any other
                // exception yields null.
                val resultError: OsnovaResultError = when (val e = result.exception) {
                    is ServiceException -> OsnovaResultError(error = OsnovaError(code = e.error?.code), message = e.message)
                    is HttpException -> runCatching {
                        // Builds a standalone Gson converter with custom adapters for String,
                        // boxed and primitive Int, Long and Double, and OsnovaErrorInfo. Retrofit
                        // needs a base URL to build, and that instance only serves
                        // responseBodyConverter.
                        val converter = GsonConverterFactory.create(
                            GsonBuilder().apply {
                                registerTypeAdapter(String::class.java, StringAdapter())
                                registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                                registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
                                registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                                registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
                                registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                                registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
                                registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                                setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                            }.create()
                        ).responseBodyConverter(
                            OsnovaResultError::class.java,
                            emptyArray(),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        ) as Converter<ResponseBody, *>
                        // The request URL is only stringified, the result is not used
                        Objects.toString(e.response()?.raw()?.request?.url)
                        // A missing error body gives null, and runCatching turns any parse or cast
                        // failure into null, so both reach the fallback below.
                        e.response()?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                    }.getOrNull()
                    is IOException -> OsnovaResultError().apply {
                        message = "Ошибка при получении данных"
                        error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                    }
                    else -> null
                } ?: OsnovaResultError().apply {
                    // Fallback for every null mapping, using the exception's localized message and
                    // code -1; an HTTP error with an unparsable body ends here.
                    message = result.exception.localizedMessage
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }
                // When the error has no message, the error_while_request string resource is shown
                // instead.
                model.toastFlow.emit(InAppToastView.Data(resultError.message ?: R.string.error_while_request))
                model.isSavingFlow.emit(false)
            }
        }
    }
}
