/*
 * Runs the comment-loading flow for an entry screen. It shows a loading state, fetches comments
 * through API.instance.methodsV2, then reads and stores them on the IO dispatcher. It then
 * refreshes the model's comment items and applies the pending scroll action. Any error becomes an
 * OsnovaResultError whose code either removes the entry (404) or picks a CommentsState error
 * value, after which the item list is cleared.
 */
package ru.galnelio.osnova.mvvm.model

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import timber.log.Timber

/**
 * Loads the entry's comments and publishes them. Every failure except cancellation is caught here
 * and turned into a comments state. Cancellation propagates to the caller.
 */
internal suspend fun CoroutineScope.loadingComments(model: EntryModel) {
    try {
        // Posting the current items with LOADING before the network call lets the list show the
        // loading state while the request runs.
        model.itemsManager.commentsState = EntryModel.CommentsState.LOADING
        model.items.postValue(AdapterItems(model.itemsManager.items, true))

        // Only logged-in users get a tag that follows the chosen sorting; guests get the default
        // tag with DATE sorting, although the request below still passes model.commentsSorting.
        val tag = if (model.networkManager.isLoggedIn) {
            RepoTags.commentsTag(model.entryId, model.commentsSorting)
        } else {
            RepoTags.defaultCommentsTag(model.entryId, CommentsSorting.DATE)
        }

        model.setText(tag)

        val result = API.instance.methodsV2.comments(model.entryId, model.commentsSorting.value)

        // A null result or null items list becomes an empty list through orEmpty, so storing and
        // updating still run with no comments.
        val commentIds = withContext(Dispatchers.IO) {
            readCommentsIo(result.result?.items)
        }.orEmpty().toMutableList()

        withContext(Dispatchers.IO) {
            commentIds.storeComments()
        }

        model.updateCommentsItems()
        // Emits the comment count paired with false, read after updateCommentsItems has refreshed
        // model.commentIds.
        model.voteFlow.emit(Pair(model.commentIds.size, false))

        if (model.action == EntryModel.Action.NONE) {
            model.items.postValue(AdapterItems(model.itemsManager.items, true))
        } else if (model.action == EntryModel.Action.SCROLL_TO_NEW_COMMENT) {
            model.action = EntryModel.Action.SCROLL_TO_COMMENT
            model.scrollToCommentAt(model.action.value)
        } else {
            if (model.action == EntryModel.Action.SCROLL_TO_COMMENT) {
                model.scrollToCommentAt(model.action.value)
            }

            // Resets the comments state to NORMAL and posts the items with the action's value as
            // the scroll target.
            if (model.action == EntryModel.Action.SCROLL_TO_COMMENTS) {
                model.itemsManager.commentsState = EntryModel.CommentsState.NORMAL
                val position = model.action.value
                model.items.postValue(AdapterItems(model.itemsManager.items, true, scrollTo = position))
            }
        }
    } catch (throwable: Throwable) {
        // Rethrown first so cancellation of the caller's coroutine is not turned into an error
        // state.
        if (throwable is CancellationException) throw throwable
        var type = "Unknown"
        val error: OsnovaResultError =
            when (throwable) {
                is HttpException -> {
                    var osnovaError: OsnovaResultError? = null
                    try {
                        // The error body is parsed with a Gson converter built on the shared
                        // Retrofit instance. If there is no body, osnovaError stays null; if
                        // parsing throws, it also stays null and type is left as "Unknown". In
                        // both cases the fallback below builds an error from the exception
                        // message.
                        val converter = GsonConverterFactory.create().responseBodyConverter(
                            OsnovaResultError::class.java, arrayOf(), API.instance.retrofit
                        ) as Converter<ResponseBody, *>

                        val response = throwable.response()
                        osnovaError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                        val requestUrl = response?.raw()?.request?.url

                        type = "HttpException: $requestUrl"
                    } catch (e: Exception) {
                        Timber.d(e)
                    }
                    osnovaError
                }

                is IOException -> {
                    type = "IOException"
                    // Network failures get a fixed message and code -1, which maps to the generic
                    // ERROR state below.
                    OsnovaResultError().apply {
                        message = "Ошибка при получении данных"
                        this.error = OsnovaError().apply {
                            code = -1
                            info = ArrayList()
                        }
                        Timber.e(
                            throwable,
                            "OsnovaDisposable: onError, type: $type, code: ${this.error?.code}, message: $message"
                        )
                    }
                }

                else -> null
            } ?: OsnovaResultError().apply {
                message = throwable.localizedMessage
                this.error = OsnovaError().apply {
                    code = -1
                    info = ArrayList()
                }
                Timber.e(
                    throwable,
                    "OsnovaDisposable: onError, type: $type, code: ${this.error?.code}, message: $message"
                )
            }

        // The code comes from the parsed body, not the HTTP status. A 403 response whose body
        // carries error code 403 gives ERROR_HAVE_NOT_ACCESS, while an unparsable 403 body gives
        // code -1 and plain ERROR.
        val code = error.error?.code
        if (code == 404) {
            // The entry no longer exists: remove it
            model.entryRemoveUseCase.execute(
                EntryRemoveUseCase.Params(
                    entryId = model.entry?.id ?: 0, entryType = model.entry?.type ?: 0
                )
            )
            // The screen state, not the comments state, becomes ERROR with the 404 code. The id
            // and type passed above fall back to 0 when model.entry is null.
            model.state.postValue(Pair(BaseViewModel.State.ERROR, code))
            model.itemsManager.isRefreshing = false
        } else {
            model.itemsManager.commentsState = when (code) {
                401 -> EntryModel.CommentsState.ERROR_NOT_AUTHORIZED
                403, 402 -> EntryModel.CommentsState.ERROR_HAVE_NOT_ACCESS
                429 -> EntryModel.CommentsState.ERROR_TOO_MANY_REQUESTS
                else -> EntryModel.CommentsState.ERROR
            }
            // Items are emptied so the posted list holds no earlier comments next to the error
            // state.
            model.itemsManager.items = emptyList()
            model.items.postValue(AdapterItems(model.itemsManager.items, true))
            model.itemsManager.isRefreshing = false
        }
    }
}
