/*
 * Loads one page of subsites and/or subscribers for a subsite and stores it through subsitesRepo.
 * Which requests run depends on apiFromSection: 3 fetches entry subsites, 2 fetches subscribers
 * with a paging cursor, and other values fetch nothing. The cursor is applied on the Main
 * dispatcher, then results are saved, then a loaded state is posted. Any failure except
 * cancellation becomes an OsnovaResultError whose message is posted as an error state.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory

import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError

import timber.log.Timber

internal suspend fun SubsitesByTagModel.DataLoader.loadSubsites(subsiteId: String) {
    val error = runCatching {
        // Null means the subsites save below is skipped.
        val subsites = if (apiFromSection == 3) API.instance.methods.entrySubsites() else null
        var lastIdValue: Int? = null
        var scrollOffsetValue: Double? = null
        val entriesModel = if (apiFromSection == 2) {
            // A null currentSubsiteId is sent as 0. The response's lastId and lastSortingValue
            // become the next cursor; a null result leaves both cursor values and entriesModel
            // null.
            API.instance.methodsV2.subsiteSubscribers(subsiteId = currentSubsiteId ?: 0, lastId = lastId.g() as Number?, scrollOffset = scrollOffset).result?.let {
                lastIdValue = it.lastId
                scrollOffsetValue = it.lastSortingValue
                it.items
            }
        } else null
        // This runs for every section, so outside section 2 the cursor is applied as nulls. It
        // happens before saving, on Main.
        withContext(Dispatchers.Main) {
            applyRefreshResult(lastIdValue, scrollOffsetValue)
        }
        subsites?.let { s ->
            subsitesRepo.transaction { subsitesRepo.saveSubsites(s, subsiteId = subsiteId, replaceAll = false) }
        }
        entriesModel?.let { e ->
            subsitesRepo.transaction { subsitesRepo.saveSubscribers(e, replaceAll = false, subsiteId = subsiteId) }
        }
        // postValue is used because this code is not switched to Main.
        networkState.postValue(BaseViewModel.NetworkState.loaded())
    }.exceptionOrNull()
    // runCatching also catches CancellationException; rethrowing it keeps coroutine cancellation
    // working instead of reporting it as an error.
    if (error is CancellationException) throw error
    error?.let {
        // Turn the failure into an error result, reading the server's error body for HTTP errors
        var type = "Unknown"
        var resultError: OsnovaResultError? = null
        if (it is HttpException) {
            try {
                val response = it.response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
                // A missing or unparseable error body leaves resultError null. A conversion
                // exception is only logged at debug level, so the fallback below applies.
                resultError = response?.errorBody()?.let { body -> converter.convert(body) as OsnovaResultError }
                type = "HttpException: " + response?.raw()?.request?.url
            } catch (e: Exception) {
                Timber.d(e)
            }
        } else if (it is IOException) {
            type = "IOException"
            val ioError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            ioError.error = osnovaError
            Timber.e(it, "OsnovaDisposable: onError, type: " + "IOException" + ", code: " + ioError.error?.code + ", message: " + ioError.message)
            resultError = ioError
        }
        // Covers other exception types and HTTP errors without a usable body: code -1, with the
        // exception's localized message.
        val ee = resultError ?: OsnovaResultError().also { unknownError ->
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            unknownError.message = it.localizedMessage
            unknownError.error = osnovaError
            Timber.e(it, "OsnovaDisposable: onError, type: " + type + ", code: " + unknownError.error?.code + ", message: " + unknownError.message)
        }
        // Only the message reaches the UI state; code and info are dropped.
        networkState.postValue(BaseViewModel.NetworkState.error(ee.message))
    }
}
