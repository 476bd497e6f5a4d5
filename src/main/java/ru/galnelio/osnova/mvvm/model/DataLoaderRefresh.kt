/*
 * Reloads the first page of subsites for a tag from one of three API calls chosen by
 * apiFromSection, then replaces that tag's cached rows in subsitesRepo. Cursors from the
 * subscribers call go to storeCursors on the main dispatcher before any database write. On success
 * refreshState gets a success state. On failure the throwable is turned into an OsnovaResultError
 * and sent to refreshState.o as an error state: the error is parsed from an HTTP error body, or
 * built with a fixed message for I/O failures, or built from the throwable's own message.
 * Cancellation is rethrown so coroutine cancellation still propagates.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException
import java.lang.annotation.Annotation

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory

import ru.galnelio.osnova.mvvm.BaseViewModel.NetworkState
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError

import timber.log.Timber

suspend fun SubsitesByTagModel.DataLoader.refreshSubsites(tag: String) {
    try {
        var lastId: Int? = null
        var lastSortingValue: Double? = null
        var entries: List<SubsiteEntity>? = null
        var items: List<SubsiteItem>? = null
        // Only the values 1, 2 and 3 fetch anything; any other value leaves entries and items
        // null, so no rows are touched and success is still posted.
        when (apiFromSection) {
            3 -> {
                entries = API.instance.methods.entrySubsites()
            }

            1 -> {
                API.instance.methodsV2.subsiteSubscriptions(subsiteId ?: 0, loadSize.g(), lastSortingValue).let {
                    val operation = it.result
                    items = operation?.items
                }
            }

            2 -> {
                API.instance.methodsV2.subsiteSubscribers(subsiteId ?: 0, loadSize.g(), lastSortingValue).let {
                    with(it.result) {
                        // Only this branch fills the paging cursors, so storeCursors receives null
                        // for both after the other branches.
                        lastId = this?.lastId
                        lastSortingValue = this?.lastSortingValue
                        items = this?.items
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            storeCursors(lastId, lastSortingValue)
        }
        entries?.let {
            // Clearing and inserting run in one transaction, so readers never see the tag empty or
            // half filled between the two steps.
            subsitesRepo.runInTransaction {
                subsitesRepo.clearByTag(tag)
                subsitesRepo.insertEntries(entries = it, storeSequence = false, tag = tag)
            }
        }
        items?.let {
            subsitesRepo.runInTransaction {
                subsitesRepo.clearByTag(tag)
                subsitesRepo.insertItems(entries = it, tag = tag)
            }
        }

        refreshState.postValue(NetworkState.success())
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        val requestThrowable = when (e) {
            is HttpException -> {
                var operation: OsnovaResultError? = null
                var type: String = "Unknown"

                try {
                    val response: Response<*>? = e.response()

                    // The Gson converter is built against the app's Retrofit instance to read the
                    // error body. Any failure here is only logged at debug level and leaves
                    // operation null; if it fails before the URL line, type stays "Unknown".
                    val converter = GsonConverterFactory.create().responseBodyConverter(
                        OsnovaResultError::class.java,
                        arrayOfNulls<Annotation>(0),
                        API.retrofit
                    ) as Converter<ResponseBody, *>
                    val errorBody = response?.errorBody()
                    operation = errorBody?.let { eb ->
                        converter.convert(eb) as OsnovaResultError
                    }
                    // The request URL goes into the type label and appears in the error log line
                    // below.
                    type = "HttpException: ${response?.raw()?.request?.url}"
                } catch (e: Exception) {
                    Timber.d(e)
                }

                Triple(first = operation, second = type, third = e)
            }
            is IOException -> {
                // I/O failures get a synthetic error with code -1, an empty info list and a fixed
                // user-facing message, so the fallback below is skipped.
                val operation = OsnovaResultError().apply {
                    error = OsnovaError().apply {
                        code = -1
                        info = ArrayList()
                    }
                    message = "Ошибка при получении данных"
                }
                Timber.e(
                    e,
                    "OsnovaDisposable: onError, type: IOException, code: ${operation.error?.code}, message: ${operation.message}"
                )
                Triple(operation, "IOException", e)
            }
            else -> {
                Triple(null, "Unknown", e)
            }
        }

        // No parsed server error: fall back to the throwable's own message
        val resultError = requestThrowable.first ?: OsnovaResultError().apply {
            error = OsnovaError().apply {
                code = -1
                info = ArrayList()
            }

            // For example, an IllegalStateException("x") yields message "x"; localizedMessage may
            // be null, in which case the error state carries null.
            message = e.localizedMessage
        }.also {
            // The also binds only to the fallback object, so this line is logged only when no
            // error was parsed. A parsed HTTP error body is never logged here.
            Timber.e(
                e,
                "OsnovaDisposable: onError, type: ${requestThrowable.second}, code: ${it.error?.code}, message: ${it.message}"
            )
        }

        refreshState.o(
            NetworkState.error(resultError.message)
        )
    }
}
