/*
 * Drives the discovery search screen: before a query it lists the search history, and after one it
 * lists the result as posts, blogs and topics. itemsFlow turns the screen state, filter, history,
 * section expansion and the observed search result into list items through the history provider or
 * the result provider. A new query, such as a picked history entry, runs initiateNewSearch, which
 * cancels running requests, resets paging, filter and expansion, records the query and loads the
 * first page. launchPostsSearch then fetches further post pages, or refreshes the posts when the
 * filter changes. Snackbars, navigation, post actions, reactions, subscriptions, badges and
 * donations come from injected delegates whose callbacks init attaches, and one-off events reach
 * the screen through shared flows.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.merge
import android.content.Context
import android.graphics.Point
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.valueOrNull

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.destinationId
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.feature_search.repository.SearchRepository
import ru.galnelio.osnova.GraphsDirections
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.shareMenuCallback
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoverySearchDefaults
import ru.galnelio.osnova.mvvm.discovery.DiscoveryPostHelper
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoverySearchHistoryListItemsProvider
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoverySearchResultListItemsProvider
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.paging.model.PaginationParams
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.discoverySearch.ObserveDiscoverySearchUseCase
import ru.galnelio.osnova.usecase.discoverySearch.ResetDiscoverySearchUseCase
import ru.galnelio.osnova.usecase.discoverySearch.UploadDiscoveryPostSearchUseCase
import ru.galnelio.osnova.usecase.discoverySearch.UploadDiscoverySearchUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.listitem.entity.titleButton.TitleButtonEntityListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

/**
 * Hilt builds this with every constructor argument injected; the interfaces after the colon are
 * implemented by delegation with `by`, so calls below such as navigate, postSnackbar,
 * showElements, attach and bind go to the matching injected delegate.
 */
@HiltViewModel
class DiscoverySearchViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val analyticsManager: AnalyticsManager,
    val discoverySearchResultListItemsProvider: DiscoverySearchResultListItemsProvider,
    val discoverySearchHistoryListItemsProvider: DiscoverySearchHistoryListItemsProvider,
    observeDiscoverySearchUseCase: ObserveDiscoverySearchUseCase,
    val resetDiscoverySearchUseCase: ResetDiscoverySearchUseCase,
    val uploadDiscoverySearchUseCase: UploadDiscoverySearchUseCase,
    val uploadDiscoveryPostSearchUseCase: UploadDiscoveryPostSearchUseCase,
    val entriesRepo: EntriesRepo,
    val postMenuItemsProvider: PostMenuItemsProvider,
    val entryUseCase: EntryUseCase,
    val quizLoadUseCase: QuizLoadUseCase,
    val quizVoteUseCase: QuizVoteUseCase,
    val auth: Auth,
    val userUseCase: UserUseCase,
    val codeBlockHelper: CodeBlockHelper,
    val searchRepository: SearchRepository,

    postShareMenuDelegate: PostShareMenuDelegate,
    postActionsDelegate: PostActionsDelegate,
    snackbarDelegate: SnackbarDelegate,
    reactionDelegate: ReactionDelegate,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    badgesDelegate: BadgesDelegate,
    internal val navigationEventBus: NavigationEventBus,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    donationDelegate: DonationDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate,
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

    // Loading lasts while a new query's first request runs, History shows the saved queries, and
    // Result is passed to the result provider with its flag; initiateNewSearch sets Result(false)
    // once the first upload ends, whether it succeeded or failed.
    sealed interface State {
        data object Loading : State
        data object History : State
        data class Result(val showEmptyResults: Boolean) : State
    }

    // Whether the topics and blogs sections show all their items or only the first ITEMS_LIMIT;
    // reset to DEFAULT by every new query.
    data class SubsitesState(
        val topicsExpanded: Boolean,
        val blogsExpanded: Boolean
    ) {
        companion object {
            val DEFAULT = SubsitesState(
                topicsExpanded = false,
                blogsExpanded = false
            )
        }
    }

    companion object {
        private const val ITEMS_LIMIT = 3

        // A not yet expanded section with more than ITEMS_LIMIT items shows only the first ones
        fun createExpandState(
            id: String,
            items: List<SubsitePOJO>,
            isExpanded: Boolean
        ): DiscoverySearchResultListItemsProvider.ExpandState {
            // Example: 5 items, not expanded, gives true and dropLast(2) keeps the first 3; 3
            // items gives false and all 3 show; 5 items already expanded gives false and all 5
            // show.
            val isExpandAvailable = !isExpanded && items.size > ITEMS_LIMIT
            val visibleItems = if (isExpandAvailable) items.dropLast(items.size - ITEMS_LIMIT) else items
            return DiscoverySearchResultListItemsProvider.ExpandState(visibleItems, isExpandAvailable, id)
        }
    }

    // Kept so a new query or a new page request can cancel the request still in flight before
    // starting its own.
    internal var searchJob: Job? = null
    internal var postsSearchJob: Job? = null

    // Default MutableSharedFlow has no replay, so an emission made while the screen is not
    // collecting is dropped; emitted after a history query starts and after a subscribe action
    // succeeds.
    private val searchEvents = MutableSharedFlow<Unit>()
    val searchEventsFlow: SharedFlow<Unit> = searchEvents

    private val navigationEvents = MutableSharedFlow<NavDirections>()
    val navigationFlow: SharedFlow<NavDirections> = navigationEvents


    // Starts at History, so the screen first shows the saved queries and launchPostsSearch refuses
    // to run until a search has reached Result.
    internal val state = MutableStateFlow<State>(State.History)
    private val searchHistory: Flow<List<SearchHistoryModel>> = searchRepository.getHistoryFlow()
    // launchPostsSearch reads this on every page request, so it must hold the text of the search
    // being paged; the history listener sets it before calling initiateNewSearch.
    val query = MutableStateFlow("")
    // Set to the query text once the first upload of a new search succeeds.
    internal val subsiteId = MutableStateFlow<String?>(null)
    internal val filter = MutableStateFlow<DiscoveryFilter>(DiscoverySearchDefaults.defaultFilter)
    // JvmField exposes it as a plain public field rather than a getter.
    @JvmField
    val subsitesState = MutableStateFlow(SubsitesState.DEFAULT)
    // Both nulls mean the first page; after each successful upload it holds the returned params,
    // and a null lastId stops further non-refresh page requests.
    internal val paginationParams = MutableStateFlow(PaginationParams(null, null))
    // A failed result becomes null; Lazily starts collecting at the first subscriber and then
    // keeps collecting for the life of viewModelScope.
    private val searchResult: StateFlow<ObserveDiscoverySearchUseCase.SearchResultModel?> =
        observeDiscoverySearchUseCase.execute(Unit).map { it.getOrNull() }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    // combine emits only after each of the five flows has emitted once, and again on any change;
    // the StateFlows emit at once, so the first list waits for the history flow. Loading and
    // Result both go to the result provider, which receives the state itself.
    val itemsFlow: Flow<List<ListItem>> = combine(
        state,
        filter,
        searchHistory,
        subsitesState,
        searchResult
    ) { currentState, currentFilter, history, currentSubsitesState, result ->
        if (currentState is State.History) {
            discoverySearchHistoryListItemsProvider.createItems(history, searchHistoryListener)
        } else {
            discoverySearchResultListItemsProvider.createItems(
                currentState,
                currentFilter,
                currentSubsitesState,
                result,
                postListener,
                discoverySubsiteListener,
                stateListener,
                titleListener
            )
        }
    }

    // Emitted once per initiateNewSearch, after the query is saved to history and before its
    // request starts.
    internal val snackbarEvents = MutableSharedFlow<Unit>()
    // Emitted as each new search starts; SnackbarDelegate already owns the name snackbarFlow.
    val searchRequestFlow: SharedFlow<Unit> = snackbarEvents.asSharedFlow()

    // Carries PushSuggestionType.COMMENT each time the post actions callback reports onDone.
    internal val donationEvents = MutableSharedFlow<PushSuggestionType>()
    val donationFlow: SharedFlow<PushSuggestionType> = donationEvents

    // A delete click removes the history entry by id; any other click runs the entry's text as a
    // new query.
    private val searchHistoryListener: SearchHistoryItemListener = object : SearchHistoryItemListener {
        override fun onClick(item: SearchHistoryModel, delete: Boolean) {
            viewModelScope.launch {
                if (delete) {
                    item.id.also {
                        searchRepository.removeHistoryItem(it)
                    }
                } else {
                    item.text.also {
                        // Set before initiateNewSearch so later page requests from
                        // launchPostsSearch page this text and not the previous query.
                        query.value = it
                        paginationParams.value = PaginationParams(null, null)
                        // Sent before the search starts so the screen can show the chosen text,
                        // for example in its toolbar.
                        searchResultEvents.emit(it)
                        initiateNewSearch(it)
                        searchEvents.emit(Unit)
                    }
                }
            }
        }
    }

    // The action is passed as its enum ordinal, and a missing comment id is sent as 0L.
    internal fun entryDirections(entryObject: EntryObject): NavDirections {
        return GraphsDirections.toEntryReload(
            entryObject.key,
            entryObject.action.ordinal,
            entryObject.commentId ?: 0L
        )
    }

    private val postListener = PostListener(this, postActionsDelegate)

    private val discoverySubsiteListener = DiscoverySubsiteListener(this)

    private val stateListener = DiscoverySearchShowMoreListener(this)

    // The posts title's button opens the search filter.
    private val titleListener = object : TitleButtonEntityListItem.Listener {
        override fun onEntityClick(entityKey: String) {
            viewModelScope.launch { TitleButtonLaunch(this@DiscoverySearchViewModel).invokeSuspend() }
        }
    }

    // A post's options menu to show, links to open in the browser, and the text of a search started
    // here for the toolbar.
    private val menuEvents = MutableSharedFlow<Menu>()
    val menuFlow: SharedFlow<Menu> = menuEvents
    private val linkEvents = MutableSharedFlow<String>()
    val linkFlow: SharedFlow<String> = linkEvents
    private val searchResultEvents = MutableSharedFlow<String>()
    val searchResultFlow: SharedFlow<String> = searchResultEvents

    // Wraps the directions in ScreenData.ByNavDirections and sends them through the delegated
    // navigate inside viewModelScope; the returned Job is that launch.
    fun navigateTo(directions: NavDirections) = viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    fun navigateToEntry(entry: EntryObject) = navigateTo(entryDirections(entry))
    // Opens a post with Action.NONE and no comment id, which entryDirections sends as 0L.
    fun navigateToPost(postId: Int) = navigateToEntry(EntryObject(EntryKey(postId, ""), Action.NONE, null))

    fun emitMenu(entryId: Int, coordinates: Point) = viewModelScope.launch {
        // A failed lookup gives a null entry; the menu items are then built from the intOrZero and
        // booleanOrFalse fallbacks and the menu is still emitted.
        val entryPOJO = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()
        val items = postMenuItemsProvider.provide(entryPOJO?.authorId.intOrZero(), PostMenuItemsProvider.Type.FEED, entryPOJO?.subsite?.isDonationsEnabled.booleanOrFalse())
        // The entry id travels as the menu's Long id; onContextualMenuItemSelected turns it back
        // into an Int.
        menuEvents.emit(Menu(entryId.toLong(), Menu.Type.POST, coordinates, items))
    }

    fun emitOpenInBrowser(entryId: Int) = viewModelScope.launch {
        // If the lookup fails or the entry has no url, nothing is emitted.
        val url = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()?.url ?: return@launch
        linkEvents.emit(url)
    }

    // A null url is dropped without an emission.
    fun emitLink(url: String?) = viewModelScope.launch { linkEvents.emit(url ?: return@launch) }

    /** The listed posts' adult content, copied links and code, and quizzes. */
    val postHelper = DiscoveryPostHelper(this, context, auth, userUseCase, entriesRepo, codeBlockHelper, quizLoadUseCase, quizVoteUseCase)

    /** An option of a post's menu (ids of [PostMenuItemsProvider]). */
    fun onContextualMenuItemSelected(item: Int, menu: Menu) {
        val postId = menu.id.toInt()
        // Any id other than these three is ignored here.
        when (item) {
            101 -> viewModelScope.launch { onPostComplaintClicked(postId) }
            102 -> onDonationsListClicked(postId)
            104 -> onCopyPostUrlClicked(postId)
        }
    }

    // The search request of the query and filter: sort key by sort option, the period as a start
    // time in seconds, and the filter's three switches.
    private fun searchParams(text: String, filter: DiscoveryFilter): UploadDiscoverySearchUseCase.Params {
        // Period in whole days; ANY gives null, so the request gets no start time.
        val days = when (filter.date) {
            DiscoveryFilter.Date.ANY -> null
            DiscoveryFilter.Date.DAY -> 1
            DiscoveryFilter.Date.WEEK -> 7
            DiscoveryFilter.Date.MONTH -> 30
            DiscoveryFilter.Date.YEAR -> 365
        }
        val sort = when (filter.sort) {
            DiscoveryFilter.Sort.RELEVANT -> "relevant"
            DiscoveryFilter.Sort.DATE -> "date"
        }
        // Example: WEEK gives now in seconds minus 7 * 86400 = 604800; YEAR subtracts 31536000.
        // The Long literal makes the multiplication Long.
        val dateFrom = days?.let { System.currentTimeMillis() / 1000 - it * 86400L }
        return UploadDiscoverySearchUseCase.Params(text, sort, dateFrom, filter.flagOne, filter.flagTwo, filter.flagThree)
    }

    /** A new query: paging, filter and expanded sections start over, and the stored result is replaced. */
    internal suspend fun initiateNewSearch(text: String) {
        // Both request kinds are cancelled before any state is reset, so a request for the
        // previous query is stopped before paging, filter and state start over.
        postsSearchJob?.cancel()
        searchJob?.cancel()
        // While the state stays Loading, launchPostsSearch returns early, which covers the refresh
        // the filter collector may start after the reset below.
        state.value = State.Loading
        paginationParams.value = PaginationParams(null, null)
        // The filter collector fires only if this differs from the previous filter, because a
        // StateFlow skips equal values.
        filter.value = DiscoverySearchDefaults.defaultFilter
        subsitesState.value = SubsitesState.DEFAULT
        // The query is saved to history with the current time before the request is made, so it is
        // recorded even if the request fails.
        searchRepository.addOrUpdateHistory(System.currentTimeMillis(), text)
        snackbarEvents.emit(Unit)
        // Built after the reset, so the first request of every new query uses the default filter.
        val params = searchParams(text, filter.value)
        searchJob = viewModelScope.launch {
            // Clears the stored result including blogs and topics, then uploads in sequence within
            // the same job, so the new result does not mix with the old one.
            resetDiscoverySearchUseCase.executeCatching(ResetDiscoverySearchUseCase.Params(withSubsites = true))
            uploadDiscoverySearchUseCase.executeCatching(params)
                .onSuccess {
                    paginationParams.value = it
                    subsiteId.value = text
                }
                .onFailure { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
            // Set after success and failure alike, which lets launchPostsSearch run for this query
            // from now on.
            state.value = State.Result(false)
        }
    }

    // A next page without refresh; it does nothing while lastId is null.
    fun loadingMore() = launchPostsSearch()

    private val retryClickListener: () -> Unit = {
        launchPostsSearch()
    }

    fun launchPostsSearch(refresh: Boolean = false) {
        // No search runs while the history is showing, including the one triggered by the initial
        // filter emission, nor while a new query loads; a next page only when there is one.
        if (state.value !is State.Result) return
        if (!refresh && paginationParams.value.lastId == null) return
        // Query, paging and filter are read now, on the caller's thread, so the background request
        // uses the values current at the time of the call.
        postsSearchJob?.cancel()
        val currentQuery = query.value
        val currentParams = paginationParams.value
        val currentFilter = filter.value
        // Runs on Dispatchers.IO; a newer call cancels this job through postsSearchJob before
        // starting its own.
        postsSearchJob = viewModelScope.launch(Dispatchers.IO) {
            // A refresh replaces the posts shown; the blogs and topics stay.
            if (refresh) resetDiscoverySearchUseCase.executeCatching(ResetDiscoverySearchUseCase.Params(withSubsites = false))
            // With the filter collector's reset, a refresh sends first-page params, for example
            // PaginationParams(null, null), together with the new filter, and on success stores
            // the returned params for the next page.
            uploadDiscoveryPostSearchUseCase.executeCatching(
                UploadDiscoveryPostSearchUseCase.Params(searchParams(currentQuery, currentFilter), currentParams)
            ).onSuccess { paginationParams.value = it }
                .onFailure { postSnackbar(it.toSnackbarData(context, R.string.error_wtf)) }
        }
    }

    // Links filter changes to refreshing the posts; called once, from init.
    private fun setupObservers() {
        viewModelScope.launch {
            // filter is a StateFlow, so collect fires once at once with the default filter and
            // then only on a change to an unequal value. Each emission starts a fresh posts
            // search from the first page.
            filter.collect {
                // Reset before the call because launchPostsSearch reads paginationParams at call
                // time, so the refresh starts from the first page.
                paginationParams.value = PaginationParams(null, null)
                launchPostsSearch(refresh = true)
            }
        }
    }

    // Kotlin runs property initializers and init blocks in source order, so every flow and
    // listener above exists before the callbacks are attached.
    init {
        // Snackbars from post actions show with the short duration, and a finished post action
        // emits a COMMENT suggestion on donationFlow.
        attach(object : PostActionsDelegate.Callback {
            override fun onSnackbars(items: List<SnackbarElement<*>>) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.showElements(items, CustomSnackbarDuration.Short)
                }
            }

            override fun onDone() {
                val type = PushSuggestionType.COMMENT
                viewModelScope.launch {
                    donationEvents.emit(type)
                }
            }
        })
        // Badge navigation goes to the navigation's destinationId with no arguments.
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                viewModelScope.launch {
                    navigate(ScreenData.ById(navigation.destinationId, null))
                }
            }
        }, false)
        // Uses the shareMenuCallback extension from the postActions package for the share menu.
        attach(viewModelScope, shareMenuCallback())
        attach(viewModelScope, object : ReactionDelegate.Callback {
            override fun onSnackbar(data: SnackbarData) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.postSnackbar(data)
                }
            }
        })
        // Donation snackbars are routed to this view model's postSnackbar.
        requestDonation(this, object : DonationDelegate.Callback {
            override fun showSnackbar(data: SnackbarData) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.postSnackbar(data)
                }
            }
        })
        // A subscribe error shows its snackbar, and a success emits on searchEventsFlow.
        attach(viewModelScope, object : SubscribeActionsDelegate.Callback {
            override fun onError(data: SnackbarData) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.postSnackbar(data)
                }
            }

            override fun onSuccess() {
                viewModelScope.launch {
                    searchEvents.emit(Unit)
                }
            }
        })

        // The filter collector's first emission happens while the state is still History, so its
        // refresh returns early and no request is made.
        setupObservers()
    }
}
