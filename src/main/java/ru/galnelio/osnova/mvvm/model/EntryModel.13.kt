package ru.galnelio.osnova.mvvm.model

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
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.enums.CommentsSorting
import ru.galnelio.osnova.sdk.model.Booster
import ru.galnelio.osnova.usecase.comment.CommentVoteUseCase
import ru.galnelio.osnova.usecase.entry.EntrySaveSeenCommentsCountUseCase
import ru.galnelio.osnova.util.helper.SessionHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.listitem.AuthorAboutListItem
import ru.galnelio.osnova.view.listitem.CommentsAddListItem
import ru.galnelio.osnova.view.listitem.CommentsStartListItem
import ru.galnelio.osnova.view.listitem.DividerListItem
import ru.galnelio.osnova.view.listitem.EntryBottomListItem
import ru.galnelio.osnova.view.listitem.EntryViewsListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.MockListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubscribeListItem
import ru.galnelio.osnova.view.listitem.ViewsPromoListItem
import ru.galnelio.osnova.view.listitem.WebViewListItem
import ru.galnelio.osnova.view.widget.EntryBottomView
import ru.galnelio.osnova.view.widget.blocks.AuthorBlockView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

class EntryModel(
  private val saveSeenCommentsCountUseCase: EntrySaveSeenCommentsCountUseCase,
  private val commentVoteUseCase: CommentVoteUseCase
) : BaseViewModel() {
  var entry: EntryPOJO? = null
    private set
  private var savedPosition = 0
  private val entryLiveData = MutableLiveData<EntryPOJO>()
  private val entryChangedEvent = MutableLiveData<LiveDataEvent<EntryPOJO>>()
  private val positionEvent = MutableLiveData<LiveDataEvent<Int>>()
  private val commentPositionEvent = MutableLiveData<LiveDataEvent<Pair<CommentPOJO, Int>>>()
  private val messageEvent = MutableLiveData<LiveDataEvent<Pair<Int, String>>>()
  private val refreshEvent = MutableLiveData<LiveDataEvent<Boolean>>()
  private val scrollEvent = MutableLiveData<LiveDataEvent<Int>>()
  private val closeEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val commentIdEvent = MutableLiveData<LiveDataEvent<Int>>()
  private val subsiteIdEvent = MutableLiveData<LiveDataEvent<Int>>()
  private val loginEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val urlEvent = MutableLiveData<LiveDataEvent<String>>()
  private val progressEvent = MutableLiveData<LiveDataEvent<Boolean>>()
  private val shareEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val reloadEvent = MutableLiveData<LiveDataEvent<Any>>()
  private val counterFlow = MutableSharedFlow<Int>()
  /**
   * buildList reads this whenever it builds a comments header. Reading it before it is assigned
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var commentsSorting: CommentsSorting
  private var isRefreshing = false

  enum class CommentsState {
    NORMAL,
    LOADING,
    ERROR,
    ERROR_NOT_AUTHORIZED,
    ERROR_HAVE_NOT_ACCESS,
    ERROR_TOO_MANY_REQUESTS
  }

  inner class ItemsManager : OsnovaItemsManager() {
    private val webViewItem = WebViewListItem()
    private val commentItems = mutableListOf<OsnovaListItem>()
    private val items = mutableListOf<OsnovaListItem>()
    private var hasMore = false
    private var commentsState = CommentsState.NORMAL
    private var hasPendingUpdate = false

    private val commentPositions = ArrayMap<Int, Int>()
    private val heightById = ArrayMap<Int, Int>()
    private val highlightedIds = ArrayMap<Int, Int>()
    private val anchorPositions = HashMap<String, Int>()

    private val expandedItems = SparseBooleanArray()
    private var commentCount = 0
    private var booster: Booster? = null
    private var enabled = true

    private val mediaLongClickListener = object : MediaLongClickListener {
      override fun onLongClick(mediaItem: MediaItem) {
        postEvent(events, mediaItem)
      }
    }

    /**
     * The list is rebuilt from scratch on every call. commentCount is the running list position,
     * so every item added must be matched by an addCount of the same size. Otherwise the positions
     * kept in commentPositions drift from the real indices.
     */
    override fun buildList(): List<OsnovaListItem> {
      commentCount = 0
      commentPositions.clear()

      val list = ArrayList<OsnovaListItem>()

      // While enabled, the whole list is the single entry placeholder, and no positions are
      // recorded.
      if (enabled) {
        list.add(MockListItem(MockListItem.MockType.Entry))
      } else {
        // This adds a placeholder comments header with a zero count and the loading flag set,
        // followed by five comment shimmers.
        if (hasMore) {
          // Добавляем начало комментариев
          val data = CommentsStartListItem.Data(
            0,
            false,
            commentsSorting.ordinal,
            true)

          val item = CommentsStartListItem(data)
          item.setListener(commentsStartListener)
          list.add(item)

          // Добавляем шиммер комментариев
          for (i in 0 until 5) {
            list.add(MockListItem(MockListItem.MockType.Comment))
          }
        } else {
          val entryBottomTopItem: EntryBottomListItem?
          val entryViewsItem: EntryViewsListItem?

          if (entry?.isTopPanelEnabled == true && items.size > 4) {
            val data = EntryBottomView.Data(
              entry?.id,
              entry?.type,
              entry?.isCommentsEnabled,
              false,
              entry?.counters?.comments,
              entry?.commentsSeenCount?.count,
              entry?.counters?.favorites,
              entry?.subsite?.id,
              entry?.isFavorited,
              entry?.counters?.reposts,
              entry?.isReposted,
              entry?.likes?.total,
              entry?.likes?.isLiked,
              entry?.likes?.positive,
              entry?.likes?.negative,
              true,
              false,
              false,
              true,
              entry?.isPinned,
              null,
              null,
              entry?.views,
              "entryBottomView-top"
            )

            entryBottomTopItem = EntryBottomListItem(data, false)
            entryBottomTopItem.setListener(entryBottomListener)
            entryViewsItem = null
          } else {
            entryViewsItem = EntryViewsListItem(entry?.views ?: 0)
            entryBottomTopItem = null
          }

          // This works on a copy so the top panel and the views counter never go into items
          // itself. Otherwise each rebuild would insert them again.
          val entryItems = items.toMutableList()

          // Добавить нижнюю кнопку
          if (entryBottomTopItem != null) {
            // The items.size > 4 guard means index 3 always exists. The top panel and the views
            // counter never appear together.
            entryItems.add(3, entryBottomTopItem)
          }

          // Добавить счетчик
          if (entryViewsItem != null) {
            entryItems.add(entryViewsItem)
          }

          // The entry items are listed one by one only while refreshing. Otherwise the whole body
          // is the single web view item, which counts as 1. For example, 6 items plus the top
          // panel count as 7.
          list.addAll(if (isRefreshing) entryItems else listOf(webViewItem))
          addCount(if (isRefreshing) entryItems.size else 1)

          // Добавить нижнюю кнопку
          if (entry?.type != null && entry?.type != 3) {
            // There is no bottom bar when the type is null or 3.
            val data = EntryBottomView.Data(
              entry?.id,
              entry?.type,
              entry?.isCommentsEnabled,
              false,
              entry?.counters?.comments,
              entry?.commentsSeenCount?.count,
              entry?.counters?.favorites,
              entry?.subsite?.id,
              entry?.isFavorited,
              entry?.counters?.reposts,
              entry?.isReposted,
              entry?.likes?.total,
              entry?.likes?.isLiked,
              entry?.likes?.positive,
              entry?.likes?.negative,
              true,
              true,
              false,
              false,
              entry?.isPinned,
              null,
              null,
              entry?.views,
              "entryBottomView-bottom"
            )

            val listItem = EntryBottomListItem(data, true)
            listItem.setListener(entryBottomListener)

            // This bar's position is taken before its addCount, so it is the index the bar
            // occupies. Negative keys keep service items apart from comment ids.
            list.add(listItem)
            // Служебные элементы хранят позицию под отрицательными ключами
            commentPositions[-67] = commentCount
            addCount(1)
          }

          entry?.let { entryPojo ->
            // Автор поста
            if (entryPojo.author != null &&
                (entryPojo.type == 1 ||
                    (isRefreshing && entryPojo.type != null && entryPojo.type != 3))) {
              // The divider and the author block are two items, counted together below.
              list.add(DividerListItem(height = 1.0F))

              val authorBlockData = AuthorBlockView.Data(
                entryPojo.id,
                entryPojo.author?.id,
                "",
                entryPojo.author?.name,
                entryPojo.author?.avatarUrl,
                entryPojo.author?.isVerified ?: false,
                entryPojo.author?.created ?: 0L,
                entryPojo.author?.subscribersCount,
                entryPojo.author?.isSubscribed,
                entryPojo.author?.isOnline ?: false,
                entryPojo.author?.isPlus ?: false,
                entryPojo.author?.description)

              val authorItem = AuthorAboutListItem(authorBlockData)
              authorItem.setListener2(authorAboutListener)
              authorItem.setMarkdownDelegateClickListener2(markdownClickListener)

              list.add(authorItem)
              addCount(2)
            }

            // Не хватает данных об авторе - загрузить
            if (entryPojo.authorId != 0 && !hasPendingUpdate) {
              // A null author also passes this check, because every author?. field then reads
              // null. The flag is set before the launch so later rebuilds do not start the same
              // load again.
              if (entryPojo.author?.isVerified == null || entryPojo.author?.isOnline == null ||
                  entryPojo.author?.isPlus == null || entryPojo.author?.created == 0L) {
                hasPendingUpdate = true
                launchEntryJob(entryPojo.authorId)
              }
            }
          }

          // Добавляем кнопку "Подписаться"
          if (SessionHelper.getInstance().getSessionsCount(SessionHelper.SCREEN.APP) > 2 &&
              !Auth.getInstance().isAuthorized() &&
              !SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED, false)) {
            // The banner is shown only after more than two app sessions, to a signed-out user,
            // until it is marked finished. The space plus the banner count as 2.
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            val subscribeItem = SubscribeListItem()
            subscribeItem.setListener(subscribeListener)

            list.add(subscribeItem)
            addCount(2)
          }

          // Добавляем бустер
          booster?.let { currentBooster ->
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            // The space plus the promo count as 2.
            val promoData = ViewsPromoListItem.Data.newInstance(currentBooster)
            val view = ViewsPromoListItem(configuration, promoData, "entry")
            view.setListener(viewsPromoListener)
            list.add(view)
            addCount(2)
          }

          // Добавляем комментарии
          if (entry?.isCommentsEnabled == true) {
            list.add(SpaceListItem(SpaceListItem.Data(
              backgroundTheme = R.color.osnova_theme_skins_Background,
              height = R.dimen.vertical_space)))

            addCount(1)

            // Добавляем начало комментариев
            run {
              val data = CommentsStartListItem.Data(
                entry?.counters?.comments ?: 0,
                entry?.isCommentsSubscribed ?: false,
                commentsSorting.ordinal,
                commentsState == CommentsState.LOADING)

              val item = CommentsStartListItem(data)
              item.setListener(commentsStartListener)

              list.add(item)
              // The header position is stored under a negative service key, recorded before its
              // addCount.
              commentPositions[-4] = commentCount
              addCount(1)
            }

            // Комментарии
            when (commentsState) {
              // The retry item replaces the comments entirely.
              CommentsState.ERROR -> {
                val item = ErrorRetryListItem()
                item.setListener(errorRetryListener)
                list.add(item)
                addCount(1)
              }
              else -> run {
                // Shimmers appear only when nothing is loaded yet. The early return skips the rest
                // of the list but still resets the offset. While loading with comments already
                // present, those comments stay visible through the branch below.
                if (commentsState == CommentsState.LOADING && commentItems.isNullOrEmpty()) {
                  (0 until 5).forEach { _ ->
                    list.add(MockListItem(MockListItem.MockType.Comment))
                  }

                  addCount(5)
                  return run { setOffset(0); list }
                }

                if (commentsState == CommentsState.ERROR_NOT_AUTHORIZED ||
                  commentsState == CommentsState.ERROR_HAVE_NOT_ACCESS) {
                  val item = MessageListItem(MessageListItem.Data(
                    R.string.error_default,
                    R.string.message_comments_unavailable))
                  list.add(item)
                  addCount(1)
                } else if (commentsState == CommentsState.ERROR_TOO_MANY_REQUESTS) {
                  val item = MessageListItem(MessageListItem.Data(
                    R.string.error_default,
                    R.string.message_too_many_request))
                  list.add(item)
                  addCount(1)
                } else {
                  if (commentItems.isNotEmpty()) {
                    for (commentItem in commentItems) {
                      // Добавляем список
                      list.add(commentItem)
                      // The Long id is cut to Int, so comments sharing a key keep only the last
                      // position.
                      commentPositions[commentItem.getItemId().toInt()] = commentCount
                      addCount(1)
                    }
                  } else {
                    // Добавляем окно "Написать первым"
                    val item = CommentsAddListItem()
                    // This item is reached only with comments enabled, a normal or loading state,
                    // and no comment items.
                    item.setListener(commentsAddListener)
                    list.add(item)
                    addCount(1)
                  }
                }
              }
            }
          }
        }
      }

      setOffset(0)
      return list
    }
  }
}
