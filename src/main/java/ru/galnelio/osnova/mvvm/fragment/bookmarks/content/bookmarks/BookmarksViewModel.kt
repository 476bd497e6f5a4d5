package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.BookmarkItem
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.loader.Loader
import ru.galnelio.osnova.loader.LoaderConfig
import ru.galnelio.osnova.loader.LoaderRepositorySource
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksConverter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksLoaderRemote
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksRoomSource
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.storage.BookmarksRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.CommentProfileSectionListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.menu.ContextualMenuData

/**
 * Pages the signed-in user's bookmarks of one [Section] (the "section" argument) through a Loader:
 * [BookmarksLoaderRemote] stores the server's pages, [BookmarksRoomSource] reads them back and
 * [BookmarksConverter] turns each bookmark into list rows.
 */
@HiltViewModel
class BookmarksViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    savedState: SavedStateHandle,
    val analytics: AnalyticsManager,
    val sourceFactory: BookmarksRoomSource.Factory,
    loaderRemoteFactory: BookmarksLoaderRemote.Factory,
    private val bookmarksRepo: BookmarksRepo,
    private val auth: Auth,
    private val userUseCase: UserUseCase,
    private val entryUseCase: EntryUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    private val codeBlockHelper: CodeBlockHelper,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    gson: Gson,
    editorialNoteProvider: EditorialNoteProvider,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    avatarProvider: AvatarProvider,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    reactionUiMapper: ReactionUiMapper,
    postPlayerControls: PostPlayerControls,
    postActionsDelegate: PostActionsDelegate,
    postShareMenuDelegate: PostShareMenuDelegate,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    navigationEventBus: NavigationEventBus,
    reactionDelegate: ReactionDelegate,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    donationDelegate: DonationDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    PostActionsDelegate by postActionsDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    ReactionDelegate by reactionDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** [key] is the server's bookmark type, [type] the stored one (null: every type). */
    enum class Section(val key: String, val type: BookmarkItem.Type?) {
        ALL("all", null),
        POSTS("entry", BookmarkItem.Type.ENTRY),
        COMMENTS("comment", BookmarkItem.Type.COMMENT)
    }

    /** Post actions and donations both report messages; the screen shows either. */
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    val section: StateFlow<Section> = MutableStateFlow(savedState.get<Section>("section") ?: Section.ALL)

    private val userId get() = auth.getUserId() ?: 0

    // The cached list of one user and section, e.g. "bookmarks-7-entry".
    val filter get() = "bookmarks-$userId-${section.value.key}"

    val scrollToTopEvent = MutableSharedFlow<Unit>()
    val subsiteEvent = MutableSharedFlow<Int>()
    val osnovaLinkEvent = MutableSharedFlow<String>()
    val copyLinkEvent = MutableSharedFlow<String>()
    val menuEvent = MutableSharedFlow<Menu>()
    val externalLinkEvent = MutableSharedFlow<String>()
    val pushSuggestionEvent = MutableSharedFlow<PushSuggestionType>()
    val likePushSuggestionEvent = MutableSharedFlow<Unit>()

    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    private fun openEntry(entry: EntryObject) = open(
        GraphsDirections.toEntryReload(entry.key, entry.action.ordinal, entry.commentId ?: 0L)
    )

    private fun openComment(entryId: Int, commentId: Long) =
        openEntry(EntryObject(EntryKey(entryId, ""), Action.SCROLL_TO_COMMENT, commentId))

    private val entryListener = object : FeedListItem.Listener {
        override fun onCommentClicked(entryId: Int, commentId: Long) = openComment(entryId, commentId)
        override fun onRepostsClick(id: Int) = this@BookmarksViewModel.onRepostCountClicked(id)
        override fun onPostShareMenu(id: Int) = this@BookmarksViewModel.onPostShareClicked(id, PostShareMenuDelegate.Place.ISLAND)
        override fun onAuthClick() = open(GraphsDirections.toAuth())
        override fun onBadgeClick(badgeId: String) = this@BookmarksViewModel.showBadge(badgeId)
        override fun onBookmarkClick(id: Int) = this@BookmarksViewModel.onFavoriteClicked(id)
        override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) = this@BookmarksViewModel.setNewPostsNotifications(subsiteId, subscribed)
        // A reaction on a post may be followed by the push-suggestion dialog for likes.
        override fun onReactionClick(entryId: Int, reactionId: Int) {
            with(this@BookmarksViewModel) { showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
            viewModelScope.launch { likePushSuggestionEvent.emit(Unit) }
        }
        // The donation goes to the post's author; a post that can't be read gets none.
        override fun onDonationRequested(entryId: Int) {
            viewModelScope.launch {
                val entry = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull() ?: return@launch
                showDonationFor(this@BookmarksViewModel, DonationDelegate.DonationContent.Post(entryId.toLong(), entry.authorId))
            }
        }
        override fun onMediaLongClick(item: MediaItem?) {
            open(mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item ?: return) ?: return)
        }
        override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)
        override fun quizLoad(quizHash: String?) {
            viewModelScope.launch { quizHash?.let { quizLoadUseCase(QuizLoadUseCase.Params(it, 0, "")) } }
        }
        override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)
        override fun onCodeLongClick(value: String) {
            viewModelScope.launch {
                if (codeBlockHelper.shareCode(value)) showElements(codeBlockHelper.createCopiedSnackbarElements(), CustomSnackbarDuration.Short)
            }
        }
        override fun onWidgetLinkClick(url: String?) {
            viewModelScope.launch { osnovaLinkEvent.emit(url ?: return@launch) }
        }
        override fun onWidgetLinkLongClick(url: String?) {
            viewModelScope.launch { copyLinkEvent.emit(url ?: return@launch) }
        }
        override fun onPostClicked(postId: Int) = openEntry(EntryObject(EntryKey(postId, ""), Action.NONE, null))
        override fun onMenuClicked(id: Int, point: Point) {
            viewModelScope.launch {
                val entry = entryUseCase.executeCatching(EntryUseCase.Params(id, false)).valueOrNull()
                val items = postMenuItemsProvider.provide(
                    entry?.authorId.intOrZero(), PostMenuItemsProvider.Type.FEED, entry?.subsite?.isDonationsEnabled.booleanOrFalse()
                )
                menuEvent.emit(Menu(id, Menu.Type.POST, point, items))
            }
        }
        override fun onSubsiteClicked(subsiteId: Int) {
            viewModelScope.launch { subsiteEvent.emit(subsiteId) }
        }
        override fun onEntryClick(entry: EntryObject?) {
            openEntry(entry ?: return)
        }
        override fun onHideAdultBlur(id: Int) {}
        override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
            // The callback gets whether the account is now marked adult, on an IO thread.
            viewModelScope.launch(Dispatchers.IO) { callback?.invoke(userUseCase.setSubsiteIsAdult().isAdult) }
        }
        override fun onOriginalPostClicked(id: Long) = onPostClicked(id.toInt())
        override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
            viewModelScope.launch { quizHash?.let { quizVoteUseCase(QuizVoteUseCase.Params(entryId, "", it, itemHash)) } }
        }
        override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
            viewModelScope.launch(Dispatchers.IO) { callback?.invoke() }
        }
        override fun onClick(value: String) {
            viewModelScope.launch { osnovaLinkEvent.emit(value) }
        }
        override fun onViewsStatisticClicked(postId: Int) = open(GraphsDirections.toPostStatistic(postId))
        override fun onOpenInBrowserClicked(entryId: Int) {
            viewModelScope.launch {
                entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()?.url?.let { externalLinkEvent.emit(it) }
            }
        }
        override fun onReplyEntry(entryId: Int) = onPostClicked(entryId)
    }

    private val commentListener = object : CommentProfileSectionListItem.Listener {
        override fun onCommentClick(entryId: Int, commentId: Long) = openComment(entryId, commentId)
        override fun onAvatarClick(id: Int) = entryListener.onSubsiteClicked(id)
        override fun onMediaClick(item: MediaItem) {
            open(mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item) ?: return)
        }
        override fun onLinkClick(url: String?) = entryListener.onWidgetLinkClick(url)
        override fun onLinkLongClick(url: String?) = entryListener.onWidgetLinkLongClick(url)
        // The footer passes the chosen reaction's id first, and the author's id to onAuthorClick.
        override fun onReactionClick(entryId: Int, commentId: Long) =
            with(this@BookmarksViewModel) { showReaction(ReactionContent.Comment(commentId), entryId) }
        override fun onAuthorClick(entryId: Int, commentId: Long) = entryListener.onSubsiteClicked(entryId)
        // The footer's reactions counter lists who reacted.
        override fun onMenuClick(commentId: Long) = showVoters(commentId)
    }

    // The Room source and the count follow the user and section current when they run; the
    // remote loader gets them once, here.
    val loader: Loader<BookmarkItem, ListItem> = Loader(
        viewModelScope,
        LoaderConfig(),
        LoaderRepositorySource(
            { limit -> sourceFactory.create(userId, filter, section.value, limit) },
            { bookmarksRepo.dao.countByType(filter) },
        ),
        loaderRemoteFactory.create(filter, userId, section.value),
        BookmarksConverter(
            auth, commentListener, entryListener, gson, badgeAssetMemoryCache, avatarProvider,
            dynamicColors, reactionUiMapper, postPlayerControls, editorialNoteProvider
        ),
    )

    val loaderData = loader.flow
    val loaderStates = loader.state.filterNotNull()

    fun refresh() = loader.refresh()
    fun retry() = loader.retry()
    fun loadMore() = loader.append()

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        val postId = menu.id.toInt()
        when (itemId) {
            101 -> open(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    init {
        attach(
            object : PostActionsDelegate.Callback {
                override fun onDone() {
                    viewModelScope.launch { pushSuggestionEvent.emit(PushSuggestionType.FAVORITE) }
                }
                override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
                    viewModelScope.launch { this@BookmarksViewModel.showElements(snackbars, CustomSnackbarDuration.Short) }
                }
            },
        )
        bind(
            viewModelScope,
            object : BadgesDelegate.Callback {
                override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                    viewModelScope.launch {
                        navigate(
                            when (navigation) {
                                BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                                BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
                            }
                        )
                    }
                }
            },
            false,
        )
        attach(viewModelScope, object : PostShareMenuDelegate.Callback {})
        attach(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                override fun onSuccess() {
                    viewModelScope.launch { pushSuggestionEvent.emit(PushSuggestionType.SUBSCRIPTION) }
                }
                override fun onError(data: SnackbarData) {
                    viewModelScope.launch { this@BookmarksViewModel.postSnackbar(data) }
                }
            },
        )
        attach(
            viewModelScope,
            object : ReactionDelegate.Callback {
                override fun onSnackbar(snackbar: SnackbarData) {
                    viewModelScope.launch { this@BookmarksViewModel.postSnackbar(snackbar) }
                }
            },
        )
        requestDonation(
            this,
            object : DonationDelegate.Callback {
                override fun showSnackbar(snackbar: SnackbarData) {
                    viewModelScope.launch { this@BookmarksViewModel.postSnackbar(snackbar) }
                }
            },
        )
    }
}
