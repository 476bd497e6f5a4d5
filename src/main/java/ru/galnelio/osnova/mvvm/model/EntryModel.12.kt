package ru.galnelio.osnova.mvvm.model

import android.util.SparseBooleanArray
import android.view.View
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaItemsManager
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.db.pojo.CommentPOJO
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.usecase.booster.BoosterHitsUseCase
import ru.galnelio.osnova.usecase.comment.CommentPinUseCase
import ru.galnelio.osnova.usecase.entry.EntryHitsUseCase
import ru.galnelio.osnova.usecase.entry.EntryRemoveUseCase
import ru.galnelio.osnova.usecase.entry.EntryUnpublishUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUseCase
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.EntryThanksListItem
import ru.galnelio.osnova.view.listitem.EntryTopListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.EntryBottomView
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.YaMusicBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

class EntryModel : BaseViewModel() {
    /**
     * Actions travel as their Int value through actionFlow and scrollToAction, so the values must
     * stay distinct and in step with whoever reads them.
     */
    enum class Action(val value: Int) {
        NONE(0),
        SCROLL_TO_COMMENT(1),
        SCROLL_TO_COMMENTS(2),
        SCROLL_TO_NEW_COMMENT(3),
        SCROLL_TO_CREATED_COMMENT(4);
    }

    private inner class ItemsManager : OsnovaItemsManager() {
        /* Items management */
        private val commentPositions = ArrayMap<Int, Int>()
        private val heightById = ArrayMap<Int, Int>()
        private val highlightedIds = ArrayMap<Int, Int>()
        private val anchorPositions = HashMap<String, Int>()
        private val items = mutableListOf<OsnovaListItem>()
        /**
         * Keys that were never set read as false, which means collapsed.
         */
        private val expandedItems = SparseBooleanArray()
        private val webViewItem = WebViewListItem()
        private var commentsState = CommentsState.NORMAL
        private var commentCount = 0
        private var enabled = true
        private var hasPendingUpdate = false
        private var hasMore = false
        /* Items management */

        /* Click listeners */
        private val mediaLongClickListener: MediaLongClickListener =
            object : MediaLongClickListener {
                override fun onMediaLongClick(item: MediaItem?) {
                    postEvent(mediaLongClickEvent, item)
                }
            }
        private val yaMusicListener: YaMusicBlockView.Listener =
            object : YaMusicBlockView.Listener {
                override fun onLinkClick(s: String?) {
                    // A null link is posted as the text "null", since toString on a null receiver
                    // yields that string.
                    postEvent(openUrlEvent, s.toString())
                }
            }
        private val entryTopListener: EntryTopListItem.Listener =
            object : EntryTopListItem.Listener {
                override fun onSubsiteClick(i: Int) {
                    postEvent(openSubsiteEvent, i)
                }

                override fun onAuthRequired() {
                    postEvent(authRequiredEvent, true)
                }

                override fun onInAppTagClick(i: Int, inAppTagName: String) {
                    // The id and the tag name are sent together, so the receiver gets both in one
                    // event.
                    postEvent(anchorEvent, Pair(i, inAppTagName))
                }

                override fun onTagSubscribeClick(i: Int, tag: String, subscribe: Boolean, callback: (Boolean) -> Unit) {
                    launchLoadJob(i, tag, subscribe)
                }
            }
        private val entryThanksListener =
            object : EntryThanksListItem.Listener {
                override fun onSubsiteClick(i: Int) {
                    postEvent(openSubsiteEvent, i)
                }
            }
        private val entryBottomListener = object : EntryBottomView.Listener {
            override fun onFavoriteClick(id: Int, favorite: Boolean) {
                changeFavoriteState(id, favorite)
            }

            override fun onAuthRequired() {
                postEvent(authRequiredEvent, true)
            }

            override fun onShareClick(id: Int) {
                postEvent(shareEvent, id)
            }

            override fun onRepostClick(id: Int) {
                repostEntry(id)
            }

            // The interface expects a Job back, so the vote coroutine started by voteEntry is
            // handed to the caller instead of being dropped.
            override fun onVoteClick(id: Int, value: Int): Job = voteEntry(id, value)

            override fun onCommentsClick(view: View, toLastComment: Boolean) {
                // toLastComment wins over the view tag; a view with neither known tag and no
                // toLastComment does nothing.
                if (toLastComment) scrollToLastComment()
                // The tag tells which of the two bottom views was clicked
                else when (view.tag) {
                    "entryBottomView-top" -> {
                        // The top bottom-view goes through the action path with the Int value
                        // (SCROLL_TO_COMMENTS is sent as 2), while the lower one scrolls directly.
                        scrollToAction(Action.SCROLL_TO_COMMENTS.value)
                    }
                    "entryBottomView-bottom" -> {
                        scrollToComments()
                    }
                }
            }
        }
        private val commentsStartListener: CommentsStartListItem.Listener =
            object : CommentsStartListItem.Listener {
                override fun onAuthRequired() = postEvent(authRequiredEvent, true)

                // Both sorting callbacks lead to the same change, so either one reloads with the
                // new sorting.
                override fun onSortingChanged(i: Int) = changeCommentsSorting(i)

                override fun onSubscribeChanged(checked: Boolean) = changeCommentsSubscription(checked)

                override fun onSortingSelected(i: Int) = changeCommentsSorting(i)
            }
        private val entryBannerListener: ViewsPromoListItem.Listener =
            object : ViewsPromoListItem.Listener {
                override fun onLinkClick(url: String) {
                    postEvent(openUrlEvent, url)
                }

                override fun onMarkdownLinkClick(s: String?, type: OsnovaTextView.LinkType) {
                    postEvent(linkClickEvent, Pair(s, type))
                }

                override fun onDisableAd() {
                    postEvent(openEvent, Unit)
                }

                // The hit is reported with the fixed type "entry" and the configured project, and
                // the launched Job is returned to the caller.
                override fun onBoosterHit(id: Long, place: String) = viewModelScope.launch {
                    boosterHitsUseCase.execute(
                        BoosterHitsUseCase.Params(
                            id,
                            "entry",
                            configuration.project
                        )
                    )
                }
            }
        private val errorRetryListener: ErrorRetryListItem.Listener =
            object : ErrorRetryListItem.Listener {
                override fun onRetryClick() {
                    when {
                        // A reload is attempted only while connected; otherwise just the network
                        // error is posted and nothing is retried.
                        networkManager.isConnected() -> reloadEntry()
                        else -> postEvent(errorEvent, R.string.error_network_connection)
                    }
                }
            }
        private val subscribeListener: SubscribeListItem.Listener =
            object : SubscribeListItem.Listener {
                override fun subscribeEmail(email: String, onFinish: () -> Unit) = viewModelScope.launch {
                    // onFinish runs only on Success; a Failure leaves the subscribe widget without
                    // the finish callback.
                    val result = emailSubscribeUseCase.execute(email)
                    try {
                        when (result) {
                            is Either.Success -> onFinish()
                            is Either.Failure -> Unit
                        }
                    } catch (e: Exception) {
                        Either.Failure(e)
                    }
                }

                override fun showMessage(o: Any?, text: Any, i: Int) {
                    postEvent(inAppNotificationEvent, OsnovaActivity.InAppNotificationBundle(o, text, true, i))
                }
            }
        private val webViewListener =
            object : WebViewListItem.Listener {
                override fun onReady() {
                    onWebViewReady()
                }
            }
        private val linkWidgetListener =
            object : LinkBlockView.Listener {
                override fun onLinkClick(link: String) {
                    postEvent(messageEvent, link)
                }

                override fun onLinkLongClick(link: String) {
                    postEvent(toastEvents, link)
                }
            }
        /* Click listeners */

        init {
            // This must stay below the webViewListener declaration: initializers run in source
            // order, so moving it up would read the listener before it is set.
            webViewItem.listener = webViewListener
        }

        /**
         * i is added as it is, so a negative value lowers the count.
         */
        private fun addCount(i: Int) {
            commentCount += i
        }
    }

    private val initialExpanded = false
    /* Use cases */
    private lateinit var entryUnpublishUseCase: EntryUnpublishUseCase
    private lateinit var entryRemoveUseCase: EntryRemoveUseCase
    private lateinit var entryHitsUseCase: EntryHitsUseCase
    private lateinit var commentPinUseCase: CommentPinUseCase
    private lateinit var subsiteUseCase: SubsiteUseCase
    private lateinit var configuration: OsnovaConfiguration

    /* Use cases */

    private val dialogEvent = MutableLiveData<LiveDataEvent<Any>>()
    private val dismissEvent = MutableLiveData<LiveDataEvent<Any>>()

    /**
     * Default settings keep no replay, so an action emitted while nothing collects is lost.
     */
    private val actionFlow = MutableSharedFlow<Int>()

    /* Events */
    private val commentsCount = MutableLiveData<LiveDataEvent<Int>>()
    private val commentEvent = MutableLiveData<LiveDataEvent<CommentPOJO>>()
    private val commentIdEvent = MutableLiveData<LiveDataEvent<Int>>()
    private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
    private val messageEvent3 = MutableLiveData<LiveDataEvent<Any>>()
    private val highlightEvent = MutableLiveData<LiveDataEvent<Int>>()
    private val entryData: MutableLiveData<EntryPOJO> = MutableLiveData()
    /* Events */
}
