/*
 * Backs the screen for writing a comment: it sends a new comment or an edit through use cases,
 * saves and watches the entry's draft, searches mentions, and loads the comment being replied to
 * or edited. Results reach the screen through LiveData fields and flows. Create and edit both end
 * by setting loading to false, and their failures go through postError, which turns them into a
 * message. Mention search keeps one job at a time, and ItemsManager turns its results into list
 * items whose clicks come back through mentionClicks.
 */
package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonElement
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBMention
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.fragment.CommentNewFragment
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.CommentOld
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.CommentsDraftRepo
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.usecase.comment.CommentCreateUseCase
import ru.galnelio.osnova.usecase.comment.CommentDraftUpdateUseCase
import ru.galnelio.osnova.usecase.comment.CommentEditUseCase
import ru.galnelio.osnova.usecase.mentions.MentionsSearchUseCase
import ru.galnelio.osnova.view.listitem.MentionListItem
import timber.log.Timber

class WritingCommentModel(
    args: Bundle,
    commentsRepo: CommentsRepo,
    commentsDraftRepo: CommentsDraftRepo,
    private val commentCreateUseCase: CommentCreateUseCase,
    private val commentEditUseCase: CommentEditUseCase,
    private val commentDraftUpdateUseCase: CommentDraftUpdateUseCase,
    private val mentionsSearchUseCase: MentionsSearchUseCase
) : BaseViewModel() {

    interface Factory {
        /**
         * Callers supply only the arguments Bundle; the other constructor values come from the
         * implementation.
         */
        fun create(args: Bundle): WritingCommentModel
    }

    // Data -----------------------------------

    // Read lazily from the arguments under the property's name
    val data: CommentNewFragment.Data by lazy {
        args.get("data") as CommentNewFragment.Data
    }

    /**
     * Fixed for the model's life; when true, draftText is an empty flow and no draft is observed.
     */
    private val isEditing = data.edited != null
    private val textState = MutableStateFlow("")

    /**
     * Passed as (first, second) to commentsRepo.getComment in init; null skips loading a comment.
     */
    private val parentKey: Pair<Int, String>? = data.replyOrEdited

    // Events ---------------------------------

    val draftText: Flow<String> = if (!isEditing) commentsDraftRepo.observeDraft(data.entryId)
        .filterNotNull()
        .distinctUntilChanged()
        .filter { it.isNotEmpty() }
    else emptyFlow()
    /**
     * Fed by the mention items' click listener in ItemsManager.
     */
    val mentionClicks = MutableSharedFlow<DBMention>()
    val createdComment = MutableLiveData<CommentOld>()
    /**
     * On success this holds the commentId that was passed to commentEdit, not a value read from
     * the use case result.
     */
    val editedCommentId = MutableLiveData<Int>()
    /**
     * This code only ever sets it to false, after create or edit finishes; setting it to true is
     * left to callers.
     */
    val loading = MutableLiveData<Boolean>()
    /**
     * Default MutableSharedFlow has no replay, so the comment emitted in init reaches only
     * collectors already subscribed at that moment.
     */
    val loadedComment = MutableSharedFlow<CommentPOJO>()

    // Jobs -----------------------------------

    private var searchJob: Job? = null

    // Managers --------------------------------

    private val itemsManager: ItemsManager = ItemsManager()

    // Methods --------------------------------

    override fun onCleared() {
        super.onCleared()
        searchJob?.cancel()
        searchJob = null
    }

    // access

    fun isEditing() = isEditing

    // actions

    fun commentCreate(
        entryId: Int,
        text: String,
        replyId: String,
        hideFrom: Int?,
        attaches: List<JsonElement>
    ) = viewModelScope.launch {
        when (val result = commentCreateUseCase.execute(
            CommentCreateUseCase.Params(entryId, text, replyId, hideFrom, attaches)
        )) {
            is Either.Success -> createdComment.value = result.value
            is Either.Failure -> postError(result.exception)
        }
        loading.value = false
    }

    /**
     * Fire-and-forget: the use case result is not checked.
     */
    fun commentDraftUpdate(entryId: Int, text: String) = viewModelScope.launch {
        commentDraftUpdateUseCase.execute(CommentDraftUpdateUseCase.Params(entryId, text))
    }

    fun commentEdit(
        entryId: Int,
        commentId: Int,
        tag: String,
        text: String,
        attaches: String
    ) = viewModelScope.launch {
        when (val result = commentEditUseCase.execute(
            CommentEditUseCase.Params(entryId, commentId, tag, text, attaches)
        )) {
            is Either.Success -> editedCommentId.value = commentId
            is Either.Failure -> postError(result.exception)
        }
        loading.value = false
    }

    /**
     * Only the newest search may update the list and finish the loading state.
     */
    fun mentionsSearch(query: String) {
        searchJob?.cancel()
        searchJob = null
        // Posted before launching, so the loading event always comes before the result.
        mentionsLoading().postEvent(true)
        // Because viewModelScope runs on the main thread immediately, a use case that finishes
        // without suspending reaches finally before this assignment, while searchJob is still
        // null; the null check lets that case still post false.
        searchJob = viewModelScope.launch {
            try {
                val result = mentionsSearchUseCase.execute(query)
                when (result) {
                    is Either.Success -> mentions().value = itemsManager.submitMentions(result.value)
                    is Either.Failure -> { } // do nothing
                }
            } catch (e: Exception) {
                Either.Failure(e)
            } finally {
                // A search replaced by a newer one leaves the loading state to the newer search.
                if (searchJob == null || searchJob === coroutineContext[Job]) mentionsLoading().postEvent(false)
            }
        }
    }

    fun cancelMentionsSearch() {
        // searchJob stays set to the cancelled job, so its finally block still matches itself and
        // posts loading false.
        searchJob?.cancel()
    }

    // Turns a failed request into an error message and posts it
    private fun postError(error: Throwable) {
        val errorLiveData = errorMessage()
        var type = "Unknown"
        var resultError: OsnovaResultError?
        if (error is HttpException) {
            resultError = null
            try {
                val response = error.response()
                val converter = GsonConverterFactory.create()
                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf<Annotation>(), API.retrofit)
                        as Converter<ResponseBody, *>
                // Parses the server's error body into OsnovaResultError; a missing response or
                // body leaves resultError null.
                resultError = response?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                type = "HttpException: " + response?.raw()?.request?.url
            } catch (e: Exception) {
                // A parse failure is only logged at debug level; the fallback below still builds a
                // message.
                Timber.d(e)
            }
        } else if (error is IOException) {
            // A network failure always gets this fixed message with code -1 and is logged here, so
            // the fallback is skipped.
            type = "IOException"
            resultError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            resultError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
            resultError.error = osnovaError
            Timber.e(
                error,
                "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
            )
        } else {
            resultError = null
        }
        // Reached for unparsed HTTP errors and for any other exception; the exception's own
        // localizedMessage becomes the message.
        if (resultError == null) {
            resultError = OsnovaResultError()
            val osnovaError = OsnovaError()
            osnovaError.code = -1
            osnovaError.info = ArrayList()
            resultError.message = error.localizedMessage
            resultError.error = osnovaError
            Timber.e(
                error,
                "OsnovaDisposable: onError, type: $type, code: ${resultError.error?.code}, message: ${resultError.message}"
            )
        }
        val message = resultError.message
        // A null message, such as from a parsed body that had none, posts the string resource id
        // instead.
        errorLiveData.postEvent(message ?: R.string.error_while_request)
    }

    init {
        // Runs after all property initializers, so parentKey and loadedComment already exist.
        if (parentKey != null) viewModelScope.launch {
            val item: CommentPOJO? = commentsRepo.getComment(parentKey.first, parentKey.second)
            if (item != null) loadedComment.emit(item)
        }
    }

    // Adapter classes ------------------------

    private inner class ItemsManager : OsnovaItemsManager() {
        /**
         * Replaced wholesale on each submit, so old mentions never linger.
         */
        private val items: MutableList<OsnovaListItem> = mutableListOf()

        override fun getItems(): List<OsnovaListItem> = items

        /**
         * Each DBMention gets one list item with the shared listener; the built list is what
         * mentionsSearch stores in mentions().
         */
        fun submitMentions(data: List<DBMention>): List<OsnovaListItem> {
            val newItems: List<OsnovaListItem> = data.map {
                val listItem = MentionListItem(it)
                listItem.setListener(mentionListener)
                return@map listItem
            }
            items.setAll(newItems)
            return buildItems()
        }

        private val mentionListener = object : MentionListItem.Listener {
            // emit suspends, so each click starts a coroutine; with no collector subscribed the
            // click is dropped.
            override fun onMentionClick(mention: DBMention) = viewModelScope.launch {
                mentionClicks.emit(mention)
            }
        }

        init {
            // Runs once when the manager is created, before any mentions are submitted.
            setOffset(0)
        }
    }
}
