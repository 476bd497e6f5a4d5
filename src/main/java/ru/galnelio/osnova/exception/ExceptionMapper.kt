/*
 * Turns any Throwable into an OsnovaException that carries a message and an OsnovaError. An
 * HttpException with an error body is parsed from JSON with Gson. An IOException, or anything
 * still unmapped after the HTTP step, gets a generic message and an error with code -1, and is
 * logged. Read or parse failures are logged and then fall through to that generic result.
 */
package ru.galnelio.osnova.exception

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.IOException

import javax.inject.Inject

import retrofit2.HttpException

import ru.galnelio.osnova.mapper.Mapper
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.sdk.model.error.OsnovaException

import timber.log.Timber

class ExceptionMapper
@Inject constructor(

    private val gson: Gson

) : Mapper<Throwable, OsnovaException> {

    override fun convert(data: Throwable): OsnovaException {
        var exception: OsnovaException? = null

        if (data is HttpException) {
            try {

                val errorBody = data.response()?.errorBody()

                // Any error body yields an exception, even when it could not be parsed
                if (errorBody != null) {
                    // An empty body makes Gson return null, which leaves message and error null on
                    // the exception.
                    val resultError: OsnovaResultError? =
                        gson.fromJson(errorBody.string(), object : TypeToken<OsnovaResultError>() {})
                    exception = OsnovaException(data).apply {
                        message = resultError?.message
                        error = resultError?.error
                    }
                }

            } catch (e: Exception) {
                // After a failure here, exception stays null, so the fallback at the end builds
                // the generic result.
                Timber.tag(TAG).e(e)
            }
        }

        // An IOException always replaces any earlier result with the generic error of code -1.
        if (data is IOException) {
            exception = OsnovaException(data).also {
                it.message = "Ошибка при получении данных"
                it.error = OsnovaError().also {
                    it.code = -1
                    it.info = OsnovaErrorInfo()
                }
                Timber
                    .tag(TAG)
                    .e(data, "OsnovaDisposable: onError, type: IOException, code: ${it.error?.code}, message: ${it.message}")
            }
        }

        // This is reached with a null exception for an HttpException without an error body, an
        // HttpException whose parse failed, or any other Throwable.
        return exception ?: OsnovaException(data).also {
            it.message = "Ошибка при получении данных"
            it.error = OsnovaError().also {
                it.code = -1
                it.info = OsnovaErrorInfo()
            }
            Timber
                .tag(TAG)
                .e(data, "OsnovaDisposable: onError, type: IOException, code: ${it.error?.code}, message: ${it.message}")
        }
    }

    companion object {
        /**
         * The log tag comes from the class's simple name.
         */
        val TAG: String = ExceptionMapper::class.simpleName ?: ""
    }

}
