/*
 * Toggles mute for one piece of content by changing the local blacklist first and then asking the
 * server. The entry map and its stored copy in blacklistInfoRepo are updated before the network
 * call runs on Dispatchers.IO. Any throwable, including a failed success check, reverses the local
 * change and stores it again. It also turns the error into an OsnovaResultError whose message is
 * posted through errorLiveData.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException
import java.lang.annotation.Annotation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError

import timber.log.Timber

internal suspend fun HomeChildEntriesModel.muteContentJob(positive: Boolean, contentId: Int) {
    try {
        // Muting stores the id mapped to false, and unmuting removes it.
        if (positive) {
            blackListInfo.entries.put(contentId, false)
        } else {
            blackListInfo.entries.remove(contentId)
        }
        blacklistInfoRepo.insert(blackListInfo, blogKey)
        withContext(Dispatchers.IO) {
            val result = API.instance.methods.muteContent(contentId, if (positive) "mute" else "unmute")
            // A missing or unsuccessful result throws IllegalStateException, which takes the same
            // rollback path as a network error.
            check(result.result?.success == true) { "Сервер не подтвердил изменение" }
        }
    } catch (t: Throwable) {
        // Roll the local blacklist back to its previous state
        if (!positive) {
            blackListInfo.entries.put(contentId, false)
        } else {
            blackListInfo.entries.remove(contentId)
        }
        blacklistInfoRepo.insert(blackListInfo, blogKey)
        errorLiveData.run {
            var typeStr = "Unknown"
            var error: OsnovaResultError? = null

            if (t is HttpException) {
                try {
                    val response = t.response()
                    // A body that fails to parse is logged at debug level and leaves error null
                    // for the fallback below.
                    val converter = GsonConverterFactory.create()
                        .responseBodyConverter(
                            OsnovaResultError::class.java,
                            arrayOfNulls<Annotation>(0),
                            API.retrofit
                        ) as Converter<ResponseBody, *>
                    error = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                    typeStr = "HttpException: ${response?.raw()?.request?.url}"
                } catch (e: Exception) {
                    Timber.d(e)
                }
            } else if (t is IOException) {
                typeStr = "IOException"

                error = OsnovaResultError().apply {
                    this.error = OsnovaError().apply {
                        code = -1
                        info = mutableListOf()
                    }
                }

                error.message = "Ошибка при получении данных"

                Timber.e(t, "OsnovaDisposable: onError, type: $typeStr, code: ${error.error?.code}, message: ${error.message}")
            }

            // Reached for other throwables, such as the failed check, and for HTTP errors with no
            // parsed body.
            if (error == null) {
                error = OsnovaResultError().apply {
                    this.error = OsnovaError().apply {
                        code = -1
                        info = mutableListOf()
                    }
                }

                error.message = t.localizedMessage

                Timber.e(t, "OsnovaDisposable: onError, type: $typeStr, code: ${error.error?.code}, message: ${error.message}")
            }

            // With a null message, the string resource id is posted instead.
            postEvent(error.message ?: R.string.error_while_request)
        }
    }
}
