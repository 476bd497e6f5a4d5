/*
 * Wraps a DisposableSingleObserver so a single result reaches onData and any failure reaches
 * onErrorResult as an OsnovaResultError. Both hooks do nothing by default. onError maps failures
 * the same way as the observers above: HTTP error bodies are parsed with Gson, and IOExceptions
 * get a fixed message with code -1. Every other case gets the exception's localized message with
 * code -1.
 */
package ru.galnelio.osnova.common.util.rx

import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import java.util.Objects
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import timber.log.Timber

abstract class OsnovaSingle<T> : DisposableSingleObserver<T>() {
    open fun onData(value: T) {}

    open fun onErrorResult(error: OsnovaResultError) {}

    /**
     * Forwards the success value without checking isDisposed.
     */
    override fun onSuccess(t: T & Any) {
        onData(t)
    }

    override fun onError(e: Throwable) {

        val isHttpException = e is HttpException
        var exceptionType = "Unknown"

        var resultError: OsnovaResultError? = null
        if (isHttpException) {
            try {
                val response: Response<*>? = (e as HttpException).response()
                val errorBodyConverter = GsonConverterFactory.create().responseBodyConverter(
                        OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                val responseBody = response?.errorBody()
                resultError = responseBody?.let {
                    // Reads and parses the error body; an unreadable or malformed body is logged
                    // at debug level and leaves resultError null for the fallback.
                    errorBodyConverter.convert(it) as OsnovaResultError
                }
                exceptionType = "HttpException: " + response?.raw()?.request?.url
            } catch (ex: Exception) {
                Timber.d(ex)
                exceptionType = "Unknown"
            }
        } else if (e is IOException) {
            exceptionType = "IOException"
            resultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            resultError.message = "Ошибка при получении данных"
            resultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${resultError.error?.code}, message: ${resultError.message}")
        }

        // In the fallback model, the message may be null when the exception carries none.
        if (resultError == null) {
            resultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            resultError.message = e.localizedMessage
            resultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${resultError.error?.code}, message: ${resultError.message}")
        }
        // resultError is always set by this point.
        onErrorResult(Objects.requireNonNull(resultError, "null cannot be cast to non-null type ru.galnelio.osnova.sdk.model.OsnovaResultError"))
    }
}
