/*
 * Runs the email change request and maps its outcome onto the model's state. It first emits
 * Loading, then calls the use case and emits Success if the call succeeds. On failure, the
 * exception is turned into an OsnovaResultError whose message becomes the Error state. Service
 * exceptions keep their message and code, and HTTP errors have their error body parsed with a
 * locally built Gson converter. I/O errors get a fixed message with code -1, and any other case,
 * or any branch yielding null, falls back to the exception's localized message.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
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
import ru.galnelio.osnova.usecase.account.AccountEmailChangeUseCase

internal suspend inline fun PreferencesAccountEmailModel.onEmailChangeScope(
    userId: Int,
    email: String
) {
    // Emitted before the suspending call, so observers see Loading for the whole request.
    mutableState.emit(PreferencesAccountEmailModel.State.Loading)

    val onEmailChangeAccountEither = accountEmailChangeUseCase(
        AccountEmailChangeUseCase.Params(userId, email)
    )
    when (onEmailChangeAccountEither) {
        is Either.Success -> {
            mutableState.emit(PreferencesAccountEmailModel.State.Success)
        }
        is Either.Failure -> {
            val exception = onEmailChangeAccountEither.exception

            // Every branch may yield null; a null result is replaced by the default error built
            // after the when.
            val resultError = when {
                exception is ServiceException -> {
                    val errorMessage = exception.message
                    val errorCode = exception.error?.code
                    // Only the code and message are carried into a new error object; other fields
                    // of the original error are dropped.
                    val error = OsnovaError(code = errorCode)
                    OsnovaResultError(error, errorMessage)
                }
                exception is HttpException -> {
                    // Any throwable while building the converter or parsing the body becomes null,
                    // so the localized-message fallback applies.
                    try {
                        val response = exception.response()
                        // Registers the project's adapters for strings, the three number types in
                        // both boxed and primitive form, and error info. IDENTITY means JSON keys
                        // must match the field names exactly.
                        val gson = GsonBuilder().apply {
                            registerTypeAdapter(String::class.java, StringAdapter())
                            registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                            registerTypeAdapter(Int::class.java, IntegerDefault0Adapter())
                            registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                            registerTypeAdapter(Long::class.java, LongDefault0Adapter())
                            registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                            registerTypeAdapter(Double::class.java, DoubleDefault0Adapter())
                            registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                            setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                        }.create()

                        // The base URL is only needed to build a Retrofit instance for the converter
                        val converterFactory = GsonConverterFactory.create(gson)
                        // The converter is typed loosely, so its result is cast to
                        // OsnovaResultError below. A body that does not parse into that shape
                        // throws and lands in the catch.
                        val converter = converterFactory.responseBodyConverter(
                            OsnovaResultError::class.java,
                            emptyArray(),
                            Retrofit.Builder().baseUrl("https://test.com").build()
                        ) as Converter<ResponseBody, *>
                        response?.raw()?.request?.url.toString()
                        // With no error body, this is null and the fallback is used.
                        response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                    } catch (e: Throwable) {
                        null
                    }
                }
                exception is IOException -> {
                    // Network-level failures get a fixed message with code -1 and an empty info
                    // object.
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
                // localizedMessage may be null, in which case the state becomes Error(null).
                message = exception.localizedMessage
                error = OsnovaError().apply {
                    code = -1
                    info = OsnovaErrorInfo()
                }
            }

            // Only the message reaches the screen; the error code is not exposed through the
            // state.
            mutableState.emit(PreferencesAccountEmailModel.State.Error(resultError.message))
        }
    }
}
