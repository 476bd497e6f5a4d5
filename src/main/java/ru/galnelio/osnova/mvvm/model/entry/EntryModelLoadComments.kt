/*
 * Loads an entry's comments into the items manager, updates the adapter list and turns any failure
 * into a comment state chosen by error code. loadComments first shows a loading state and picks a
 * cache tag from connectivity. It then fetches and applies comments on the IO dispatcher, records
 * the seen count and rebuilds the list according to lastAction. A failure is converted by
 * toResultError, whose code picks the branch; silent calls ignore failures. toResultError takes
 * the code from a ServiceException, parses an HTTP error body with a Gson converter built on the
 * spot, or falls back to code -1.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.gson.DoubleDefault0Adapter
import ru.galnelio.osnova.sdk.gson.IntegerDefault0Adapter
import ru.galnelio.osnova.sdk.gson.LongDefault0Adapter
import ru.galnelio.osnova.sdk.gson.OsnovaErrorInfoAdapter
import ru.galnelio.osnova.sdk.gson.StringAdapter
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaErrorInfo
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase

/**
 * When silent is true, a failure leaves the items and comment state as they were set before it, so
 * commentsState can stay LOADING.
 */
internal suspend fun EntryModel.loadComments(silent: Boolean) {
    val items = itemsManager
    val entryId = entryId

    try {
        items.commentsState = CommentsState.LOADING
        // Publishes the loading state before the fetch so the list shows it at once.
        adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)

        // Without a connection the offline cache tag is used
        commentsTag = if (!networkManager.isConnected) {
            "offline-entry-$entryId-comments-date"
        } else {
            "comments-entry-$entryId-${commentsSorting.key}"
        }

        // Runs on the IO dispatcher; an exception here skips every step below and goes to the
        // catch block.
        val comments = withContext(Dispatchers.IO) { fetchComments() }

        // Passes a new ArrayList copied from the fetched list, so applyComments gets a mutable
        // copy rather than the returned collection.
        withContext(Dispatchers.IO) { applyComments(ArrayList(comments)) }
        saveSeenCommentsCount()
        // Emits the same count-and-false pair that markNewCommentAsSeen emits.
        seenCommentsFlow.emit(loadedComments.size to false)

        // NONE rebuilds at 0 with 12, and the other actions use lastAction.position with 4. Only
        // REFRESH resets commentsState to NORMAL in this block.
        when (lastAction) {
            Action.NONE -> adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
            Action.SHOW_KEYBOARD -> adapterItems.value = AdapterItems(items.getAllItems(), lastAction.position, 4)
            Action.REFRESH -> {
                items.commentsState = CommentsState.NORMAL
                adapterItems.value = AdapterItems(items.getAllItems(), lastAction.position, 4)
            }
            Action.SCROLL_TO_COMMENT -> {
                lastAction = Action.SCROLL_TO_COMMENT
                adapterItems.value = AdapterItems(items.getAllItems(), lastAction.position, 4)
            }
        }
        // Re-posts the entry only when it is non-null, after the list has been updated.
        entry?.let { entryLiveData.value = it }
    } catch (t: Throwable) {
        if (silent) {
            // Do nothing if error silent
        } else {
            // A null code, possible from a ServiceException without one, falls to the else branch.
            when (val error = t.toResultError().error?.code) {
                // The 401, 402, 403 and 429 branches each clear the comments, publish the list and
                // set hasComments to false. They differ only in commentsState, and 402 and 403
                // share ERROR_HAVE_NOT_ACCESS.
                HttpURLConnection.HTTP_UNAUTHORIZED -> { // 401
                    items.commentsState = CommentsState.ERROR_NOT_AUTHORIZED
                    items.setComments(emptyList())
                    adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
                    items.hasComments = false
                }
                HttpURLConnection.HTTP_PAYMENT_REQUIRED -> { // 402
                    items.commentsState = CommentsState.ERROR_HAVE_NOT_ACCESS
                    items.setComments(emptyList())
                    adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
                    items.hasComments = false
                }
                HttpURLConnection.HTTP_FORBIDDEN -> { // 403
                    items.commentsState = CommentsState.ERROR_HAVE_NOT_ACCESS
                    items.setComments(emptyList())
                    adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
                    items.hasComments = false
                }
                HttpURLConnection.HTTP_NOT_FOUND -> { // 404
                    // Entry not found
                    val subsiteId = entry?.subsiteId ?: 0
                    // Unlike the other branches, 404 keeps the comment list. It removes the entry
                    // through the use case, using subsite 0 when entry is null, and reports ERROR
                    // with the code on viewState.
                    entryRemoveUseCase.invoke(EntryRemoveUseCase.Params(entryId, subsiteId))
                    viewState.value = BaseViewModel.State.ERROR to error
                    items.hasComments = false
                }
                // HttpURLConnection has no constant for 429, so the literal is used.
                429 -> {
                    items.commentsState = CommentsState.ERROR_TOO_MANY_REQUESTS
                    items.setComments(emptyList())
                    adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
                    items.hasComments = false
                }
                else -> { // Other errors
                    // Covers code -1 from I/O and unknown failures, a null code and any other HTTP
                    // status.
                    items.commentsState = CommentsState.ERROR
                    items.setComments(emptyList())
                    adapterItems.value = AdapterItems(items.getAllItems(), 0, 12)
                    items.hasComments = false
                }
            }
        }
    }
}

/**
 * Always returns a non-null result. A null from the HttpException branch, and any throwable of
 * another type, fall back to code -1 with this throwable's localized message.
 */
private fun Throwable.toResultError(): OsnovaResultError {
    return when (this) {
        is ServiceException -> OsnovaResultError(
            error = OsnovaError(code = error?.code),
            message = message
        )
        is HttpException -> {
            // Any failure while building the converter or parsing the body yields null, so the -1
            // fallback applies instead of an exception.
            try {
                // Registers each numeric adapter for both the boxed and the primitive type;
                // IDENTITY keeps JSON field names exactly as declared.
                val gsonBuilder = GsonBuilder()
                    .registerTypeAdapter(String::class.java, StringAdapter())
                    .registerTypeAdapter(Int::class.javaObjectType, IntegerDefault0Adapter())
                    .registerTypeAdapter(Int::class.javaPrimitiveType, IntegerDefault0Adapter())
                    .registerTypeAdapter(Long::class.javaObjectType, LongDefault0Adapter())
                    .registerTypeAdapter(Long::class.javaPrimitiveType, LongDefault0Adapter())
                    .registerTypeAdapter(Double::class.javaObjectType, DoubleDefault0Adapter())
                    .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleDefault0Adapter())
                    .registerTypeAdapter(OsnovaErrorInfo::class.java, OsnovaErrorInfoAdapter())
                    .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
                    .create()

                // Retrofit.Builder needs a base URL to build; the instance serves only as the
                // argument to responseBodyConverter.
                val converter = GsonConverterFactory.create(gsonBuilder)
                    .responseBodyConverter(
                        OsnovaResultError::class.java, arrayOfNulls<Annotation>(0),
                        Retrofit.Builder().baseUrl("https://test.com").build()
                    ) as Converter<ResponseBody, *>

                // Request URL string; the result is not used
                val requestUrl = response()?.raw()?.request?.url
                requestUrl.toString()

                // Yields null when there is no response or no error body, which leads to the
                // fallback.
                response()?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
            } catch (t: Throwable) {
                null
            }
        }
        is IOException -> OsnovaResultError(
            error = OsnovaError(
                code = -1,
                info = OsnovaErrorInfo()
            ),
            message = "Ошибка при получении данных"
        )
        else -> null
    } ?: OsnovaResultError(
        error = OsnovaError(
            code = -1,
            info = OsnovaErrorInfo()
        ),
        message = localizedMessage
    )
}
