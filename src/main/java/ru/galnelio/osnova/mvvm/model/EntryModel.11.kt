package ru.galnelio.osnova.mvvm.model

import android.util.SparseBooleanArray
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.converter.gson.GsonConverterFactory
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.models.AdapterItems
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.sdk.model.OsnovaError
import ru.galnelio.osnova.sdk.model.OsnovaResultError
import ru.galnelio.osnova.storage.VotersRepo
import ru.galnelio.osnova.usecase.comment.CommentLocalUseCase
import ru.galnelio.osnova.usecase.comment.CommentPinUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteSubscribeNewPostsUseCase
import ru.galnelio.osnova.view.listitem.CommentListItem
import ru.galnelio.osnova.view.listitem.CommentsAddListItem
import ru.galnelio.osnova.view.listitem.CommentsMoreListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.AuthorBlockView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import timber.log.Timber

class EntryModel(
    private val entryId: Int,
    private val actionIndex: Int,
    private val votersRepo: VotersRepo,
    private val entryUseCase: EntryUseCase,
    private val commentLocalUseCase: CommentLocalUseCase,
    private val commentPinUseCase: CommentPinUseCase
) : BaseViewModel() {

    private val entryLiveData = MutableLiveData<EntryPOJO>()
    val updateEvent = MutableLiveData<LiveDataEvent<Any>>()
    val entryEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
    val loadingVisibleEvent = MutableLiveData<LiveDataEvent<Boolean>>()
    val positionEvent = MutableLiveData<LiveDataEvent<Int>>()
    val toastEvents = MutableLiveData<LiveDataEvent<String>>()
    private val positionFlow = MutableSharedFlow<Int>()

    /**
     * This is an inner class so its listeners can reach EntryModel state such as viewModelScope,
     * refreshCommentsList and commentPosition.
     */
    inner class ItemsManager: OsnovaItemsManager() {

        private val items = mutableListOf<OsnovaListItem>()
        private val commentItems = mutableListOf<OsnovaListItem>()
        private var booster: Booster? = null
        private val commentPositions = ArrayMap<Int, Int>()
        private val heightById = ArrayMap<Int, Int>()
        private val highlightedIds = ArrayMap<Int, Int>()
        private val anchorPositions = HashMap<String, Int>()
        private var commentsState = CommentsState.NORMAL
        private val expandedItems = SparseBooleanArray()
        private var commentCount: Int = 0
        private var hasMore = false
        private var enabled = true
        private val mediaLongClickListener = object : MediaLongClickListener {
            override fun onMediaLongClick(item: MediaItem) {
                postEvent(mediaEvent, item)
            }
        }
        private val yaMusicListener = object : YaMusicBlockView.Listener {
            override fun onLinkClick(it: String?) {
                postEvent(yaMusicEvent, it.toString())
            }
        }

        private val commentsListener = object: CommentListItem.Listener {
            override fun onMarkdownLinkClick(link: String?, type: OsnovaTextView.LinkType) {
                postEvent(commentLinkEvent, link to type)
            }

            override fun onUrlClick(it: String) {
                postEvent(messageEvent, it)
            }

            override fun onUrlLongClick(it: String) {
                postEvent(toastEvents, it)
            }

            override fun onCommentClick(comment: CommentPOJO) = viewModelScope.launch(Dispatchers.Main) {
                // The stored copy is looked up off the main thread. The clicked comment's level is
                // kept on it, and the clicked comment itself is posted when no stored copy exists.
                val commentPOJO = withContext(Dispatchers.IO) { commentsRepo.findComment(comment.id, comment.key) }
                commentPOJO?.level = comment.level
                postEvent(commentEvent, commentPOJO ?: comment)
            }

            override fun onVoteClick(comment: CommentPOJO, vote: Int) = viewModelScope.launch(Dispatchers.Main) {
                // This prefers the stored comment and falls back to the clicked one, then pairs it
                // with the vote value.
                val entity = withContext(Dispatchers.IO) {
                    commentsRepo.findComment(comment.id, comment.key)
                }
                postEvent(commentPositionEvent, (entity ?: comment) to vote)
            }

            override fun onCommentLongClick(commentId: Int) {
                val expanded = expandedItems[commentId]
                // This toggles the comment's flag. SparseBooleanArray returns false for an absent
                // key, so an unknown or collapsed id becomes true and an expanded one becomes
                // false.
                putOrDeleteFlag(commentId, expandedItems.indexOfKey(commentId) < 0 || !expanded, true)
                this@EntryModel.refreshCommentsList(true)
                postEvent(loadingVisibleEvent, true)
            }

            override fun onDonateClick() {
                postEvent(updateEvent, Unit)
            }

            override fun onReplyClick(commentId: Int) {
                postEvent(positionEvent, commentId)
            }

            override fun onScrollToCommentClick(position: Int) {
                // This does nothing when no pinned comment matches the position. The target id is
                // stored first so the later scroll can find it. If the parent is not the selected
                // one, its flag is cleared and the list rebuilt; otherwise the scroll runs at
                // once.
                val pinnedComment = findPinnedComment(position)
                if (pinnedComment != null) {
                    this@EntryModel.commentPosition = pinnedComment.commentId
                    if (pinnedComment.parentCommentId != this@EntryModel.selectedIndex) {
                        this@EntryModel.itemsManager.putOrDeleteFlag(pinnedComment.parentCommentId, false)
                        this@EntryModel.refreshCommentsList(false, 15)
                    } else {
                        this@EntryModel.scrollToPendingComment()
                    }
                }
            }
        }

        private val commentsMoreListener = object: CommentsMoreListItem.Listener {
            override fun onMoreClick(commentId: Int) {
                // Ids with no entry in expandedItems are ignored, so "more" only acts on comments
                // already tracked.
                if (expandedItems.indexOfKey(commentId) < 0) return
                putOrDeleteFlag(commentId, false)
                this@EntryModel.refreshCommentsList(true)
                postEvent(loadingVisibleEvent, true)
            }
        }

        private val commentsAddListener = object: CommentsAddListItem.Listener {
            override fun onAddClick() {
                postEvent(booleanEvent, true)
            }

            override fun onEntryClick() {
                // The click is ignored until an entry is loaded.
                val entry = this@EntryModel.entry ?: return
                postEvent(entryEvent, entry)
            }
        }

        private val authorAboutListener = object : AuthorBlockView.Listener {

            override fun onSubscribeWithDescription(index: Int, tag: String, status: Boolean) {
                launchLoadJob(index, tag, status)
            }

            override fun onPlusBadgeClick() {
                postEvent(shareEvent, true)
            }

            override fun onAuthorClick(index: Int) {
                postEvent(authorEvent, index)
            }

            override fun onAboutClick() {
                postEvent(booleanEvent, true)
            }

            override fun onMessageClick(index: Int) {
                postEvent(commentsCountEvents, index)
            }

            override fun setSubscribed(index: Int, status: Boolean) = viewModelScope.launch {
                when (val response = subsiteSubscribeNewPosts.execute(SubsiteSubscribeNewPostsUseCase.Params(index, status))) {
                    is Either.Success -> {
                        // The cached subsite flag is updated before the rebuild, so the new items
                        // show the new subscription state.
                        entry?.subsite?.subscribedToNewPosts = status
                        itemsManager.buildItems()
                        adapterItemsEvent.value = AdapterItems(itemsManager.getListItems(), true)
                    }
                    is Either.Failure -> {
                        // Turns the failure into a server or fallback error and posts its message
                        val throwable = response.error
                        val data = subscribeErrorEvent
                        var type = "Unknown"
                        var error: OsnovaResultError? = null
                        // For an HTTP error, the error body is parsed into OsnovaResultError with
                        // a Gson converter. If parsing throws, the exception is only logged, so
                        // error stays null and the fallback below applies.
                        if (throwable is HttpException) {
                            try {
                                val httpResponse = throwable.response()
                                val converter = GsonConverterFactory.create()
                                    .responseBodyConverter(OsnovaResultError::class.java, arrayOf(), API.retrofit) as Converter<ResponseBody, *>
                                error = httpResponse?.errorBody()?.let { converter.convert(it) as OsnovaResultError }
                                // The type string records the request URL only for the fallback
                                // log line.
                                type = "HttpException: " + httpResponse?.raw()?.request()?.url()
                            } catch (e: Exception) {
                                Timber.d(e)
                            }
                        } else if (throwable is IOException) {
                            // Network failures get a fixed local error with code -1 and an empty
                            // info list, so error is never null on this path.
                            type = "IOException"
                            val ioError = OsnovaResultError()
                            val osnovaError = OsnovaError()
                            osnovaError.code = -1
                            osnovaError.info = ArrayList()
                            ioError.message = "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0438 \u0434\u0430\u043d\u043d\u044b\u0445"
                            ioError.error = osnovaError
                            Timber.e(throwable, "OsnovaDisposable: onError, type: IOException, code: ${ioError.error?.code}, message: ${ioError.message}")
                            error = ioError
                        }
                        // This catches any failure left unresolved: non-HTTP, non-IO errors,
                        // unparseable HTTP bodies, and bodies that convert to null. It always
                        // yields code -1, empty info and the throwable's localized message.
                        if (error == null) {
                            val fallback = OsnovaResultError()
                            val osnovaError = OsnovaError()
                            osnovaError.code = -1
                            osnovaError.info = ArrayList()
                            fallback.message = throwable.localizedMessage
                            fallback.error = osnovaError
                            Timber.e(throwable, "OsnovaDisposable: onError, type: $type, code: ${fallback.error?.code}, message: ${fallback.message}")
                            error = fallback
                        }
                        // When the resolved error has no message, the string resource id is posted
                        // instead, so subscribeErrorEvent can receive either a String or an Int.
                        postEvent(data, error.message ?: R.string.error_while_request)
                    }
                }
            }

        }

    }

}
