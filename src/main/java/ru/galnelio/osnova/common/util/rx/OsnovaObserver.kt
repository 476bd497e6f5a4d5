/*
 * Adapts an RxJava Observer so subclasses receive items through onData and failures, as an
 * OsnovaResultError, through onErrorResult; both must be implemented. onError parses the error
 * body of an HttpException with a Gson converter and gives IOExceptions a fixed message with code
 * -1. When neither produced a model, it falls back to the exception's localized message with code
 * -1. There is no ignored-code filter and no disposal check.
 */
package ru.galnelio.osnova.common.util.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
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

abstract class OsnovaObserver<T> : Observer<T> {
    abstract fun onErrorResult(resultError: OsnovaResultError)
    abstract fun onData(value: T)

    override fun onComplete() {}

    /**
     * The Disposable is discarded, so this observer keeps no handle for cancelling its own
     * subscription.
     */
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T & Any) {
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
                    // Converts the error body directly; any failure is logged at debug level and
                    // leaves resultError null.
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

        // Covers other exception types, HTTP errors without a body, and failed parses.
        if (resultError == null) {
            resultError = OsnovaResultError()
            val error = OsnovaError()
            error.code = -1
            error.info = OsnovaErrorInfo()
            resultError.message = e.localizedMessage
            resultError.error = error
            Timber.e(e, "OsnovaDisposable: onError, type: $exceptionType, code: ${resultError.error?.code}, message: ${resultError.message}")
        }
        // Every path above assigns resultError, so onErrorResult always receives a model.
        onErrorResult(Objects.requireNonNull(resultError, "null cannot be cast to non-null type ru.galnelio.osnova.sdk.model.OsnovaResultError"))
    }
}
