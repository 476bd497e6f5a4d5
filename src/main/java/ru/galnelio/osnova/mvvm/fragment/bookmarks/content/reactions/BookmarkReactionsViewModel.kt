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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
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
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.media.MediaItem

/**
 * Pages the reacted-to entries of the current subsite through a Loader backed by Room and a remote
 * source. Most actions come from the interface delegates in the class header. List item events
 * become navigation or menu events on the shared flows declared below.
 */
@HiltViewModel
class BookmarkReactionsViewModel @Inject constructor(
    val context: Context,
    val entriesRepo: EntriesRepo,
    val userUseCase: UserUseCase,
    val quizLoadUseCase: QuizLoadUseCase,
    val quizVoteUseCase: QuizVoteUseCase,
    private val entryUseCase: EntryUseCase,
    val postMenuItemsProvider: PostMenuItemsProvider,
    val codeBlockHelper: CodeBlockHelper,
    private val reactionsRoomSourceFactory: ReactionsRoomSource.Factory,
    reactionsLoaderRemoteFactory: ReactionsLoaderRemote.Factory,
    private val auth: Auth,
    gson: Gson,
    private val analyticsManager: AnalyticsManager,
    editorialNoteProvider: EditorialNoteProvider,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    avatarProvider: AvatarProvider,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    postActionsDelegate: PostActionsDelegate,
    badgesDelegate: BadgesDelegate,
    navigationEventBus: NavigationEventBus,
    reactionUiMapper: ReactionUiMapper,
    snackbarDelegate: SnackbarDelegate,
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

    // The Room source and the clear step call reactionsTag() each time they run, so they follow
    // the subsite current at that moment. The remote loader gets its subsite id and tag once,
    // here, when the ViewModel is built.
    val reactionsLoader: Loader<EntryPojoMini, ListItem> = Loader(
        viewModelScope,
        LoaderConfig(),
        LoaderRepositorySource(
            { reactionsRoomSourceFactory.create(reactionsTag()) },
            { entriesRepo.clearReactions(reactionsTag()) },
        ),
        reactionsLoaderRemoteFactory.create(auth.currentSubsite()?.id ?: 0, reactionsTag()),
        ReactionsConverter(
            badgeAssetMemoryCache,
            auth,
            gson,
            avatarProvider,
            dynamicColors,
            reactionUiMapper,
            postPlayerControls,
            object : FeedListItem.Listener {
                // The this@ qualifier sends the call to the ViewModel's delegated member rather
                // than to a member of this listener.
                override fun onCommentsClicked(entryId: Int) = this@BookmarkReactionsViewModel.openComments(entryId)
                override fun onRepostClicked(entryId: Int) = this@BookmarkReactionsViewModel.repost(entryId)
                override fun onShareClicked(entryId: Int) = this@BookmarkReactionsViewModel.showShareMenu(entryId, PostShareMenuDelegate.Place.ISLAND)
                // These unqualified calls resolve to this listener's own overrides further down,
                // not to the ViewModel.
                override fun onAdultBlurApproveClick(callback: ((Boolean) -> Unit)?) = onAdultApproveClick(callback)
                override fun onBlurClicked(callback: (() -> Unit)?) = onBlurContentStateChanged(callback)
                override fun onAuthRequired() = this@BookmarkReactionsViewModel.openAuth()
                override fun onSourceClicked(entryId: Int) = this@BookmarkReactionsViewModel.showTelegramSource(entryId)
                override fun onBadgeClicked(badgeId: String) = this@BookmarkReactionsViewModel.showBadge(badgeId)
                override fun onBlurHideClicked(entryId: Int) = onHideAdultBlur(entryId)
                override fun onBookmarkClicked(entryId: Int) = this@BookmarkReactionsViewModel.toggleBookmark(entryId)
                override fun onSummaryClicked(entryId: Int) = this@BookmarkReactionsViewModel.showSummary(entryId)
                override fun isSubsiteSubscribed(subsiteId: Int): Boolean = this@BookmarkReactionsViewModel.isSubscribed(subsiteId)
                override fun onSubscribeClicked(subsiteId: Int, subscribe: Boolean) = this@BookmarkReactionsViewModel.changeSubscription(subsiteId, subscribe)
                override fun onReactionClicked(entryId: Int, reactionId: Int) = this@BookmarkReactionsViewModel.react(ReactionContent.Post(entryId), reactionId)
                // Opening the donation flow passes amount 0. A chosen amount is passed only from
                // onDonationAmountClicked.
                override fun onDonateClicked(postId: Int) = this@BookmarkReactionsViewModel.openDonation(DonationDelegate.DonationContent.Post(0, postId))
                override fun onDonationAmountClicked(postId: Int, amount: Int) = this@BookmarkReactionsViewModel.donate(DonationDelegate.DonationContent.Post(amount, postId))
                override fun onMediaLongClick(item: MediaItem?) {
                    // A null item or an item with no directions produces no event.
                    if (item == null) return
                    val directions = mediaOptionsNavDirectionsProvider.getDirections(item) ?: return
                    viewModelScope.launch { pendingActionsFlow.emit(directions) }
                }
                override fun onReadMoreClick(entry: EntryObject?) {
                    viewModelScope.launch {
                        if (entry != null) pendingActionsFlow.emit(directionsFor(this@BookmarkReactionsViewModel, entry))
                    }
                }
                override fun quizLoad(hash: String?) {
                    viewModelScope.launch { quizLoadUseCase.load(hash) }
                }
                override fun onReplySubsite(subsiteId: Int) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalReplySubsite(subsiteId)) }
                }
                override fun onCodeBlockLongClick(text: String?) {
                    viewModelScope.launch { codeBlockHelper.copyToClipboard(text) }
                }
                override fun onWidgetLinkClick(url: String?) {
                    viewModelScope.launch { if (url != null) navigationFlow.emit(url) }
                }
                override fun onWidgetLinkLongClick(url: String?) {
                    viewModelScope.launch { codeBlockHelper.copyToClipboard(url) }
                }

                override fun onPostClicked(entryId: Int) {
                    // The Int id is widened to Long for the entry-by-id direction.
                    // onOriginalPostClicked already receives a Long.
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalEntryById(entryId.toLong())) }
                }
                override fun onMenuClicked(entryId: Int, point: Point) {
                    // emit on a flow with no buffer suspends until collectors take the value, so
                    // it runs in its own coroutine.
                    viewModelScope.launch(Dispatchers.IO) { menuEventsFlow.emit(entryId to point) }
                }
                override fun onSubsiteClicked(subsiteId: Int) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalSubsite(subsiteId)) }
                }
                override fun onEntryClick(entry: EntryObject?) {
                    viewModelScope.launch {
                        if (entry != null) pendingActionsFlow.emit(directionsFor(this@BookmarkReactionsViewModel, entry))
                    }
                }
                override fun onHideAdultBlur(entryId: Int) {
                    viewModelScope.launch(Dispatchers.IO) { blurChangesFlow.emit(entryId) }
                }
                override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
                    // The callback runs on an IO dispatcher thread, not the main thread. It
                    // receives the Boolean result of approveAdultContent().
                    viewModelScope.launch(Dispatchers.IO) { callback?.invoke(userUseCase.approveAdultContent()) }
                }
                override fun onOriginalPostClicked(entryId: Long) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalEntryById(entryId)) }
                }
                override fun quizVote(entryId: Int, hash: String?, itemHash: String) {
                    viewModelScope.launch { quizVoteUseCase.vote(entryId, hash, itemHash) }
                }
                override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
                    // The callback is invoked on an IO dispatcher thread as well.
                    viewModelScope.launch(Dispatchers.IO) { callback?.invoke() }
                }
                override fun onButtonClicked(url: String?) {
                    viewModelScope.launch { if (url != null) navigationFlow.emit(url) }
                }
                override fun onViewsStatisticClicked(entryId: Int) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalEntryStatistics(entryId)) }
                }
                override fun onOpenInBrowserClicked(entryId: Int) {
                    // Nothing is emitted when no URL is found for the entry.
                    viewModelScope.launch { entryUseCase.getEntryUrl(entryId)?.let { navigationFlow.emit(it) } }
                }
                override fun onReplyEntry(entryId: Int) {
                    viewModelScope.launch { pendingActionsFlow.emit(GraphsDirections.actionGlobalReplyEntry(entryId)) }
                }

                override fun onPlusRequired() = this@BookmarkReactionsViewModel.openPlus()
            },
            editorialNoteProvider,
        ),
    )

    val reactionsData = reactionsLoader.dataFlow
    // Null loader states are dropped, so collectors only ever see non-null states.
    val filteredReactions = reactionsLoader.stateFlow.filterNotNull()
    val loadingState = reactionsLoader.eventsFlow

    // No replay and no buffer. emit waits for the current collectors, and a value emitted while
    // nothing collects is lost. The mutable flows are public too, so the read-only views below do
    // not stop outside emits.
    val pendingActionsFlow = MutableSharedFlow<NavDirections>()
    val pendingActionsStateFlow: SharedFlow<NavDirections> = pendingActionsFlow

    val blurChangesFlow = MutableSharedFlow<Int>()
    val blurChangesStateFlow: SharedFlow<Int> = blurChangesFlow

    val menuEventsFlow = MutableSharedFlow<Pair<Int, Point>>()
    val menuEventsStateFlow: SharedFlow<Pair<Int, Point>> = menuEventsFlow

    val navigationFlow = MutableSharedFlow<String>()
    val errorFlow = MutableSharedFlow<String>()

    init {
        initPostActions(
            object : PostActionsDelegate.Callback {
                override fun onPostActionCompleted() {
                    viewModelScope.launch {
                        // Every completed post action is followed by a push-suggestion prompt of
                        // type COMMENT.
                        pendingActionsFlow.emit(GraphsDirections.actionGlobalPushSuggestion(PushSuggestionType.COMMENT))
                    }
                }
                override fun showSnackbar(items: List<SnackbarElement<*>>) {
                    // This must stay qualified. Unqualified, showSnackbar(items) resolves to this
                    // callback's own method and calls itself forever.
                    viewModelScope.launch { this@BookmarkReactionsViewModel.showSnackbar(items) }
                }
            },
        )
        initBadges(
            viewModelScope,
            object : BadgesDelegate.Callback {
                override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                    viewModelScope.launch { pendingActionsFlow.emit(navigation.directions) }
                }
            },
            false,
        )
        initShareMenu(
            viewModelScope,
            object : PostShareMenuDelegate.Callback {
                override fun onHideClicked(id: Int) = this@BookmarkReactionsViewModel.hidePost(id)
                override fun onShareLinkClicked(id: Int) = this@BookmarkReactionsViewModel.shareLink(id)
                override fun onRepostClicked(id: Int) = this@BookmarkReactionsViewModel.repost(id)
                override fun onCopyLinkClicked(id: Int) = this@BookmarkReactionsViewModel.copyLink(id)
                override fun onReportClicked(id: Int) = this@BookmarkReactionsViewModel.reportPost(id)
            },
        )
        initSubscribeActions(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                override fun onSubsiteSubscriptionSuccess() {
                    // Reloads the list so items show the new subscription state.
                    viewModelScope.launch { reactionsLoader.refresh() }
                }
                override fun showSnackbar(data: SnackbarData?) {
                    // Qualified for the same reason: unqualified, the call would reach this
                    // callback's showSnackbar. A null SnackbarData shows nothing.
                    viewModelScope.launch { if (data != null) this@BookmarkReactionsViewModel.showSnackbar(data) }
                }
            },
        )
        initReactions(
            viewModelScope,
            object : ReactionDelegate.Callback {
                override fun showSnackBar(data: SnackbarData?) {
                    viewModelScope.launch { if (data != null) this@BookmarkReactionsViewModel.showSnackbar(data) }
                }
            },
        )
        initDonations(
            object : DonationDelegate.Callback {
                override fun showSnackbar(data: SnackbarData?) {
                    viewModelScope.launch { if (data != null) this@BookmarkReactionsViewModel.showSnackbar(data) }
                }
            },
        )
    }

    // The cache tag is scoped to the current subsite, with 0 when none is selected. For example,
    // subsite 42 gives "entries-reactions-42", and no subsite gives "entries-reactions-0".
    fun reactionsTag(): String {
        val subsiteId = auth.currentSubsite()?.id ?: 0
        return "entries-reactions-$subsiteId"
    }

    companion object {
        fun directionsFor(model: BookmarkReactionsViewModel, entryObject: EntryObject): NavDirections {
            // The entry type is passed by enum ordinal, so reordering its constants changes the
            // value the destination receives. A null commentId is sent as 0L.
            return GraphsDirections.actionGlobalEntry(
                entryObject.key,
                entryObject.type.ordinal,
                entryObject.commentId ?: 0L,
            )
        }
    }
}
