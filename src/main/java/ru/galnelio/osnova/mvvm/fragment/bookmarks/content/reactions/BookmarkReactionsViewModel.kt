/*
 * Backs a screen that lists the user's reacted-to posts and turns taps on those posts into events
 * the screen collects. A paging Loader combines a Room source and a remote loader, both keyed by a
 * tag built from the current subsite id, and turns stored EntryPojoMini rows into list items
 * through ReactionsConverter. The converter receives a FeedDelegatesListener whose callbacks only
 * emit navigation directions, URLs, menu positions or blur ids into the view model's shared flows,
 * for the screen to act on. The init block then attaches callbacks to the injected delegates,
 * whose snackbars, navigation and refreshes go back through this view model.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import dagger.hilt.android.qualifiers.ApplicationContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.navigation.ScreenData
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.shareMenuCallback
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.loader.Loader
import ru.galnelio.osnova.loader.LoaderConfig
import ru.galnelio.osnova.loader.LoaderRepositorySource
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging.ReactionsConverter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging.ReactionsLoaderRemote
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.paging.ReactionsRoomSource
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.listitem.entry.feed.FeedDelegatesListener
import ru.galnelio.osnova.view.listitem.entry.feed.copyLinkWithSnackbar
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.media.MediaItem

/**
 * Each delegate interface is implemented by forwarding to its injected instance, so the screen
 * reaches snackbar, navigation, badge, share, subscribe, reaction and donation members through
 * this one object. messageFlow is the only member overridden here.
 */
@HiltViewModel
class BookmarkReactionsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val entriesRepo: EntriesRepo,
    val userUseCase: UserUseCase,
    val quizLoadUseCase: QuizLoadUseCase,
    val quizVoteUseCase: QuizVoteUseCase,
    private val entryUseCase: EntryUseCase,
    val postMenuItemsProvider: PostMenuItemsProvider,
    val codeBlockHelper: CodeBlockHelper,
    private val reactionsRoomSourceFactory: ReactionsRoomSource.Factory,
    reactionsLoaderRemoteFactory: ReactionsLoaderRemote.Factory,
    internal val auth: Auth,
    gson: Gson,
    val analyticsManager: AnalyticsManager,
    editorialNoteProvider: EditorialNoteProvider,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    avatarProvider: AvatarProvider,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    postActionsDelegate: PostActionsDelegate,
    badgesDelegate: BadgesDelegate,
    internal val navigationEventBus: NavigationEventBus,
    reactionUiMapper: ReactionUiMapper,
    internal val snackbarDelegate: SnackbarDelegate,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    postPlayerControls: PostPlayerControls,
    postShareMenuDelegate: PostShareMenuDelegate,
    reactionDelegate: ReactionDelegate,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    donationDelegate: DonationDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    PostActionsDelegate by postActionsDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    PostShareMenuDelegate by postShareMenuDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate {

    /** Post actions and donations both report messages; the screen shows either. */
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Its arguments, in order: the coroutine scope, a default LoaderConfig, a local source, a
    // remote loader and a converter. The two local lambdas call reactionsTag() on each invocation,
    // so the Room query and the row count follow the subsite current at that moment. The remote
    // loader gets the subsite id (0 when there is none) and the tag once, at construction.
    val reactionsLoader: Loader<EntryPojoMini, ListItem> = Loader(
        viewModelScope,
        LoaderConfig(),
        LoaderRepositorySource(
            { reactionsRoomSourceFactory.create(reactionsTag()) },
            { entriesRepo.dao.countByKey(reactionsTag()) },
        ),
        reactionsLoaderRemoteFactory.create(auth.getSubsite()?.id ?: 0, reactionsTag()),
        ReactionsConverter(
            badgeAssetMemoryCache,
            auth,
            gson,
            avatarProvider,
            dynamicColors,
            reactionUiMapper,
            postPlayerControls,
            object : FeedDelegatesListener<BookmarkReactionsViewModel>(
                this, "", entryUseCase, userUseCase, quizLoadUseCase, quizVoteUseCase, postMenuItemsProvider, codeBlockHelper,
                mediaOptionsNavDirectionsProvider
            ) {
                // Tapped items open screens by putting their directions on pendingActionsFlow
                // rather than navigating directly.
                override fun open(directions: NavDirections) = launch { pendingActionsFlow.emit(directions) }
                // Plain link taps go onto navigationFlow as the raw URL.
                override suspend fun openLink(url: String) = navigationFlow.emit(url)
                override suspend fun copyLink(url: String) = copyLinkWithSnackbar(context, url)
                // Emits the same value as openLink, so a collector of navigationFlow cannot tell a
                // browser request from an ordinary link tap.
                override suspend fun openInBrowser(url: String) = navigationFlow.emit(url)
                override suspend fun showSnackbars(elements: List<SnackbarElement<*>>) = showElements(elements, CustomSnackbarDuration.Short)
                // Nothing is emitted when the item is null or when the provider has no options
                // screen for it and returns null.
                override fun onMediaLongClick(item: MediaItem?) {
                    if (item == null) return
                    val directions = mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item) ?: return
                    viewModelScope.launch { pendingActionsFlow.emit(directions) }
                }
                // A null entry still starts a coroutine, which then emits nothing.
                override fun onReadMoreClick(entry: EntryObject?) {
                    viewModelScope.launch {
                        if (entry != null) pendingActionsFlow.emit(directionsFor(this@BookmarkReactionsViewModel, entry))
                    }
                }
                // Widget links share navigationFlow with the other URL callbacks; a null url emits
                // nothing.
                override fun onWidgetLinkClick(url: String?) {
                    viewModelScope.launch { if (url != null) navigationFlow.emit(url) }
                }

                // Emits the menu id paired with the tap point, so the screen can anchor the menu
                // where the user tapped.
                override fun onMenuClicked(id: Int, point: Point) {
                    viewModelScope.launch(Dispatchers.IO) { menuEventsFlow.emit(id to point) }
                }
                // Opens the subsite screen for the given id.
                override fun onSubsiteClicked(subsiteId: Int) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.toSubsite(subsiteId)) }
                }
                // Opens the same reload screen as onReadMoreClick, built by directionsFor.
                override fun onEntryClick(entry: EntryObject?) {
                    viewModelScope.launch {
                        if (entry != null) pendingActionsFlow.emit(directionsFor(this@BookmarkReactionsViewModel, entry))
                    }
                }
                // The id is sent on blurChangesFlow so the screen can remove the adult blur from
                // that item.
                override fun onHideAdultBlur(id: Int) {
                    viewModelScope.launch(Dispatchers.IO) { blurChangesFlow.emit(id) }
                }
                override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
                    // The request runs on an IO dispatcher thread and the callback on the main thread. It
                    // receives whether the account is now marked adult.
                    viewModelScope.launch {
                        // The IO block returns only the isAdult flag of the response.
                        val isAdult = try {
                            withContext(Dispatchers.IO) { userUseCase.setSubsiteIsAdult().isAdult }
                        } catch (e: Exception) {
                            // Any exception ends the coroutine here, so the callback is not
                            // invoked and no message is shown.
                            return@launch
                        }
                        callback?.invoke(isAdult)
                    }
                }
                override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
                    // The setting is saved on an IO dispatcher thread; the callback then runs on the
                    // main thread.
                    viewModelScope.launch(Dispatchers.IO) { blurContentStateChanged { callback?.invoke() } }
                }
            },
            editorialNoteProvider,
        ),
    )

    // The Loader's output flow of list items, which the screen collects to render the list.
    val reactionsData = reactionsLoader.flow

    // A shared flow with no replay and no buffer: emit suspends until every current collector has
    // taken the value, and an event emitted while nobody collects is dropped. The same holds for
    // the other shared flows below.
    val pendingActionsFlow = MutableSharedFlow<NavDirections>()
    // The same flow object, typed read-only for collectors.
    val pendingActionsStateFlow: SharedFlow<NavDirections> = pendingActionsFlow

    // Carries the ids of items whose adult blur is to be removed.
    val blurChangesFlow = MutableSharedFlow<Int>()
    val blurChangesStateFlow: SharedFlow<Int> = blurChangesFlow

    // Carries the menu id together with the tap point that onMenuClicked reports.
    val menuEventsFlow = MutableSharedFlow<Pair<Int, Point>>()
    val menuEventsStateFlow: SharedFlow<Pair<Int, Point>> = menuEventsFlow

    // Carries raw URLs from link, browser and widget-link callbacks.
    val navigationFlow = MutableSharedFlow<String>()
    // Gets COMMENT each time a post action reports onDone.
    val pushSuggestionFlow = MutableSharedFlow<PushSuggestionType>()

    // Order of registration here: post actions, badges, share menu, subscribe actions, reactions,
    // then the donation request. Every callback launches in viewModelScope, so work still running
    // is cancelled when the view model is cleared.
    init {
        attach(
            object : PostActionsDelegate.Callback {
                // After a post action finishes, a COMMENT push suggestion is emitted for the
                // screen to offer notifications.
                override fun onDone() {
                    viewModelScope.launch {
                        pushSuggestionFlow.emit(PushSuggestionType.COMMENT)
                    }
                }
                // Snackbars from post actions are shown with short duration, like those from the
                // feed listener.
                override fun onSnackbars(items: List<SnackbarElement<*>>) {
                    viewModelScope.launch { this@BookmarkReactionsViewModel.showElements(items, CustomSnackbarDuration.Short) }
                }
            },
        )
        // Binds the badge delegate with this scope and a callback that turns badge navigation
        // requests into screen navigation.
        bind(
            viewModelScope,
            object : BadgesDelegate.Callback {
                override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                    viewModelScope.launch {
                        // The when covers Plus and Pro, mapping them to the plus and pro screens
                        // by resource id with no arguments.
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
        // The share menu delegate gets the callback returned by shareMenuCallback().
        attach(viewModelScope, shareMenuCallback())
        attach(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                // A successful subscribe or unsubscribe refreshes the loader so the listed items
                // are rebuilt.
                override fun onSuccess() {
                    viewModelScope.launch { reactionsLoader.refresh() }
                }
                override fun onError(data: SnackbarData) {
                    // Qualified: unqualified, the call would reach this callback.
                    viewModelScope.launch { this@BookmarkReactionsViewModel.postSnackbar(data) }
                }
            },
        )
        attach(
            viewModelScope,
            object : ReactionDelegate.Callback {
                // Reaction errors are shown as snackbars by the view model, qualified for the same
                // reason as onError above.
                override fun onSnackbar(data: SnackbarData) {
                    viewModelScope.launch { this@BookmarkReactionsViewModel.postSnackbar(data) }
                }
            },
        )
        // Passes this view model and a callback through which donation messages are shown as
        // snackbars.
        requestDonation(
            this,
            object : DonationDelegate.Callback {
                override fun showSnackbar(data: SnackbarData) {
                    viewModelScope.launch { this@BookmarkReactionsViewModel.postSnackbar(data) }
                }
            },
        )
    }

    // Builds the key that ties Room rows and their count to the current subsite; with subsite id
    // 42 it yields "entries-reactions-42", and with no subsite "entries-reactions-0".
    fun reactionsTag(): String {
        val subsiteId = auth.getSubsite()?.id ?: 0
        return "entries-reactions-$subsiteId"
    }

    companion object {
        /**
         * Builds entry-reload directions from the entry key, the ordinal of its action and its
         * comment id, which is 0L when the entry has none. The model argument is not read.
         */
        fun directionsFor(model: BookmarkReactionsViewModel, entryObject: EntryObject): NavDirections {
            return GraphsDirections.toEntryReload(
                entryObject.key,
                entryObject.action.ordinal,
                entryObject.commentId ?: 0L,
            )
        }
    }
}
