package ru.galnelio.osnova.mvvm.model

import android.util.SparseBooleanArray
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.listitem.EntryAudioListItem
import ru.galnelio.osnova.view.listitem.EntryBlockListItem
import ru.galnelio.osnova.view.listitem.EntryCompleteListItem
import ru.galnelio.osnova.view.listitem.EntryFilledListItem
import ru.galnelio.osnova.view.listitem.EntryMediaListItem
import ru.galnelio.osnova.view.listitem.EntryQuizListItem
import ru.galnelio.osnova.view.listitem.EntryThanksListItem
import ru.galnelio.osnova.view.listitem.EntryTopListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.CustomWebView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

class EntryModel(
private val musicConnection: MusicConnection,
private val settings: CustomWebView.Settings,
private val entryId: Int,
private val entryTitle: String,
private val isEditable: Boolean,
private val commentsCount: Int,
private val commentId: Int?,
private val isRepost: Boolean,
private val tags: List<String>
) : BaseViewModel() {
    private val entryData = MutableLiveData<EntryPOJO>()

    private val messageEvent3 = MutableLiveData<LiveDataEvent<Any>>()
    private val entryEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
    private val commentEvent = MutableLiveData<LiveDataEvent<CommentPOJO>>()
    private val commentIdEvent = MutableLiveData<LiveDataEvent<Int?>>()
    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    private val messageEvent = MutableLiveData<LiveDataEvent<Pair<Int, String>?>>()
    private val commentTagsEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, List<String>>>>()

    private val commentsCountEvent = MutableLiveData<LiveDataEvent<Int>>()

    private val scrollEvent = MutableLiveData<LiveDataEvent<Int>>()
    private val highlightEvent = MutableLiveData<LiveDataEvent<Int?>>()
    private val refreshEvent = MutableLiveData<LiveDataEvent<Any?>>()
    private val scrollFlow = MutableSharedFlow<Int>();
    private val errorEvent = MutableLiveData<LiveDataEvent<String?>>()
    private val booleanEvent2 = MutableLiveData<LiveDataEvent<Boolean>>()

    private val voteFlow = MutableSharedFlow<Int>()

    private var hasPinnedComment = false

    /**
     * Declared inner so its listeners can post to the model's events and use listeners owned by
     * the model.
     */
    private inner class ItemsManager : OsnovaItemsManager() {
        private var loadingMore = false
        private var hideReplies = false
        private val commentPositions = ArrayMap<Int, Int>()
        private val commentLevels = ArrayMap<Int, Int>()
        // List positions of blocks that have an anchor
        private val anchorPositions = HashMap<String, Int>()
        private val entryItems = ArrayList<OsnovaListItem>()
        private val expandedComments = SparseBooleanArray()
        private val webViewItem = WebViewListItem()
        private var commentsState = CommentsState.NORMAL
        private var commentsVisible = true
        private val mediaLongClickListener: MediaLongClickListener = object : MediaLongClickListener {
            override fun onLongClick(item: MediaItem) {
                mediaLongClickEvent.postEvent(item)
            }
        }
        private val yaMusicListener: YaMusicBlockView.Listener = object : YaMusicBlockView.Listener {
            override fun onOpenUrl(url: String?) {
                // Kotlin's toString on a null url yields the text "null", so a null url is posted
                // as that string rather than as null.
                openUrlEvent.postEvent(url.toString())
            }
        }
        private val entryThanksListener = object : EntryThanksListItem.Listener {
            override fun onClick(subsiteId: Int) {
                thanksClickEvent.postEvent(subsiteId)
            }
        }
        private val webViewListener = object : WebViewListItem.Listener {
            override fun onLoaded() {
                onWebViewLoaded()
            }
        }

        fun buildItems() {
            // Without a loaded entry nothing is rebuilt, and the previous items and anchors stay
            // as they were.
            val pojo = getEntry() ?: return
            // Both collections are cleared first, so a repeated build replaces the list and its
            // anchors instead of appending duplicates.
            anchorPositions.clear()
            entryItems.clear()
            // The spacer always comes first, which puts every other index one step later.
            entryItems.add(SpaceListItem(SpaceListItem.Data(8, R.color.osnova_theme_skins_ItemsBackground)))
            entryItems.add(EntryTopListItem(
                pojo.id,
                pojo.type,
                pojo.title,
                pojo.date ?: 0L,
                pojo.isFavorited,
                pojo.isPinned,
                pojo.isRepost,
                pojo.url,
                pojo.isPromoted,
                pojo.counters?.comments,
                pojo.hitsCount,
                pojo.repostSubsite?.name,
                pojo.likes?.summ,
                pojo.likes?.isLiked,
                pojo.likes?.counterLikes,
                pojo.likes?.counterDislikes,
                pojo.author?.id,
                pojo.author?.type,
                pojo.author?.name,
                pojo.author?.avatarUrl,
                pojo.author?.isVerified,
                pojo.subsite?.id,
                "",
                pojo.subsite?.type,
                pojo.subsite?.name,
                pojo.subsite?.isSubscribed,
                pojo.subsite?.avatarUrl,
                pojo.subsite?.isVerified
            ).apply {
                setListener(entryTopListener)
            })

            for (block in pojo.blocks) {
                if (block.anchor.isNotEmpty()) {
                    // Recorded before this block's item is added, so it equals the index the block
                    // will take: spacer 0, top item 1, first block 2. If the block adds no item (a
                    // disabled quiz or an unlisted type), the anchor points at whatever item is
                    // added next. A repeated anchor keeps the later position.
                    anchorPositions[block.anchor] = entryItems.size
                }

                // Each block type gets the listeners its view supports
                when (block.type) {
                    "yamusic" -> entryItems.add(EntryBlockListItem(block).apply {
                        setYaMusicListener(yaMusicListener)
                    })
                    "telegram", "tweet", "video" -> entryItems.add(EntryBlockListItem(block).apply {
                        setMarkdownLongClickListener(markdownLongClickListener)
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                    "header", "number", "person", "list", "text", "incut", "quote", "warning" ->
                        entryItems.add(EntryBlockListItem(block).apply {
                            setMarkdownLongClickListener(markdownLongClickListener)
                        })
                    "special_button", "delimiter", "code" -> entryItems.add(EntryBlockListItem(block))
                    "link" -> entryItems.add(EntryBlockListItem(block).apply {
                        setLinkWidgetListener(linkWidgetListener)
                    })
                    "quiz" -> if (pojo.quizEnabled) {
                        val quiz = block.quiz
                        if (quiz != null) {
                            entryItems.add(EntryQuizListItem(pojo.id, quiz).apply {
                                setListener(quizListener)
                            })
                        }
                    }
                    "audio" -> entryItems.add(EntryAudioListItem(block.id, block.audio, musicConnection).apply {
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                    "media" -> entryItems.add(EntryMediaListItem(block).apply {
                        setMarkdownLongClickListener(markdownLongClickListener)
                        setMediaLongClickListener(mediaLongClickListener)
                    })
                }
            }

            // These trailing items follow all blocks in fixed order: filled, thanks, complete.
            if (pojo.isFilled) {
                entryItems.add(EntryFilledListItem())
            }

            // Skipped when thanks are disabled or the thanks subsite id is 0.
            if (pojo.isThanksEnabled && pojo.thanksSubsite?.id != 0) {
                entryItems.add(EntryThanksListItem(pojo.thanksSubsite as DBSubsite).apply {
                    setListener(entryThanksListener)
                })
            }

            if (pojo.isComplete) {
                entryItems.add(EntryCompleteListItem())
            }
        }
    }

    private data class PinnedComment(
        val commentId: Int,
        val parentCommentId: (Int),
        val pinnedBottom: Boolean)

    /**
     * Each action carries a fixed int value, 0 through 4, with NONE as 0.
     */
    enum class Action(val value: (Int)) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4)
    }

    /**
     * NORMAL and LOADING are the states that are not errors. Each error kind is kept separate so
     * it can be told apart from the others.
     */
    enum class CommentsState {
        NORMAL,
        LOADING,
        ERROR,
        ERROR_NOT_AUTHORIZED,
        ERROR_HAVE_NOT_ACCESS,
        ERROR_TOO_MANY_REQUESTS
    }

    /**
     * Creates a model bound to one entry. The arguments match the constructor's parameters, in the
     * same order.
     */
    interface Factory {
        fun create(musicConnection: (MusicConnection),
            settings: (CustomWebView.Settings),
            entryId: (Int),
            entryTitle: (String),
            isEditable: (Boolean),
            commentsCount: (Int),
            commentId: (Int?),
            isRepost: (Boolean), tags: (List<String>)): EntryModel
    }

    companion object
}
