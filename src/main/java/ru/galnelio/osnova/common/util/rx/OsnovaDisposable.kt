/*
 * Observes an RxJava stream and turns every failure into an OsnovaResultError before handing it to
 * subclasses. Items go from onNext to onData. Errors go through onError, which first builds an
 * error model only to read its code, asks isIgnoredErrorCode whether to stop, and only then builds
 * the model again and passes it to onErrorResult. HTTP errors are parsed from the response error
 * body with a Gson converter, while IOExceptions and any other exception get a synthetic error
 * with code -1. Once disposed, neither items nor errors reach the subclass.
 */
package ru.galnelio.osnova.common.util.rx

import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.util.Objects
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.asResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import timber.log.Timber

abstract class OsnovaDisposable<T> : DisposableObserver<T>() {
    /**
     * Called for each item from onNext while not disposed; the default does nothing, so subclasses
     * override only the hooks they need.
     */
    open fun onData(value: T) {}

    /**
     * Код ошибки который следует игнорировать
     *
     * @param errorCode код ошибки
     * @return true если вызывать [OsnovaDisposable.onErrorResult] для этой ошибки не следует
     */
    open fun isIgnoredErrorCode(errorCode: Int): Boolean {
        return false
    }

    open fun onErrorResult(resultError: OsnovaResultError) {}

    /**
     * Items arriving after dispose() are dropped instead of being delivered to onData.
     */
    override fun onNext(t: T & Any) {
        if (isDisposed) return
        onData(t)
    }

    override fun onError(e: Throwable) {
        if (isDisposed) return

        val isHttpException = e is HttpException
        var exceptionType = "Unknown"

        var resultError: OsnovaResultError? = null
        if (isHttpException) {
            try {
                val response: Response<*>? = (e as HttpException).response()
                // Asks Retrofit's Gson factory for a converter of the error model type, with no
                // annotations and the shared API.retrofit instance; a new converter is made on
                // every error.
                val errorBodyConverter = GsonConverterFactory.create().responseBodyConverter(
                        OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                val responseBody = response?.errorBody()
                resultError = responseBody?.let {
                    // The body source is peeked and wrapped with unknown length (-1), so this read
                    // leaves the real error body unconsumed for the second parse below.
                    errorBodyConverter.convert(it.source().peek().asResponseBody(it.contentType(), -1)) as OsnovaResultError
                }
                exceptionType = "HttpException: " + response?.raw()?.request?.url
            } catch (ex: Exception) {
                // A body that cannot be read or parsed leaves resultError null, so the generic
                // fallback below takes over.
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

        // Reached for exceptions that are neither HTTP nor IO, for HTTP errors without a body, and
        // for failed parses; the message comes from localizedMessage, which may be null.
        if (resultError == null) {
            resultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            resultError.message = e.localizedMessage
            resultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${resultError.error?.code}, message: ${resultError.message}")
        }

        // A parsed body with no error object gives code 0, and synthetic errors give -1, so an
        // IOException, for example, is checked as isIgnoredErrorCode(-1); an ignored code returns
        // without calling onErrorResult.
        val errorCode = Objects.requireNonNull(resultError, "null cannot be cast to non-null type ru.galnelio.osnova.sdk.model.OsnovaResultError").error?.code ?: 0
        if (isIgnoredErrorCode(errorCode)) return

         exceptionType = "Unknown"

        // Rebuilds the model from scratch, and this second result is what onErrorResult receives.
        resultError = null
        if (isHttpException) {
            try {
                val response: Response<*>? = (e as HttpException).response()
                val errorBodyConverter = GsonConverterFactory.create().responseBodyConverter(
                        OsnovaResultError::class.java, arrayOfNulls(0), API.retrofit) as Converter<ResponseBody, *>
                val responseBody = response?.errorBody()
                resultError = responseBody?.let {
                    // This conversion reads the real error body, which the peek above left unread.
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

        if (resultError == null) {
            resultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            resultError.message = e.localizedMessage
            resultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${resultError.error?.code}, message: ${resultError.message}")
        }
        // Every path above assigns resultError, so the null check passes here.
        onErrorResult(Objects.requireNonNull(resultError, "null cannot be cast to non-null type ru.galnelio.osnova.sdk.model.OsnovaResultError"))
    }

    override fun onComplete() {}
}
