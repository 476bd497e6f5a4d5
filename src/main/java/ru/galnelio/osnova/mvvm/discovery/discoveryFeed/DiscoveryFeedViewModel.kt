/*
 * Drives the discovery feed screen: it starts a feed refresh on creation and again whenever the
 * cache is reported cleared, and turns the observed feed into list items, showing skeleton items
 * while a refresh runs. Menu, share, reaction, subscription, badge, donation and snackbar
 * behaviour come from injected delegates through class delegation. In init, each delegate gets a
 * callback that relays its outcome as a snackbar, a navigation or a one-shot event. Listeners
 * built here are handed to the list item provider, so row clicks come back to this view model.
 * Post menus, links, push suggestions and subscription results leave through shared flows that the
 * screen collects.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import android.content.Context
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.artrobot.siliconrus.R
import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.valueOrNull

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.destinationId
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.shareMenuCallback
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.discovery.DiscoveryPostHelper
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryFeedListItemsProvider
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.provider.company.CompaniesSkeletonProvider
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.discoveryFeed.ObserveDiscoveryFeedUseCase
import ru.galnelio.osnova.usecase.discoveryFeed.UpdateDiscoveryFeedUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

/**
 * Because of class delegation, calls made inside this class such as attach, bind, navigate and
 * postSnackbar go to whichever injected delegate implements that interface. The view model itself
 * can also be passed wherever one of those interfaces is expected.
 */
@HiltViewModel
class DiscoveryFeedViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val analyticsManager: AnalyticsManager,
    private val updateDiscoveryFeedUseCase: UpdateDiscoveryFeedUseCase,
    observeDiscoveryFeedUseCase: ObserveDiscoveryFeedUseCase,
    private val entriesRepo: EntriesRepo,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    val entryUseCase: EntryUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val auth: Auth,
    private val userUseCase: UserUseCase,
    private val codeBlockHelper: CodeBlockHelper,
    observeCacheClearedUseCase: ObserveCacheClearedUseCase,
    private val discoveryFeedListItemsProvider: DiscoveryFeedListItemsProvider,
    private val companiesSkeletonProvider: CompaniesSkeletonProvider,
    postShareMenuDelegate: PostShareMenuDelegate,
    postActionsDelegate: PostActionsDelegate,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    reactionDelegate: ReactionDelegate,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    internal val navigationEventBus: NavigationEventBus,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    donationDelegate: DonationDelegate
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    BadgesDelegate by badgesDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    PostActionsDelegate by postActionsDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate {

    /** Post actions and donations both report messages; the screen shows either. */
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Loading makes itemsFlow show skeleton items, and Idle makes it show the feed built from the
    // latest result.
    sealed interface State {
        data object Idle : State

        data object Loading : State
    }

    // With no replay and no buffer, emit suspends until every current subscriber takes the value,
    // so a suggestion emitted with no collector is lost.
    private val _pushSuggestion = MutableSharedFlow<PushSuggestionType>()
    // Gets COMMENT each time the post actions delegate reports that it is done.
    val pushSuggestion: SharedFlow<PushSuggestionType> = _pushSuggestion

    // A post's options menu to show, and links to open in the browser.
    private val eventsFlow = MutableSharedFlow<Menu>()
    // Each emitted menu holds the post id, the POST type, the point where it should appear and the
    // items built for that post.
    val eventsSharedFlow: SharedFlow<Menu> = eventsFlow
    // Carries URLs from emitOpenInBrowser, emitRefreshEvent and emitWidgetLink. A null event or a
    // post with no URL emits nothing.
    private val refreshEvents = MutableSharedFlow<String>()
    val refreshEventsFlow: SharedFlow<String> = refreshEvents

    // The menu is emitted even when the post cannot be loaded. The author id then falls back to 0
    // and the donations flag to false, so the provider builds the items for an unknown author
    // without donations enabled.
    fun emitMenu(entryId: Int, coordinates: Point) = viewModelScope.launch {
        val entryPOJO = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()
        val items = postMenuItemsProvider.provide(entryPOJO?.authorId.intOrZero(), PostMenuItemsProvider.Type.FEED, entryPOJO?.subsite?.isDonationsEnabled.booleanOrFalse())
        eventsFlow.emit(Menu(entryId.toLong(), Menu.Type.POST, coordinates, items))
    }

    // Loads the post again by id and emits its URL. A failed load or a null URL ends the coroutine
    // without emitting.
    fun emitOpenInBrowser(entryId: Int) = viewModelScope.launch {
        val url = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()?.url ?: return@launch
        refreshEvents.emit(url)
    }

    fun emitRefreshEvent(event: String?) = viewModelScope.launch {
        event ?: return@launch
        refreshEvents.emit(event)
    }

    // Suspends in the caller's coroutine instead of launching one, so the caller waits until every
    // current subscriber has taken the link.
    internal suspend fun emitWidgetLink(url: String) = refreshEvents.emit(url)

    // Navigation is launched in viewModelScope, so a request made after the view model is cleared
    // never runs.
    fun navigateTo(directions: NavDirections) = viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    fun navigateToEntry(entry: EntryObject) = navigateTo(buildEntryDirections(entry))
    /** Opens a post by id alone, so the entry object carries no action and no comment. */
    fun navigateToPost(postId: Int) = navigateToEntry(EntryObject(EntryKey(postId, ""), Action.NONE, null))

    /** The listed posts' adult content, copied links and code, and quizzes. */
    val postHelper = DiscoveryPostHelper(this, context, auth, userUseCase, entriesRepo, codeBlockHelper, quizLoadUseCase, quizVoteUseCase)

    /** An option of a post's menu (ids of [PostMenuItemsProvider]). */
    fun onContextualMenuItemSelected(item: Int, menu: Menu) {
        // emitMenu builds the menu id from an Int post id with toLong, so converting it back keeps
        // the value.
        val postId = menu.id.toInt()
        // Option 101 opens the complaint dialog for the post, 102 opens its donations list and 104
        // copies its URL. Any other id is ignored here.
        when (item) {
            101 -> viewModelScope.launch { navigate(ScreenData.ByNavDirections(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))) }
            102 -> onDonationsListClicked(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    // Starts as Loading, so skeleton items are shown from the first collection until the first
    // refresh ends.
    private val flow = MutableStateFlow<State>(State.Loading)

    // A failed result is skipped, so only successful results reach this flow. Eager sharing
    // starts collecting at construction, and EMPTY is the value until the first result arrives.
    private val flowResult =
        observeDiscoveryFeedUseCase(Unit)
            .mapNotNull { result ->
                when (result) {
                    is Either.Success -> result.value
                    is Either.Failure -> null
                }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = ObserveDiscoveryFeedUseCase.Result.EMPTY
            )

    // Each change of either flow rebuilds the whole list. While a refresh runs, the state is
    // Loading and the skeleton is returned whatever the last result was. Once it ends, Idle
    // together with that result yields the provider's feed items. The lambda reads listeners
    // declared below, but combine does nothing until itemsFlow is collected, and nothing in the
    // constructor collects it.
    val itemsFlow = combine(flow, flowResult) { state, result ->
        if (state is State.Loading) {
            companiesSkeletonProvider.provide()
        } else {
            discoveryFeedListItemsProvider.provide(result, postListener, subsiteItemListener, titleListener)
        }
    }

    // Emits once for each subscription that the subscribe actions delegate reports as successful.
    private val _subscriptionSuccess = MutableSharedFlow<Unit>()
    val subscriptionSuccess: SharedFlow<Unit> = _subscriptionSuccess

    // Gets both this view model and the post actions delegate, so row-level post clicks can reach
    // either one.
    private val postListener: PostListener = PostListener(
        viewModel = this,
        postActionsDelegate = postActionsDelegate
    )

    // A section title's button opens the full list of blogs, companies or topics.
    private val titleListener = object : TitleButtonEntityListItem.Listener {
        // Each of the three known section keys maps to a destination id. Any other key returns
        // without navigating.
        override fun onEntityClick(entityKey: String) {
            val id = when (entityKey) {
                DiscoveryFeedListItemsProvider.BLOGS_KEY -> R.id.topUsers
                DiscoveryFeedListItemsProvider.COMPANIES_KEY -> R.id.companies
                DiscoveryFeedListItemsProvider.TOPICS_KEY -> R.id.topics
                else -> return
            }
            viewModelScope.launch { navigate(ScreenData.ById(id, null)) }
        }
    }

    private val subsiteItemListener = SubsiteItemListener(
        viewModel = this
    )

    private val entryDirections: (EntryObject) -> NavDirections = { entryObject ->
        buildEntryDirections(entryObject)
    }

    // Snackbar elements from post actions are shown with the short duration. Completion emits
    // COMMENT on pushSuggestion.
    private val postActionDelegateCallback = object : PostActionsDelegate.Callback {
        override fun onSnackbars(items: List<SnackbarElement<*>>) {
            viewModelScope.launch {
                this@DiscoveryFeedViewModel.showElements(items, CustomSnackbarDuration.Short)
            }
        }

        override fun onDone() {
            viewModelScope.launch {
                _pushSuggestion.emit(PushSuggestionType.COMMENT)
            }
        }
    }

    // Opens the destination id derived from the badge navigation, with no arguments.
    private val badgesDelegateCallback = object : BadgesDelegate.Callback {
        override fun onNavigate(navigation: BadgesDelegate.Navigation) {
            viewModelScope.launch {
                navigate(ScreenData.ById(navigation.destinationId, null))
            }
        }
    }

    // Only forwards share menu actions to the post actions delegate
    private val postShareMenuDelegateCallback = shareMenuCallback()

    // Reaction snackbars go through the SnackbarDelegate this class implements. The donation and
    // subscription error snackbars below do the same, so all of them reach the same injected
    // snackbar delegate.
    private val reactionDelegateCallback = object : ReactionDelegate.Callback {
        override fun onSnackbar(data: SnackbarData) {
            viewModelScope.launch {
                this@DiscoveryFeedViewModel.postSnackbar(data)
            }
        }
    }

    private val donationDelegateCallback = object : DonationDelegate.Callback {
        override fun showSnackbar(data: SnackbarData) {
            viewModelScope.launch {
                this@DiscoveryFeedViewModel.postSnackbar(data)
            }
        }
    }

    private val subscribeActionsDelegateCallback = object : SubscribeActionsDelegate.Callback {
        override fun onError(data: SnackbarData) {
            viewModelScope.launch {
                this@DiscoveryFeedViewModel.postSnackbar(data)
            }
        }

        // A success becomes a Unit event. Errors only become snackbars.
        override fun onSuccess() {
            viewModelScope.launch {
                _subscriptionSuccess.emit(Unit)
            }
        }
    }

    // Kotlin runs property initializers and init blocks in declaration order, so this block must
    // stay below the callbacks: moved above them, it would attach null values. The refresh comes
    // last, after the cache-cleared observer has started.
    init {
        attach(postActionDelegateCallback)
        bind(viewModelScope, badgesDelegateCallback, false)
        attach(viewModelScope, postShareMenuDelegateCallback)
        attach(viewModelScope, reactionDelegateCallback)
        requestDonation(this, donationDelegateCallback)
        attach(viewModelScope, subscribeActionsDelegateCallback)
        setupObservers(observeCacheClearedUseCase)
        updateDiscoveryFeed()
    }

    private fun setupObservers(observeCacheClearedUseCase: ObserveCacheClearedUseCase) {
        // Each cache-cleared event starts a full refresh, which shows the skeleton again until the
        // refresh ends.
        observeCacheClearedUseCase()
            .onEach { updateDiscoveryFeed() }
            .launchIn(viewModelScope)
    }

    // The result of executeCatching is discarded, so the state returns to Idle whatever the
    // refresh returned. After a failed refresh, the list shows the last successful result, or
    // EMPTY if no result has arrived yet.
    fun updateDiscoveryFeed() {
        viewModelScope.launch {
            flow.value = State.Loading
            updateDiscoveryFeedUseCase.executeCatching(Unit)
            flow.value = State.Idle
        }
    }

    // The type is passed by its enum ordinal, so reordering that enum changes which type the
    // destination receives. A missing comment id is sent as 0.
    internal fun buildEntryDirections(entryObject: EntryObject): NavDirections = GraphsDirections.toEntryReload(
        entryObject.key,
        entryObject.action.ordinal,
        entryObject.commentId ?: 0L
    )

    companion object
}
