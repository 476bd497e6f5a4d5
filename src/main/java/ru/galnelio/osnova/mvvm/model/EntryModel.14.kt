package ru.galnelio.osnova.mvvm.model

import android.os.Bundle
import android.util.SparseArray
import android.util.SparseBooleanArray
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.view.listitem.CommentHiddenListItem
import ru.galnelio.osnova.view.listitem.CommentListItem
import ru.galnelio.osnova.view.listitem.CommentsMoreListItem
import ru.galnelio.osnova.view.listitem.EntryThanksListItem
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

class EntryModel(valuesBundle: Bundle) : BaseViewModel() {

    private val initialId: Int?
    private val entryData = MutableLiveData<EntryPOJO?>()
    private val messageEvent3 = MutableLiveData<LiveDataEvent<Any?>>()
    private val entryEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
    private val commentEvent = MutableLiveData<LiveDataEvent<CommentPOJO>>()
    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>?>>()
    private val commentTagsEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, List<String>>>>()
    private val booleanEvent2 = MutableLiveData<LiveDataEvent<Boolean>>()
    private val commentIndexFlow = MutableSharedFlow<Int>()

    private inner class ItemsManager : OsnovaItemsManager() {

        private var booster: Booster? = null
        private var hasMore = false
        private var hasPendingUpdate = false
        private val _commentPositions = ArrayMap<Int, Int>()
        private val idToPid = ArrayMap<Int, Int>()

        private val highlightedIds = ArrayMap<Int, Int>()
        private val _querySelectors = HashMap<String, Int>()

        private val items = arrayListOf<OsnovaListItem>()
        private val commentItems = arrayListOf<OsnovaListItem>()

        private val expandedItems = SparseBooleanArray()

        private val webViewItem = WebViewListItem()

        private var commentsState: CommentsState = CommentsState.NORMAL
        private var enabled = true

        private val mediaLongClickListener = object : MediaLongClickListener {
            override fun onLongClick(item: MediaItem?) {
                mediaLongClickEvent.postEvent(item)
            }
        }

        private val yaMusicListener = object : YaMusicBlockView.Listener {
            override fun onClick(url: String?) {
                yaMusicEvent.postEvent(url.toString())
            }
        }

        private val entryThanksListener = object : EntryThanksListItem.Listener {
            override fun onClick(postId: Int) {
                entryThanksEvent.postEvent(postId)
            }
        }

        // An id with no stored parent is looked up as 0, and an unknown position is 0.
        fun getParentPosition(id: Int): Int {
            val parentId = idToPid[id]
            return getCommentPosition(parentId ?: 0)
        }

        // Only the duplicate entry is returned, never the first one.
        fun getPinnedComment(id: Int): PinnedComment? =
            pinnedComments.firstOrNull { it.commentId == id && it.isDuplicate }

        fun getCommentPosition(id: Int): Int = _commentPositions[id] ?: 0

        fun setBooster(booster: Booster?) {
            this.booster = booster
        }

        // Stores the expanded flag of a thread, or forgets the thread when keep is false
        fun setExpanded(id: Int, keep: Boolean, expanded: Boolean) {
            if (keep) {
                expandedItems.put(id, expanded)
            } else {
                expandedItems.delete(id)
            }
        }

        fun setHasMore(hasMore: Boolean) {
            this.hasMore = hasMore
        }

        fun setEnabled(enabled: Boolean) {
            this.enabled = enabled
        }

        fun setState(state: CommentsState) {
            commentsState = state
        }

        fun getWebViewItem(): WebViewListItem = webViewItem
        fun getState(): CommentsState = commentsState

        fun buildItems(items: List<CommentPOJO>) {
            // Everything derived from the list is rebuilt on each call, but expandedItems and
            // _commentPositions are kept, so expand state survives a rebuild.
            commentItems.clear()
            idToPid.clear()
            highlightedIds.clear()
            pinnedComments.clear()

            if (items.isNotEmpty()) {
                var parentId = -1
                var noMore = false
                val entryAuthorId = entry?.authorId

                var commentUrls = arrayListOf<String>()
                val smallItems = arrayListOf<OsnovaListItem>()
                val names = SparseArray<String>()

                var visible = 0
                var replyCount = 0

                items.forEachIndexed { index, commentPOJO ->
                    val prevComment = items.getOrNull(index - 1)
                    val nextComment = items.getOrNull(index + 1)

                    // True only for a reply in a thread whose root id has an entry in
                    // expandedItems, whether that entry is true or false.
                    val missingParent =
                        (commentPOJO.level ?: 0) > 0 && parentId != -1 && expandedItems.indexOfKey(parentId) >= 0
                    val isExpanded = expandedItems.get(parentId, false)

                    val name = commentPOJO.author?.name
                    if (!name.isNullOrEmpty() && commentPOJO.isRemoved == false) {
                        names.append(commentPOJO.id, name)
                    }

                    if (commentPOJO.level == 0) {
                        parentId = commentPOJO.id
                        noMore = (commentPOJO.donate?.amount ?: 0) > 0
                        commentUrls = arrayListOf()
                        smallItems.clear()
                        replyCount = 0
                        visible = 0
                    }

                    // Threads whose root has a positive donate amount show no inline replies under
                    // HOTNESS sorting; other threads show up to 4.
                    val maxsmall =
                        if (noMore && type == CommentsSorting.HOTNESS) 0 else 4
                    // Replies past the limit are shown only as avatars in a "more" row
                    if (missingParent && (isExpanded || replyCount >= maxsmall)) {
                        val urll = LeonardoOsnova.getAvatarUrl(commentPOJO.author?.avatar, 108)
                        // An empty avatar URL is swapped for a fixed one so each collapsed reply
                        // still adds one entry to commentUrls.
                        val url = if (urll.isNullOrEmpty()) "https://null" else urll

                        commentUrls.add(url.toString())
                    } else {
                        // A pinned comment at the head of the list is turned into a root so it
                        // opens its own thread.
                        if (index == 0 && commentPOJO.isPinned == true) {
                            commentPOJO.updateLevel(0)
                        }

                        // A run of removed replies shows a single placeholder, on the first one
                        // only. A removed root gets a placeholder only when replies follow it.
                        val fakeDeleted = commentPOJO.isRemoved == true && (commentPOJO.level == 0 || prevComment?.isRemoved == false) && (commentPOJO.level != 0 || nextComment?.level != 0)
                        val fakeIgnored = commentPOJO.isIgnored == true && (commentPOJO.level == 0 || prevComment?.isIgnored != true) && (commentPOJO.level != 0 || nextComment?.level != 0)
                        val finalCondition =
                            commentPOJO.isRemoved == false && commentPOJO.isIgnored == false
                        when {
                            fakeDeleted -> {
                                val item = CommentHiddenListItem(
                                    commentPOJO.id,
                                    commentPOJO.level ?: 0,
                                    R.string.comment_is_deleted
                                )
                                smallItems.add(item)
                            }

                            fakeIgnored -> {
                                val item = CommentHiddenListItem(
                                    commentPOJO.id,
                                    commentPOJO.level ?: 0,
                                    R.string.comment_is_ignored
                                )
                                smallItems.add(item)
                            }

                            finalCondition -> {
                                val pid =
                                    if ((commentPOJO.level == 0 || parentId == -1)) -1 else parentId
                                idToPid[commentPOJO.id] = pid
                                val current = entryAuthorId == commentPOJO.authorId
                                val highlighted = (aids.isNotEmpty() && aids.contains(commentPOJO.id)) || opened == commentPOJO.id

                                // The reply-to name is shown only when the previous comment is a
                                // visible reply. names holds only authors seen earlier in this
                                // pass, so an unseen replyTo gives null.
                                val fakeAnswerToUser = if (commentPOJO.replyTo == 0 || (prevComment != null && (prevComment.level ?: 0) <= 0) || (prevComment?.isRemoved == true || prevComment?.isIgnored == true)) null else names.get(
                                    commentPOJO.replyTo ?: 0
                                )
                                val replyUser = fakeAnswerToUser

                                val data = CommentListItem.Data(
                                    commentPOJO,
                                    replyUser,
                                    0,
                                    pid,
                                    null,
                                    highlighted,
                                    false,
                                    current
                                )
                                val item = CommentListItem(data)
                                item.setListener(commentsListener)
                                item.setMediaLongClickListener(mediaLongClickListener)

                                smallItems.add(item)

                                visible++
                            }

                            else -> Unit
                        }
                    }

                    // The last comment of a thread flushes it. The "more" row is added only for
                    // threads tracked in expandedItems.
                    if (nextComment == null || nextComment.level == 0) {
                        if (commentUrls.isNotEmpty()) {
                            if (expandedItems.indexOfKey(parentId) >= 0) {
                                val item =
                                    CommentsMoreListItem(parentId, commentUrls)
                                item.setListener(commentsMoreListener)

                                smallItems.add(item)
                            }

                            commentUrls = arrayListOf()
                        }

                        // A thread with only placeholders and no visible comments is dropped
                        // unless it is tracked.
                        if (visible > 0 || missingParent || isExpanded) {
                            commentItems.addAll(smallItems)
                        }
                    }

                    if ((commentPOJO.level ?: 0) > 0) {
                        if (commentPOJO.isIgnored == false && commentPOJO.isRemoved == false) {
                            replyCount++
                        }
                    }


                    if (commentPOJO.isPinned == true) {
                        pinnedComments.add(
                            PinnedComment(
                                commentPOJO.id,
                                parentId,
                                pinnedComments.firstOrNull { it.commentId == commentPOJO.id } != null
                            )
                        )
                    }

                    // Only pinned comments can be highlighted through highlightedIds.
                    if (commentPOJO.isPinned == true && commentPOJO.isHighlighted == true) {
                        highlightedIds[commentPOJO.id] = commentPOJO.id
                    }
                }
            }
        }
    }

    private enum class CommentsState {
        NORMAL, LOADING, ERROR, ERROR_NOT_AUTHORIZED, ERROR_HAVE_NOT_ACCESS, ERROR_TOO_MANY_REQUESTS
    }
}
