/*
 * Mutes or unmutes one entry optimistically: the blacklist map and its stored copy change first,
 * and then the server must confirm. Any failure reverses the map, saves it again, maps the error
 * to an OsnovaResultError and emits its message on messageFlow.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError

import timber.log.Timber

suspend fun HomeChildModel.muteContentJob(mute: Boolean, entryId: Int) {
    runCatching {
        when {
            mute -> blackListInfo.entries[entryId] = false
            else -> blackListInfo.entries.remove(entryId)
        }
        // Saved before the request, so the stored list shows the new state while the call runs.
        blacklistInfoRepo.insert(blackListInfo, mutedKey)

        // A refusal from the server throws here too, so it reaches onFailure.
        withContext(Dispatchers.IO) {
            // A null result, or a success value other than true, fails this check, which throws
            // IllegalStateException.
            check(API
                .getInstance()
                .getService()
                .muteContent(entryId, if (mute) "mute" else "unmute")
                .result
                ?.success == true) { "Сервер не подтвердил изменение" }
        }
    }.onFailure { error ->
        // Undo the local blacklist change
        when {
            mute -> blackListInfo.entries.remove(entryId)
            else -> blackListInfo.entries[entryId] = false
        }
        // The stored copy is rewritten to match the restored map.
        blacklistInfoRepo.insert(blackListInfo, mutedKey)

        // Holds the request URL only after an HTTP error body has been converted; the fallback log
        // uses it.
        var errorType = "Unknown"
        val res = when (error) {
            is HttpException -> {
                var errorV: OsnovaResultError? = null
                try {
                    val response = error.response()
                    // Decodes the error body with Gson, using API.retrofit.
                    val converter = GsonConverterFactory.create().responseBodyConverter(
                        OsnovaResultError::class.java,
                        arrayOf<Annotation>(),
                        API.retrofit
                    ) as Converter<ResponseBody, *>
                    errorV = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                    errorType = "HttpException: ${response?.raw()?.request?.url}"
                } catch (e: Exception) {
                    // Decode failures are only logged; errorV stays null and the fallback below
                    // builds the error.
                    Timber.d(e)
                }
                errorV
            }
            is IOException -> {
                val res = OsnovaResultError(
                    error = OsnovaError(
                        code = -1,
                        info = ArrayList()
                    ),
                    message = "Ошибка при получении данных"
                )
                Timber.e(error, "OsnovaDisposable: onError, type: IOException, code: ${res.error?.code}, message: ${res.message}")
                res
            }
            else -> {
                val res = OsnovaResultError(
                    error = OsnovaError(
                        code = -1,
                        info = ArrayList()
                    ),
                    message = error.localizedMessage
                )
                Timber.e(error, "OsnovaDisposable: onError, type: Unknown, code: ${res.error?.code}, message: ${res.message}")
                res
            }
        } ?: OsnovaResultError(
            error = OsnovaError(
                code = -1,
                info = ArrayList()
            ),
            message = error.localizedMessage
        ).also {
            // Reached only when the HTTP branch yields null, because the other branches always
            // build an object.
            Timber.e(error, "OsnovaDisposable: onError, type: $errorType, code: ${it.error?.code}, message: ${it.message}")
        }
        // With a null message the flow gets a string resource id instead, so collectors receive
        // either a String or an Int.
        messageFlow.emit(res.message ?: R.string.error_while_request)
    }
}
