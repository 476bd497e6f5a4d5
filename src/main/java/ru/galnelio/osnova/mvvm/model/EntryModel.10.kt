package ru.galnelio.osnova.mvvm.model

import android.util.SparseBooleanArray
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.util.helper.websocketio.FeedEventsHandler
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.QuizBlockView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import timber.log.Timber

class EntryModel(
    private val entryId: Int,
    private val authorized: Boolean,
    private val hashtags: List<String>,
    private val boosterHitsUseCase: BoosterHitsUseCase,
) : BaseViewModel() {

    /**
     * The value is the plain int that scrollToAction and scrollToCommentAt receive.
     */
    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4);
    }

    private enum class CommentsState {
        NORMAL,
        LOADING,
        ERROR,
        ERROR_NOT_AUTHORIZED,
        ERROR_HAVE_NOT_ACCESS,
        ERROR_TOO_MANY_REQUESTS,
    }

    companion object {
    }

    var currentCommentIndex: Int = 0

    var entry: EntryPOJO? = null
    /**
     * 0 means no pending comment. Any other value is looked up in the items by indexOf.
     */
    var commentPosition = 0
    /**
     * When empty, scrollToLastComment falls back to the comments section instead of a single
     * comment.
     */
    val commentIds: MutableList<Int> = ArrayList()

    var text: String = ""

    val entryData = MutableLiveData<EntryPOJO>()
    val messageEvent3 = MutableLiveData<LiveDataEvent<Any>>()
    val entryEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
    val commentEvent = MutableLiveData<LiveDataEvent<CommentPOJO>>()
    val commentIdEvent = MutableLiveData<LiveDataEvent<Int>>()
    val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    val messageEvent = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()
    val commentTagsEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, List<String>>>>()
    val booleanEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    val objectEvent = MutableLiveData<LiveDataEvent<Any>>()
    val scrollEvent = MutableLiveData<LiveDataEvent<Int>>()
    val loadingEvent = MutableLiveData<LiveDataEvent<Int>>()
    val highlightEvent = MutableLiveData<LiveDataEvent<Int>>()
    val refreshEvent = MutableLiveData<LiveDataEvent<Any>>()
    /**
     * These flows are created without replay, so an emission made while no collector is active is
     * lost.
     */
    val anchorFlow = MutableSharedFlow<Int>()
    val messageEvent2 = MutableLiveData<LiveDataEvent<String>>()
    val booleanEvent2 = MutableLiveData<LiveDataEvent<Boolean>>()
    val dialogEvent = MutableLiveData<LiveDataEvent<Any>>()
    val commandEvents = MutableLiveData<LiveDataEvent<Any>>()
    val dismissEvent = MutableLiveData<LiveDataEvent<Any>>()
    val commentUpdatesFlow = MutableSharedFlow<Pair<Int, Boolean>>()
    val scrollFlow = MutableSharedFlow<Int>()

    private val itemsManager = ItemsManager()

    /**
     * Scrolls to the tracked new comment, or to the comments when none is tracked.
     * Does nothing while the comments are loading.
     */
    fun scrollToLastComment() {
        // While the comments are loading no scroll event is posted, neither to a comment nor to
        // the comments section.
        if (itemsManager.commentsState == CommentsState.LOADING) return

        if (commentIds.isNotEmpty()) {
            val lastCommentId = commentIds.C()
            val position = itemsManager.indexOf(lastCommentId)
            // Position 0 is treated as "not found", so a comment at index 0 is never scrolled to
            // from here.
            if (position != 0) scrollEvent.postEvent(position)
        } else {
            scrollToAction(Action.SCROLL_TO_COMMENTS.value)
        }
    }

    /**
     * Loads an entry and passes it to [function] when it is found
     */
    fun findEntry(id: Int, entryTag: String, function: (EntryPOJO) -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            val result = entriesRepo.getEntry(id, entryTag)

            val found = withContext(Dispatchers.IO) { result }
            // The callback runs on the main dispatcher and is skipped when no entry is found.
            found?.let(function)
        }
    }

    /**
     * Marks the tracked new comment as the current one and scrolls to it
     */
    fun scrollToNewComments(): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            // Failures are logged and not rethrown, so the returned Job completes normally.
            runCatching {
                if (commentIds.isNotEmpty()) {
                    // Set before the call because scrollToCommentAt receives action.value, which
                    // is 1 here.
                    action = Action.SCROLL_TO_COMMENT
                    currentCommentIndex = commentIds.C()
                    scrollToCommentAt(action.value)
                }
            }.onFailure {
                Timber.b(it)
            }
        }
    }

    /**
     * Returns the position before the item with the id -67
     */
    fun getEntryItemPosition(): Int {
        return itemsManager.indexOf(-67) - 1
    }

    /**
     * Scrolls to the pending comment and clears it
     */
    fun scrollToPendingComment() {
        if (commentPosition != 0) {
            val position = itemsManager.indexOf(commentPosition)
            // As in scrollToLastComment, a resolved position of 0 posts no scroll event.
            if (position != 0) scrollEvent.postEvent(position)
        }
        // Cleared even when no scroll was posted, so a pending comment is acted on at most once.
        commentPosition = 0
    }

    fun sendWebViewMessage(message: String) {
        itemsManager.webViewItem.getViewHolder()?.sendMessage(message)
    }

    /**
     * Updates the comments from a web socket payload
     */
    fun updateComments(its: FeedEventsHandler.WebSocketPayload.CommentsPayload): Job {
        return viewModelScope.launch(Dispatchers.Main) {
            runUpdateComments(its)
        }
    }

    /**
     * Holds the adapter items of the entry and its comments
     */
    private inner class ItemsManager : OsnovaItemsManager() {

        private var commentsOffset = 0
        private var booster: Booster? = null
        private var commentsLoaded = false
        private var entryLoaded = false
        private val commentPositions = ArrayMap<Int, Int>()
        private val commentDepths = ArrayMap<Int, Int>()
        private val replyCounts = ArrayMap<Int, Int>()
        private val anchors = HashMap<String, Int>()
        private val entryItems: MutableList<OsnovaListItem> = ArrayList()
        private val commentItems: MutableList<OsnovaListItem> = ArrayList()
        private val collapsedComments = SparseBooleanArray()
        val webViewItem = WebViewListItem()
        var commentsState = CommentsState.NORMAL
            /**
             * Only ItemsManager changes this state. EntryModel reads it to block scrolling while
             * loading.
             */
            private set
        private var showComments = true

        private val mediaLongClickListener = object : MediaLongClickListener {
            override fun onLongClick(item: MediaItem) {
                mediaLongClickEvent.postEvent(item)
            }
        }

        // Anchor links scroll to their item, other links are passed on
        private val markdownLongClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
            override fun onClick(url: String?, type: OsnovaTextView.LinkType) {
                // A link with a null url is ignored entirely.
                if (url != null) {
                    // With no anchors recorded, an anchor link goes to linkClickEvent like any
                    // other link.
                    if (type == OsnovaTextView.LinkType.Anchor && anchors.isNotEmpty()) {
                        // An unknown anchor maps to 0, which posts nothing.
                        val position = anchors[url] ?: 0
                        if (position != 0) {
                            scrollEvent.postEvent(position)
                        }
                    } else {
                        linkClickEvent.postEvent(Pair(url, type))
                    }
                }
            }
        }

        private val quizListener = object : QuizBlockView.Listener {
            override fun onVote(entryId: Int, hash: String, itemHash: String) {
                // A vote is dropped when there is no entry or the entry has no url.
                val url = entry?.url ?: return

                viewModelScope.launch {
                    val result = quizVoteUseCase.execute(QuizVoteUseCase.Params(entryId, url, hash, itemHash))
                    try {
                        when (result) {
                            is Either.Success -> {
                                entry?.quizzes = result.value
                                // The items are rebuilt before publishing, so the adapter gets the
                                // new quiz state.
                                itemsManager.update()
                                adapterItems.o(AdapterItems(itemsManager.items, true, false))
                            }
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }
            }

            override fun onAuthorizationRequired() {
                authorizationRequiredEvent.postEvent(true)
            }

            override fun onLoad(hash: String) {
                // A load is dropped unless the entry has both an id and a url.
                val entryId = entry?.id ?: return
                val url = entry?.url ?: return

                viewModelScope.launch {
                    val result = quizLoadUseCase.execute(QuizLoadUseCase.Params(hash, entryId, url))
                    try {
                        when (result) {
                            is Either.Success -> {
                                entry?.quizzes = result.value
                                itemsManager.update()
                                adapterItems.o(AdapterItems(itemsManager.items, true, false))
                            }
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }
            }
        }

        private val yaMusicListener = object : YaMusicBlockView.Listener {
            override fun onClick(url: String?) {
                // A null url becomes the text "null" through toString.
                openLinkEvent.postEvent(url.toString())
            }
        }
    }
}
