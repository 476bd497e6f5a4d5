/*
 * Reports a comment for a given reason through the model's comment report use case, then turns the
 * outcome into an in-app toast on the model's toast flow. A success always shows a fixed
 * confirmation text with a flag icon. A failure is first mapped to an OsnovaResultError according
 * to the exception's type, and that error's message is then shown. Both the use case call and the
 * flow emission suspend, so run has to be called from a coroutine.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.io.IOException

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
import ru.galnelio.osnova.usecase.comment.CommentReportUseCase
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * The model supplies the use case and the toast flow, and each instance reports one comment once
 * its run method is called.
 */
class CommentReportRunner(
    private val model: EntryModel,
    private val commentId: Long,
    private val reason: Int
) {
    suspend fun run() {
        val response = model.commentReportUseCase.invoke(
            CommentReportUseCase.Params(
                comment = commentId,
                reason = reason
            )
        )
        // Either has only these two branches here, and each branch emits exactly one toast.
        when (response) {
            is Either.Success<*> -> {
                model.toastFlow.emit(
                    InAppToastView.Data(
                        textRes = R.string.message_spam_notify_success,
                        iconRes = R.drawable.osnova_theme_ic_flag_outline
                    )
                )
            }
            is Either.Failure -> {
                // The if-chain yields a nullable error: ServiceException and IOException always
                // produce one, while HttpException and every other throwable can yield null. The
                // trailing elvis then supplies a fallback built from the throwable's localized
                // message with code -1, so errorResponse is never null.
                val errorResponse = response.exception.let { throwable ->
                    (if (throwable is ServiceException) {
                        val text = throwable.message
                        // The code stays null when the ServiceException carries no error object,
                        // so the resulting OsnovaError can have a null code.
                        val errorCode = throwable.error?.code
                        val error = OsnovaError(
                            code = errorCode
                        )
                        OsnovaResultError(
                            message = text,
                            error = error
                        )
                    } else if (throwable is HttpException) {
                        // Any failure inside this block, whether in Gson setup, the conversion
                        // itself or a body that is not an OsnovaResultError, is caught and becomes
                        // null. Control then falls through to the localized-message fallback.
                        try {
                            val response = throwable.response()
                            // A new Gson instance is built for every HTTP failure. It registers
                            // the project's adapters for String, for boxed and primitive Int, Long
                            // and Double, and for OsnovaErrorInfo. IDENTITY naming means JSON keys
                            // must match the Kotlin field names exactly.
                            val gson = GsonBuilder()
                                .registerTypeAdapter(
                                    String::class.java,
                                    StringAdapter()
                                )
                                .registerTypeAdapter(
                                    Int::class.javaObjectType,
                                    IntegerDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    Int::class.javaPrimitiveType!!,
                                    IntegerDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    Long::class.javaPrimitiveType!!,
                                    LongDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    Long::class.javaObjectType,
                                    LongDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    Double::class.javaPrimitiveType!!,
                                    DoubleDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    Double::class.javaObjectType,
                                    DoubleDefault0Adapter()
                                )
                                .registerTypeAdapter(
                                    OsnovaErrorInfo::class.java,
                                    OsnovaErrorInfoAdapter()
                                )
                                .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                                .create()
                            // A throwaway Retrofit instance exists only because
                            // responseBodyConverter requires one, and its base URL plays no part
                            // in parsing the error body.
                            val converter = GsonConverterFactory.create(gson)
                                .responseBodyConverter(
                                    OsnovaResultError::class.java,
                                    emptyArray(),
                                    Retrofit.Builder()
                                        .baseUrl("https://test.com")
                                        .build()
                                )!!
                            val requestUrl =
                                response?.raw()?.request?.url
                            requestUrl?.toString()
                            // A response without an error body gives null here and leads to the
                            // fallback. The as? cast likewise yields null if the converter returns
                            // any other type.
                            response?.errorBody()?.let { errorBody ->
                                converter.convert(errorBody) as? OsnovaResultError
                            }
                        } catch (error: Throwable) {
                            null
                        }
                    } else if (throwable is IOException) {
                        // Network-level IO failures get a fixed message with code -1 and an empty
                        // info object, whatever the exception's own message says.
                        OsnovaResultError().apply {
                            message = "Ошибка при получении данных"
                            error = OsnovaError().apply {
                                code = -1
                                info = OsnovaErrorInfo()
                            }
                        }
                    } else {
                        null
                    }) ?: OsnovaResultError().apply {
                        message = throwable.localizedMessage
                        error = OsnovaError().apply {
                            code = -1
                            info = OsnovaErrorInfo()
                        }
                    }
                }

                // The generic request error resource is used when the mapped error has no message,
                // for example a parsed HTTP error body that lacks a message field.
                val message = errorResponse.message ?: R.string.error_while_request
                model.toastFlow.emit(
                    InAppToastView.Data(
                        textRes = message
                    )
                )
            }
        }
    }
}
