/*
 * Updates the NSFW blur setting for the current user and reports how that went. On success it
 * switches to the main dispatcher and runs the callback. On any Throwable it builds an
 * OsnovaResultError and emits its message as a toast through messageFlow, so the error is never
 * rethrown. Service errors keep their code and message, and HTTP errors have their body parsed
 * with Gson. I/O errors get a fixed message with code -1, and every other case falls back to the
 * throwable's localized message.
 */
package ru.galnelio.osnova.mvvm.model

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import java.io.IOException
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

suspend fun SearchHashtagModel.onBlurContentStateChanged(onComplete: () -> Unit) {
    try {
        // With no current user the call still runs, using the id -1 instead of being skipped.
        val id = auth.currentUserId() ?: -1
        userUseCase.updateBlurNsfw(id)

        // onComplete runs on the main thread, and only when updateBlurNsfw returns without
        // throwing.
        withContext(Dispatchers.Main) {
            onComplete()
        }
    } catch(tr: Throwable) {
        // A null from any branch means no specific error was built, which sends control to the
        // fallback below.
        val osnovaResultError = when (tr) {
            is ServiceException -> {

                // Keeps the service error code, which is null when tr.error is null, together with
                // the exception message.
                OsnovaResultError(OsnovaError(tr.error?.code), tr.message)
            }
            is HttpException -> {
                // A failure while parsing the error body yields no result
                runCatching {
                    // The response can be null, and then the whole block yields null.
                    val errorStream: Response<*>? = tr.response()

                    // Each numeric adapter is registered for both the primitive and the boxed
                    // class, because Gson looks adapters up by exact type.
                    val gsonBuilder = GsonBuilder()
                    gsonBuilder.registerTypeAdapter(String::class.java, StringAdapter())
                    gsonBuilder.registerTypeAdapter(Integer.TYPE, IntegerDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(java.lang.Long.TYPE, LongDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(java.lang.Double.TYPE, DoubleDefault0Adapter())
                    gsonBuilder.registerTypeAdapter(
                        Double::class.javaObjectType,
                        DoubleDefault0Adapter()
                    )
                    gsonBuilder.registerTypeAdapter(
                        OsnovaErrorInfo::class.java,
                        OsnovaErrorInfoAdapter()
                    )

                    // With IDENTITY, JSON keys must match the field names of the error model
                    // exactly.
                    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)

                    // A throwaway Retrofit instance is built only because responseBodyConverter
                    // takes one as an argument.
                    val converter = GsonConverterFactory.create(gsonBuilder.create())
                        .responseBodyConverter(OsnovaResultError::class.java, emptyArray(), Retrofit.Builder().baseUrl("https://test.com").build())

                    Objects.toString(errorStream?.raw()?.request?.url)

                    // With no error body the result is null, and the fallback message is used
                    // instead.
                    errorStream?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                }.getOrNull()
            }
            is IOException -> {
                // Network or stream failures get code -1, an empty info object and a fixed
                // user-facing message.
                val error = OsnovaError()
                error.code = -1

                error.info = OsnovaErrorInfo()

                val osnovaResultError = OsnovaResultError()
                osnovaResultError.error = error
                osnovaResultError.message = "Ошибка при получении данных"
                osnovaResultError
            }
            else -> {
                null
            }
        }

        // For example, an IllegalStateException falls into the else branch, so its
        // localizedMessage becomes the toast text.
        val realError = osnovaResultError ?: run {
            val error = OsnovaError()
            error.code = -1

            error.info = OsnovaErrorInfo()

            val result = OsnovaResultError()
            result.error = error
            result.message = tr.localizedMessage

            result
        }

        // If the message is still null, for instance because localizedMessage was null, the
        // generic string resource is shown.
        messageFlow.emit(InAppToastView.Data(realError.message ?: R.string.error_while_request))
    }
}
