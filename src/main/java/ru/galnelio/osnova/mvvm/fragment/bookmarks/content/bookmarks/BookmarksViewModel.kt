/*
 * Backs one bookmarks list. It reads the section from saved state, builds a Loader that pages the
 * user's bookmarks of that section, and exposes the loader's rows and states for the screen to
 * collect. Feed and comment rows report taps through entryListener and commentListener, which turn
 * them into navigation or into emissions on the shared-flow events. Most behaviour comes from the
 * delegates the class implements by delegation; init gives each one a callback so that its results
 * become push suggestions, snackbars or navigation.
 */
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
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksConverter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksLoaderRemote
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.paging.BookmarksRoomSource
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.storage.BookmarksRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.listitem.CommentProfileSectionListItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedDelegatesListener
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
        /**
         * ALL sends "all" to the server and stores no type filter, so it covers both posts and
         * comments.
         */
        ALL("all", null),
        POSTS("entry", BookmarkItem.Type.ENTRY),
        COMMENTS("comment", BookmarkItem.Type.COMMENT)
    }

    /** Post actions and donations both report messages; the screen shows either. */
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Read once from the saved state under "section", with ALL when the key is absent. Nothing in
    // this class writes it, so each view model keeps one section.
    val section: StateFlow<Section> = MutableStateFlow(savedState.get<Section>("section") ?: Section.ALL)

    // When signed out the id is 0, which gives the filter "bookmarks-0-all" for the ALL section.
    private val userId get() = auth.getUserId() ?: 0

    // The cached list of one user and section, e.g. "bookmarks-7-entry".
    val filter get() = "bookmarks-$userId-${section.value.key}"

    // These flows have no replay and no buffer. An emit waits until every current collector has
    // the value, and a value sent while nobody collects is lost.
    val scrollToTopEvent = MutableSharedFlow<Unit>()
    val subsiteEvent = MutableSharedFlow<Int>()
    val osnovaLinkEvent = MutableSharedFlow<String>()
    val copyLinkEvent = MutableSharedFlow<String>()
    val menuEvent = MutableSharedFlow<Menu>()
    val externalLinkEvent = MutableSharedFlow<String>()
    val pushSuggestionEvent = MutableSharedFlow<PushSuggestionType>()
    val likePushSuggestionEvent = MutableSharedFlow<Unit>()

    // navigate runs in a coroutine because the row callbacks that open screens are plain
    // functions.
    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    // Handles taps on post rows as in the feeds, but sends links, copies, browser opens, menus and
    // subsite taps to this view model's event flows, where the screen acts on them.
    private val entryListener = object : FeedDelegatesListener<BookmarksViewModel>(
        this, "", entryUseCase, userUseCase, quizLoadUseCase, quizVoteUseCase, postMenuItemsProvider, codeBlockHelper,
        mediaOptionsNavDirectionsProvider
    ) {
        override suspend fun openLink(url: String) = osnovaLinkEvent.emit(url)
        override suspend fun copyLink(url: String) = copyLinkEvent.emit(url)
        override suspend fun openInBrowser(url: String) = externalLinkEvent.emit(url)
        // Snackbars from rows use the short duration.
        override suspend fun showSnackbars(elements: List<SnackbarElement<*>>) = showElements(elements, CustomSnackbarDuration.Short)
        // postMenu builds the post's menu for the tapped point and hands it to menuEvent.
        override fun onMenuClicked(id: Int, point: Point) = postMenu(id, point) { menuEvent.emit(it) }
        // A reaction on a post may be followed by the push-suggestion dialog for likes.
        override fun onReactionClick(entryId: Int, reactionId: Int) {
            super.onReactionClick(entryId, reactionId)
            // The like suggestion is emitted in a new coroutine after the base handling returns.
            launch { likePushSuggestionEvent.emit(Unit) }
        }
        override fun onSubsiteClicked(subsiteId: Int) = launch { subsiteEvent.emit(subsiteId) }
    }

    // Handles taps on comment rows. Comment clicks, avatars and links go through entryListener, so
    // they behave as in the feed.
    private val commentListener = object : CommentProfileSectionListItem.Listener {
        override fun onCommentClick(entryId: Int, commentId: Long) = entryListener.onCommentClicked(entryId, commentId)
        override fun onAvatarClick(id: Int) = entryListener.onSubsiteClicked(id)
        override fun onMediaClick(item: MediaItem) {
            // When the item has no media directions, nothing opens.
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
    // The state flow starts without a value; only non-null states reach the screen.
    val loaderStates = loader.state.filterNotNull()

    fun refresh() = loader.refresh()
    fun retry() = loader.retry()
    // Called by the list adapter near the end of the list; it appends the next page.
    fun loadMore() = loader.append()

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        // Example: menu id 42 with item 103 opens the reactions of post 42. Any item id other than
        // 101 to 104 is ignored.
        val postId = menu.id.toInt()
        when (itemId) {
            // The complaint opens as a dialog in the navigation graph, marked as a post complaint.
            101 -> open(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    // Gives each delegate a callback that maps its results onto this view model: finished actions
    // and subscriptions lead to push suggestions, errors lead to snackbars, and badge taps lead to
    // the Plus or Pro screens.
    init {
        attach(
            object : PostActionsDelegate.Callback {
                override fun onDone() {
                    // A finished post action offers the favourites push suggestion.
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
                                // Both badge targets open by destination id, with no arguments.
                                BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                                BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
                            }
                        )
                    }
                }
            },
            false,
        )
        // No member is overridden, so the share menu uses the callback's defaults.
        attach(viewModelScope, object : PostShareMenuDelegate.Callback {})
        attach(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                override fun onSuccess() {
                    // A successful subscription offers the subscription push suggestion.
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
        // Unlike the other delegates, the donation delegate is handed this view model along with
        // its callback.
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
