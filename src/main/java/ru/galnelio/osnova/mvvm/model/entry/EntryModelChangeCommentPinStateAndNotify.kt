/*
 * Pins or unpins a comment through the comments use case and reports the outcome as an in-app
 * toast. On success, the toast text and icon follow the isPinned value returned by the use case,
 * not the requested flag. The comment list is refreshed before the toast is emitted. On failure,
 * the exception becomes an OsnovaResultError: service errors keep their code and message, HTTP
 * error bodies are parsed with a locally built Gson, and I/O errors get a fixed message. Anything
 * else, or any parse failure, falls back to the exception's localized message with code -1.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.view.widget.notification.InAppToastView

internal suspend fun EntryModel.changeCommentPinStateAndNotify(
    id: Long,
    isPinned: Boolean
) {
    runCatching {
        commentsUseCaseImpl.pin(id, isPinned)
    }.onSuccess {
        val data: InAppToastView.Data = if (it.isPinned) {
            InAppToastView.Data(
                message = R.string.comment_pinned,
                iconRes = R.drawable.osnova_theme_ic_comment_pin
            )
        } else {
            InAppToastView.Data(
                message = R.string.comment_unpinned,
                iconRes = R.drawable.osnova_theme_ic_comment_unpin,
            )
        }
        // The list is refreshed before the toast is emitted, passing true where
        // refreshCommentListAndNotify passes false.
        refreshCommentList(true)
        toastFlow.emit(data)
    }.onFailure { e ->
        val errorModel: OsnovaResultError = when (e) {
            is ServiceException -> {
                OsnovaResultError(
                    error = OsnovaError(code = e.error?.code),
                    message = e.message
                )
            }
            is HttpException -> {
                // Any failure while reading or converting the error body gives null here, which
                // leads to the generic fallback below.
                kotlin.runCatching {
                    val response: Response<*>? = e.response()
                    // The Int, Long and Double adapters are each registered for both the boxed and
                    // the primitive Java class, so either field form uses them. Field names are
                    // read exactly as written.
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
                    // A Retrofit instance is passed only because responseBodyConverter takes one
                    // as a parameter; the converter produces OsnovaResultError.
                    val responseConverter =
                        GsonConverterFactory.create(gson).responseBodyConverter(
                            OsnovaResultError::class.java, arrayOf(),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        )
                    response?.raw()?.request?.url.toString()

                    // With no response or no error body, this yields null and the fallback
                    // applies.
                    response?.errorBody()?.let {
                        responseConverter.convert(it) as OsnovaResultError
                    }
                }.getOrNull()
            }
            is IOException -> {
                // I/O failures get a fixed message, code -1 and an empty OsnovaErrorInfo, the same
                // code the fallback uses.
                OsnovaResultError().apply {
                    message = "Ошибка при получении данных"
                    error = OsnovaError().apply {
                        code = -1
                        info = OsnovaErrorInfo()
                    }
                }
            }
            else -> null
        } ?: OsnovaResultError().apply {
            // Used for unrecognised exceptions and for HTTP errors whose body gave no result.
            message = e.localizedMessage
            error = OsnovaError().apply {
                code = -1
                info = OsnovaErrorInfo()
            }
        }
        // When the error model has no message, the generic error_while_request string is shown
        // instead.
        toastFlow.emit(InAppToastView.Data(
            message = errorModel.message ?: R.string.error_while_request
        ))
    }
}
