/*
 * Backs the entry-writing screen. createEntry sends text, subsite id, files and links through
 * EntryCreateUseCase, then turns the outcome into a user message and the new entry's id.
 * extractLink resolves a pasted URL through LinkExtractUseCase into a LinkState. Both run in
 * viewModelScope and report only through LiveData: createdEntry, loading, extractedLink and the
 * base class's errorEvent. Each failure in createEntry ends as a posted message, and each failure
 * in extractLink ends as an ERROR state.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.lang.annotation.Annotation
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.LinkExtractUseCase
import ru.galnelio.osnova.usecase.LinkExtractUseCase.ExtractedLink
import ru.galnelio.osnova.usecase.LinkExtractUseCase.LinkState
import ru.galnelio.osnova.usecase.entry.EntryCreateUseCase
import timber.log.Timber

@HiltViewModel
class WritingEntryModel @Inject constructor(
	private val entryCreateUseCase: EntryCreateUseCase,
	private val linkExtractUseCase: LinkExtractUseCase
) : BaseViewModel() {

	/**
	 * Holds the id returned on success. It is assigned only after the success message has been
	 * posted.
	 */
	val createdEntry = MutableLiveData<String>()
	/**
	 * This class only ever sets it to false, at the end of createEntry, on both outcomes.
	 */
	val loading = MutableLiveData<Boolean>()
	val extractedLink = MutableLiveData<ExtractedLink>()

	fun createEntry(text: String, subsiteId: Int, files: List<JsonElement>, links: List<JsonElement>) = viewModelScope.launch {
		when (val entryCreate = entryCreateUseCase(EntryCreateUseCase.Params(text, subsiteId, files, links))) {
			is Either.Failure -> {
				var errMessage = "Unknown"

				// Turns the failure into an OsnovaResultError. An HTTP error tries to parse the
				// server's error body. An IOException gets a code -1 placeholder. Anything else
				// yields null and is handled below.
				var errorResult = if (entryCreate.exception is HttpException) {
					val exception = entryCreate.exception as HttpException
					try {
						val response = exception.response()
						// Builds a Gson converter bound to the shared Retrofit instance to read
						// the error body as OsnovaResultError. A missing body gives null, which
						// falls through to the generic result.
						val errorConverter = GsonConverterFactory.create().responseBodyConverter(OsnovaResultError::class.java, arrayOf<kotlin.Annotation>(), API.retrofit)
						val bodyError = response?.errorBody()
						val bodyResult: OsnovaResultError? = if (bodyError != null) errorConverter?.convert(bodyError) as OsnovaResultError? else null
						errMessage = "HttpException: ${response?.raw()?.request?.url}"
						bodyResult
					} catch (e: Exception) {
						Timber.d(e)
						null
					}
				} else if (entryCreate.exception is IOException) {
					errMessage = "IOException"
					val osnovaResult = OsnovaResultError()
					val error = OsnovaError()
					error.code = -1
					error.info = OsnovaErrorInfo()
					osnovaResult.message = "Ошибка при получении данных"
					osnovaResult.error = error
					Timber.e(entryCreate.exception, "OsnovaDisposable: onError, type: $errMessage, code: ${osnovaResult.error?.code}, message: ${osnovaResult.message}")
					osnovaResult
				} else null

				// Covers exceptions that are neither HTTP nor IO, and HTTP errors whose body was
				// absent or unparseable. The message comes from the exception's localizedMessage,
				// so it may itself be null.
				if (errorResult == null) {
					val osnovaResult = OsnovaResultError()
					val error = OsnovaError()
					error.code = -1
					error.info = OsnovaErrorInfo()
					osnovaResult.message = entryCreate.exception.localizedMessage
					osnovaResult.error = error
					Timber.e(entryCreate.exception, "OsnovaDisposable: onError, type: $errMessage, code: ${osnovaResult.error?.code}, message: ${osnovaResult.message}")
					errorResult = osnovaResult
				}

				// A null message falls back to the error_while_request string resource, so
				// postEvent receives either a String or a resource id.
				errorEvent().postEvent(errorResult.message ?: R.string.error_while_request)
			}

			is Either.Success -> {
				val entryId = entryCreate.value

				// Success is reported through the same errorEvent channel, as a resource id.
				errorEvent().postEvent(R.string.success_entry_create)
				createdEntry.value = entryId
			}
		}
		loading.value = false
	}


	fun extractLink(url: String) = viewModelScope.launch {
		// LOADING is published before the suspending call so observers can show progress.
		extractedLink.value = ExtractedLink(LinkState.LOADING)

		when (val extractResult = linkExtractUseCase(url)) {
			is Either.Success -> {
				val (json, attach) = extractResult.value

				// A successful call can still return an attachment flagged isError. That case is
				// shown as ERROR, just like a failed call, and the json is dropped.
				if (!attach.isError) {
					extractedLink.value = ExtractedLink(LinkState.NORMAL, attach, json)
				} else {
					extractedLink.value = ExtractedLink(LinkState.ERROR)
				}
			}

			is Either.Failure -> {
				extractedLink.value = ExtractedLink(LinkState.ERROR)
			}
		}
	}
}
