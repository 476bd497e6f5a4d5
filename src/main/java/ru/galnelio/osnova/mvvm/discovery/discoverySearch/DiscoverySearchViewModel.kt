package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.merge
import android.content.Context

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
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.feature_search.SearchHistoryModel
import ru.galnelio.feature_search.repository.SearchRepository
import ru.galnelio.osnova.GraphsDirections
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoverySearchDefaults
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
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

@HiltViewModel
class DiscoverySearchViewModel @Inject constructor(
    val context: Context,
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
    navigationEventBus: NavigationEventBus,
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

    // History shows past queries. Result hands showEmptyResults to the result list provider.
    sealed interface State {
        data object Loading : State
        data object History : State
        data class Result(val showEmptyResults: Boolean) : State
    }

    data class SubsitesState(
        val isTopicsExpandAvailable: Boolean,
        val isBlogsExpandAvailable: Boolean
    ) {
        companion object {
            val DEFAULT = SubsitesState(
                isTopicsExpandAvailable = false,
                isBlogsExpandAvailable = false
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
            val isExpandAvailable = !isExpanded && items.size > ITEMS_LIMIT
            // For example, with 5 items and the section not expanded, dropLast(2) keeps the first
            // 3 and expand becomes available. With exactly 3 items, or once expanded, every item
            // is shown.
            val visibleItems = if (isExpandAvailable) items.dropLast(items.size - ITEMS_LIMIT) else items
            return DiscoverySearchResultListItemsProvider.ExpandState(visibleItems, isExpandAvailable, id)
        }
    }

    private var searchJob: Job? = null
    private var postsSearchJob: Job? = null

    // With no replay, an emit made while nothing is collecting is dropped, not queued. The same
    // applies to the other event flows below.
    private val searchEvents = MutableSharedFlow<Unit>()
    val searchEventsFlow: SharedFlow<Unit> = searchEvents

    private val navigationEvents = MutableSharedFlow<NavDirections>()
    val navigationFlow: SharedFlow<NavDirections> = navigationEvents

    private val reactionEvents = MutableSharedFlow<PushSuggestionType>()

    // The screen starts on the search history. While in this state, itemsFlow builds only history
    // items.
    private val state = MutableStateFlow<State>(State.History)
    private val searchHistory: Flow<List<SearchHistoryModel>> = searchRepository.getHistoryFlow()
    val query = MutableStateFlow("")
    private val subsiteId = MutableStateFlow<String?>(null)
    private val filter = MutableStateFlow<DiscoveryFilter>(DiscoverySearchDefaults.defaultFilter)
    private val subsitesState = MutableStateFlow(SubsitesState.DEFAULT)
    private val paginationParams = MutableStateFlow(PaginationParams(null, null))
    // A failed result and a result not yet loaded both reach the provider as null. Lazily starts
    // the upstream on the first collector and keeps it running for the life of viewModelScope.
    private val searchResult: StateFlow<ObserveDiscoverySearchUseCase.SearchResultModel?> =
        observeDiscoverySearchUseCase.execute(Unit).map { it.getOrNull() }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null
        )

    // combine emits nothing until every source has emitted at least once, so the list stays empty
    // until the history flow delivers its first value. The other sources are StateFlows and start
    // with a value.
    val itemsFlow: Flow<List<ListItem>> = combine(
        state,
        filter,
        searchHistory,
        subsitesState,
        searchResult
    ) { currentState, currentFilter, history, currentSubsitesState, result ->
        if (currentState is State.History) {
            // The listeners are declared further down, but this lambda reads them only when the
            // flow is collected, after construction has finished.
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
                retryClickListener
            )
        }
    }

    private val snackbarEvents = MutableSharedFlow<Unit>()
    // Emitted as each new search starts; SnackbarDelegate already owns the name snackbarFlow.
    val searchRequestFlow: SharedFlow<Unit> = snackbarEvents.asSharedFlow()

    private val donationEvents = MutableSharedFlow<PushSuggestionType>()
    val donationFlow: SharedFlow<PushSuggestionType> = donationEvents

    private val searchHistoryListener: SearchHistoryItemListener = object : SearchHistoryItemListener {
        override fun onClick(item: SearchHistoryModel, delete: Boolean) {
            viewModelScope.launch {
                if (delete) {
                    item.id.also {
                        resetDiscoverySearchUseCase(it)
                    }
                } else {
                    item.text.also {
                        // Order matters here. The query and paging reset must be in place before
                        // launchPostsSearch reads them, or the search would run with the old text
                        // or a later page.
                        query.value = it
                        // Setting this to PaginationParams(null, null) is the same value used as
                        // the initial paging state.
                        paginationParams.value = PaginationParams(null, null)
                        // Together with the reset pagination params, this makes the new query
                        // start again from the first page.
                        discoverySearchResultListItemsProvider.lastPage = -1
                        uploadDiscoverySearchUseCase(it)
                        uploadDiscoveryPostSearchUseCase.save(it)
                        searchEvents.emit(Unit)
                        launchPostsSearch()
                    }
                }
            }
        }
    }

    // The type goes through as its ordinal, so reordering EntryObject.Type changes which type the
    // destination receives. A missing comment id is sent as 0.
    private fun entryDirections(entryObject: EntryObject): NavDirections {
        return GraphsDirections.toEntryReload(
            entryObject.key,
            entryObject.type.ordinal,
            entryObject.commentId ?: 0L
        )
    }

    private val postListener = object : PostListener {
        override fun onPostClicked(item: PostListItem) {
            if (item.discoveryFormat) {
                viewModelScope.launch {
                    navigationEvents.emit(
                        entryDirections(EntryObject(item.entryKey, EntryObject.Type.DISCOVERY, null))
                    )
                }
            } else {
                viewModelScope.launch {
                    navigationEvents.emit(item.entryKey.toEntry())
                }
            }
        }

        override fun onPostAuthorClicked(item: PostListItem) {
            if (item.discoveryFormat) {
                // The snackbar appears only when there is at least one tag and none of them is a
                // blog. An empty tag list still navigates, with no tags.
                if (item.discoveryTags.isNotEmpty() && item.discoveryTags.all { !it.isBlog }) {
                    viewModelScope.launch {
                        val snackbar = SnackbarData.Builder()
                            .addText(Text.Resource(R.string.discovery_tags_only_in_feed))
                            .setId(CustomSnackbarId.CANT_NAVIGATE)
                            .build()

                        this@DiscoverySearchViewModel.postSnackbar(snackbar)
                    }
                } else {
                    viewModelScope.launch {
                        val direction = TopicTagsFragmentDirections.openProfile(index = 0, tags = item.discoveryTags)
                        navigationEvents.emit(direction)
                    }
                }
            } else {
                viewModelScope.launch {
                    navigationEvents.emit(
                        GraphsDirections.openProfile(Profile(
                            avatar = item.authorAvatarUrl,
                            authorId = item.authorId,
                            name = item.authorName,
                            premium = item.authorIsPremium.takeIf { it }
                        ))
                    )
                }
            }
        }

        override fun onPostSubsiteClicked(item: PostListItem) {
            if (item.discoveryFormat) {
                if (item.discoveryTags.isNotEmpty() && item.discoveryTags.all { !it.isBlog }) {
                    viewModelScope.launch {
                        val snackbar = SnackbarData.Builder()
                            .addText(Text.Resource(R.string.discovery_tags_only_in_feed))
                            .setId(CustomSnackbarId.CANT_NAVIGATE)
                            .build()

                        this@DiscoverySearchViewModel.postSnackbar(snackbar)
                    }
                } else {
                    viewModelScope.launch {
                        val direction = TopicTagsFragmentDirections.openProfile(index = 0, tags = item.discoveryTags)
                        navigationEvents.emit(direction)
                    }
                }
            } else {
                viewModelScope.launch {
                    navigationEvents.emit(item.subsite.key.toEntry())
                }
            }
        }

        override fun onPostUpdated(id: Int) = postActionsDelegate.onPostUpdated(id)

        override fun onPostSaved(id: Int) = postActionsDelegate.onPostSaved(id)

        override fun onPostUnsaved(id: Int) = postActionsDelegate.onPostUnsaved(id)

        override fun onPostVoted(id: Int, vote: Vote) = postActionsDelegate.onPostVoted(id, vote)

        override fun onPagerPageSelected(item: ImageListItem) {
            // A video poster marks the item as video; an item without one opens as an image.
            val type = if (item.videoPoster == null) {
                EntryImageDirections.OpenType.IMAGE
            } else {
                EntryImageDirections.OpenType.VIDEO
            }
            viewModelScope.launch {
                navigationEvents.emit(EntryImageGraph().openEntryImageGallery(
                    entryKey = item.entryKey,
                    openType = type.ordinal,
                    focusedIndex = item.position
                ))
            }
        }

        override fun onImageClick(item: ImageListItem) {
            val type = if (item.videoPoster == null) {
                EntryImageDirections.OpenType.IMAGE
            } else {
                EntryImageDirections.OpenType.VIDEO
            }
            viewModelScope.launch {
                navigationEvents.emit(EntryImageGraph().openEntryImageGallery(
                    entryKey = item.entryKey,
                    openType = type.ordinal,
                    focusedIndex = 0
                ))
            }
        }

        override fun onQuizOptionSelected(payload: QuizPayload) {
            viewModelScope.launch {
                // The quiz is reloaded to get its uuid. If the load fails or has no uuid, the key
                // is null and no vote is sent.
                val key = with(CoroutineScope(currentCoroutineContext())) {
                    quizLoadUseCase.load(payload.currentQuiz.id).await().getOrNull()?.uuid
                }
                withContext(currentCoroutineContext()) {
                    if (key != null) {
                        quizVoteUseCase.vote(key, payload.currentOption.id)
                    }
                }
            }
        }

        override fun onQuizContinueClicked(payload: QuizPayload) {
            viewModelScope.launch {
                val key = with(CoroutineScope(currentCoroutineContext())) {
                    quizLoadUseCase.load(payload.currentQuiz.id).await().getOrNull()?.uuid
                }
                withContext(currentCoroutineContext()) {
                    if (key != null) {
                        quizVoteUseCase.next(key)
                    }
                }
            }
        }

        override fun onQuizRestartClicked(payload: QuizPayload) {
            viewModelScope.launch {
                val key = with(CoroutineScope(currentCoroutineContext())) {
                    quizLoadUseCase.load(payload.currentQuiz.id).await().getOrNull()?.uuid
                }
                withContext(currentCoroutineContext()) {
                    if (key != null) {
                        quizVoteUseCase.restart(key)
                    }
                }
            }
        }
    }

    private val discoverySubsiteListener = object : DiscoverySubsiteListener {
        override fun onClick(isBlog: Boolean) {
            viewModelScope.launch {
                val event = if (isBlog) {
                    GraphsDirections.openSubsiteDirectory(SubsiteDirectoryType.BLOGS)
                } else {
                    GraphsDirections.openSubsiteDirectory(SubsiteDirectoryType.TOPICS)
                }
                navigationEvents.emit(event)
            }
        }

        override fun onShowMoreClick(isBlog: Boolean) {
            viewModelScope.launch {
                // copy leaves the other section's flag as it is. The new SubsitesState value makes
                // itemsFlow rebuild the list.
                subsitesState.value = with(subsitesState.value) {
                    if (isBlog) {
                        copy(isBlogsExpandAvailable = true)
                    } else {
                        copy(isTopicsExpandAvailable = true)
                    }
                }
            }
        }
    }

    private val stateListener = SearchResultShowMoreItemListener { entityId ->
        discoverySearchResultListItemsProvider.showAll(entityId)
    }

    // A retry repeats the search with whatever query, paging and filter are current at the moment
    // of the click.
    private val retryClickListener: () -> Unit = {
        launchPostsSearch()
    }

    fun launchPostsSearch() {
        // No search runs while the history is showing, including the one triggered by the initial
        // filter emission.
        if (state.value is State.History) return
        // Only the newest search may finish; an older one still in flight is cancelled so it
        // cannot overwrite newer results.
        postsSearchJob?.cancel()
        // The values are read here, before launching, so the background search uses them as they
        // were at call time and not as they are when it runs.
        val currentQuery = query.value
        val currentParams = paginationParams.value
        val currentFilter = filter.value
        // The upload runs on the IO dispatcher, not on the main thread.
        postsSearchJob = viewModelScope.launch(Dispatchers.IO) {
            uploadDiscoveryPostSearchUseCase(false, currentQuery, currentParams, currentFilter)
        }
    }

    private fun setupObservers() {
        viewModelScope.launch {
            // filter is a StateFlow, so collect fires once at once with the default filter and
            // then only on a change to an unequal value. Each emission starts a fresh posts
            // search.
            filter.collect {
                launchPostsSearch()
            }
        }
    }

    init {
        attach(object : PostActionsDelegate.Callback {
            override fun onSnackbars(items: List<SnackbarElement<*>>) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.showElements(items, CustomSnackbarDuration.Short)
                }
            }

            override fun onDone() {
                // Every completed post action is reported as a COMMENT suggestion type.
                val type = PushSuggestionType.COMMENT
                viewModelScope.launch {
                    reactionEvents.emit(type)
                }
            }
        })
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                viewModelScope.launch {
                    navigationEvents.emit(navigation.directions)
                }
            }
        }, false)
        setupShareMenuCallbacks(viewModelScope, object : PostShareMenuDelegate.Callback {
            override fun onPostRemoveClick(postId: Int) {
                postActionsDelegate.onPostRemove(postId)
            }
        })
        attachReactionCallback(viewModelScope, object : ReactionDelegate.Callback {
            override fun onSnackbar(data: SnackbarData) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.postSnackbar(data)
                }
            }
        })
        requestDonation(object : DonationDelegate.Callback {
            override fun showSnackbar(data: SnackbarData) {
                viewModelScope.launch {
                    this@DiscoverySearchViewModel.postSnackbar(data)
                }
            }
        })
        attachSubscribeCallback(viewModelScope, object : SubscribeActionsDelegate.Callback {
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

        // This call stays after every property declaration, because initialisers and init blocks
        // run in textual order; placed earlier, the listeners and flows it touches would still be
        // null.
        setupObservers()
    }
}
