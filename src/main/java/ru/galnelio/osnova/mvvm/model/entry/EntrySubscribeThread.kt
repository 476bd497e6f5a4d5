/*
 * Toggles the subscription to the entry's comment thread through the use case and shows a toast
 * whose text and bell icon match the returned state. It then stores that state on the entry and
 * pushes the full item list again. On failure it builds an OsnovaResultError from the exception,
 * shows its message or a fallback string, and sets the flag to the opposite of the requested
 * value. getError parses an HTTP error body with a Gson converter that registers the project's
 * number, string and error-info adapters.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.lang.annotation.Annotation
import kotlin.coroutines.cancellation.CancellationException
import ru.artrobot.siliconrus.R
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.view.widget.notification.InAppToastView

internal suspend fun EntryModel.entrySubscribeThread(subscribe: Boolean) {
    try {
        // The returned flag, not the requested one, drives the toast and the stored state, so
        // subscribe = true with a false result shows the unsubscribed toast.
        val subscribed = entryUseCaseImpl.subscribeThread(entryId, subscribe)

        val toastText = if (subscribed) {
            R.string.comments_thread_subscribed
        } else {
            R.string.comments_thread_unsubscribed
        }

        val toastIcon = if (subscribed) {
            R.drawable.osnova_theme_ic_toast_bell_active
        } else {
            R.drawable.osnova_theme_ic_toast_bell_inactive
        }

        toastFlow.emit(InAppToastView.Data(toastText, toastIcon))

        entry?.subscribedToThreads = subscribed
        itemsEvent.i(AdapterItems(itemsManager.getAllItems()))
    } catch (e: Throwable) {
        // Cancellation is rethrown so that a cancelled coroutine does not produce an error toast
        // and a state rollback.
        if (e is CancellationException) throw e
        // ServiceException keeps its code and message, HttpException is parsed from the error
        // body, and IOException gets code -1. Any other exception, or a null from getError, falls
        // back to the exception's localized message with code -1.
        val error = when (e) {
            is ServiceException -> OsnovaResultError().apply {
                this.error = OsnovaError(code = e.error?.code)
                message = e.message
            }
            is HttpException -> getError(e.response())
            is IOException -> OsnovaResultError().apply {
                message = "Ошибка при получении данных"

                val info = OsnovaErrorInfo()
                this.error = OsnovaError(code = -1, info = info)
            }
            else -> null
        } ?: OsnovaResultError(message = e.localizedMessage).apply {
            val info = OsnovaErrorInfo()
            this.error = OsnovaError(code = -1, info = info)
        }

        // When the error has no message, the resource id is passed to the toast instead of text.
        val message = error.message ?: R.string.error_while_request
        toastFlow.emit(InAppToastView.Data(message))

        // The request failed, so the previous subscription state is restored
        entry?.subscribedToThreads = subscribe.not()
        itemsEvent.i(AdapterItems(itemsManager.getAllItems()))
    }
}

/**
 * Returns null when there is no response or no error body, or when building the converter,
 * converting or casting throws.
 */
private fun getError(response: Response<*>?): OsnovaResultError? = try {
    val converter = GsonBuilder()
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
        .let(GsonConverterFactory::create)
        .responseBodyConverter(
            OsnovaResultError::class.java,
            arrayOfNulls<Annotation>(0),
            Retrofit.Builder().baseUrl("https://test.com").build()
        )

    response?.raw()?.request?.url.toString()
    response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
} catch (e: Throwable) {
    null
}
