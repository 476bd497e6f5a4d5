/*
 * Backs a screen listing the reposts of one post, whose id and repost count come from saved-state
 * arguments. The list shown comes from GetRepostsFlowUseCase's flow, combined with a loading flag
 * and turned into list items by ItemsFlowMapper; UploadRepostsUseCase only fetches pages, which
 * the list picks up through that flow. Snackbars, navigation, badges, reactions, subscriptions,
 * sharing and donations are handled by injected delegates through interface delegation. Each
 * delegate gets a callback in init, and the callbacks send their results back as snackbars or as a
 * reload. Paging depends on pageState: loadingMore fetches from the start and stores the next
 * cursor, and loadMore uses it up.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import android.content.Context
import android.graphics.Point
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.ktx.argumentDelegate
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.failureOrNull
import ru.galnelio.osnova.isFailure
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.entry.feed.FeedDelegatesListener
import ru.galnelio.osnova.view.listitem.entry.feed.copyLinkWithSnackbar
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.usecase.repost.GetRepostsFlowUseCase
import ru.galnelio.osnova.usecase.repost.UploadRepostsUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper

/**
 * Calls in the body that this class does not define itself, such as postSnackbar, showElements,
 * navigate, attach and bind, are reached through the delegated interfaces listed after
 * ViewModel().
 */
@HiltViewModel
class RepostsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    val analyticsManager: AnalyticsManager,
    private val uploadRepostsUseCase: UploadRepostsUseCase,
    internal val entriesRepo: EntriesRepo,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    private val entryUseCase: EntryUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    val auth: Auth,
    private val userUseCase: UserUseCase,
    private val codeBlockHelper: CodeBlockHelper,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    val avatarProvider: AvatarProvider,
    val gson: Gson,
    val reactionUiMapper: ReactionUiMapper,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    val postPlayerControls: PostPlayerControls,
    val editorialNoteProvider: EditorialNoteProvider,
    private val donationDelegate: DonationDelegate,
    getRepostsFlowUseCase: GetRepostsFlowUseCase,
    postShareMenuDelegate: PostShareMenuDelegate,
    postActionsDelegate: PostActionsDelegate,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    reactionDelegate: ReactionDelegate,
    internal val navigationEventBus: NavigationEventBus,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    userReactionsNavigatorDelegate: UserReactionsNavigatorDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    BadgesDelegate by badgesDelegate,
    PostShareMenuDelegate by postShareMenuDelegate,
    PostActionsDelegate by postActionsDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** Post actions and donations both report messages; the screen shows either. */
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Both values are read through argumentDelegate from savedStateHandle. postId scopes every
    // fetch and the repost flow, and repostsCounter seeds the count and the placeholder number.
    private val postId: Int by argumentDelegate(savedStateHandle)
    private val repostsCounter: Int by argumentDelegate(savedStateHandle)

    // Starts at 0 and is set to repostsCounter once in init. Nothing else in the class changes it,
    // so repostsCount hands new collectors that argument's value.
    private val counter = MutableStateFlow(0)
    val repostsCount: SharedFlow<Int> = counter.asSharedFlow()

    // A MutableSharedFlow with no replay or buffer suspends emit until the collector launched in
    // init has taken the value. This is why every callback emits from inside
    // viewModelScope.launch. refreshEvents fires when a post action finishes.
    private val refreshEvents = MutableSharedFlow<Unit>()
    private val refreshFlow: Flow<Unit> = refreshEvents

    // Fired after a badge navigation or a successful subscribe action; merged with refreshFlow so
    // both restart loading.
    private val reloadEvents = MutableSharedFlow<Unit>()
    private val reloadFlow: Flow<Unit> = reloadEvents

    // Starts true, so the first pair from combine carries isLoading = true until the first fetch
    // returns.
    private val loadingState = MutableStateFlow(true)
    // The id the next page starts from; null when there is no next page (or one is loading).
    private val pageState = MutableStateFlow<Int?>(null)
    // Up to five placeholder posts show while the first page loads.
    val placeholderCountFlow = MutableStateFlow(0)
    val pushSuggestion = MutableSharedFlow<PushSuggestionType>()
    val contextualMenu = MutableSharedFlow<Menu>()
    val externalLink = MutableSharedFlow<String>()

    // The list's data source for this post; the upload calls below feed what it emits.
    private val entries: Flow<Either<List<EntryPojoMini>>> =
        getRepostsFlowUseCase.invoke(postId)
    // combine waits until both flows have emitted once, then emits a new pair whenever either of
    // them changes.
    private val itemsFlow = combine(loadingState, entries) { isLoading, result ->
        isLoading to result
    }
    // A new ItemsFlowMapper is built around this view model for each pair it maps.
    val items: Flow<List<ListItem>> = itemsFlow.map { (isLoading, result) -> ItemsFlowMapper(this).map(isLoading, result) }

    private val summaryEvents = MutableSharedFlow<Unit>()
    private val summaryRequests: Flow<Unit> = summaryEvents

    // The listener gets this view model, an empty string and the use cases and providers it works
    // with. Both openLink and openInBrowser send the URL to externalLink, copying uses the
    // application context, and snackbars use the short duration.
    val postListener = object : FeedDelegatesListener<RepostsViewModel>(
        this, "", entryUseCase, userUseCase, quizLoadUseCase, quizVoteUseCase, postMenuItemsProvider, codeBlockHelper,
        mediaOptionsNavDirectionsProvider
    ) {
        override suspend fun openLink(url: String) = externalLink.emit(url)
        override suspend fun copyLink(url: String) = copyLinkWithSnackbar(context, url)
        override suspend fun openInBrowser(url: String) = externalLink.emit(url)
        override suspend fun showSnackbars(elements: List<SnackbarElement<*>>) = showElements(elements, CustomSnackbarDuration.Short)
        // postMenu builds the menu for the post and gives it to the lambda, which sends it to
        // contextualMenu for the screen to show.
        override fun onMenuClicked(id: Int, point: Point) = postMenu(id, point) { contextualMenu.emit(it) }
    }

    // The delegate calls these methods without suspending, so each one launches in viewModelScope
    // before calling suspend members or emitting.
    private val postActionDelegateCallback = object : PostActionsDelegate.Callback {
        override fun onSnackbars(items: List<SnackbarElement<*>>) {
            viewModelScope.launch {
                with(this@RepostsViewModel) { showElements(items, CustomSnackbarDuration.Short) }
            }
        }

        override fun onDone() {
            viewModelScope.launch {
                refreshEvents.emit(Unit)
            }
        }
    }

    private val badgesCallback = object : BadgesDelegate.Callback {
        override fun onNavigate(navigation: BadgesDelegate.Navigation) {
            viewModelScope.launch { reloadEvents.emit(Unit) }
        }
    }
    // Has no overrides; it exists only so the share-menu delegate can be attached with a callback.
    private val postShareMenuCallback = object : PostShareMenuDelegate.Callback {}
    private val subscribeCallback = object : SubscribeActionsDelegate.Callback {
        override fun onError(data: SnackbarData) {
            viewModelScope.launch {
                // Without the with block, postSnackbar(data) would resolve to the view model's
                // SnackbarDelegate only through this qualifier.
                with(this@RepostsViewModel) { postSnackbar(data) }
            }
        }

        override fun onSuccess() {
            viewModelScope.launch {
                reloadEvents.emit(Unit)
            }
        }
    }

    private val reactionCallback = object : ReactionDelegate.Callback {
        override fun onSnackbar(data: SnackbarData) {
            viewModelScope.launch {
                with(this@RepostsViewModel) { postSnackbar(data) }
            }
        }
    }

    private val donationCallback = object : DonationDelegate.Callback {
        override fun showSnackbar(data: SnackbarData) {
            viewModelScope.launch { with(this@RepostsViewModel) { postSnackbar(data) } }
        }
    }

    // Callbacks are attached first, then the count is seeded, and the refresh collector is
    // launched before the first loadingMore, so early callback emissions already have a
    // subscriber.
    init {
        attach(postActionDelegateCallback)
        bind(viewModelScope, badgesCallback, false)
        attach(viewModelScope, postShareMenuCallback)
        attach(viewModelScope, subscribeCallback)
        attach(viewModelScope, reactionCallback)
        requestDonation(this, donationCallback)

        counter.update {
            repostsCounter
        }
        // For example, a count of 12 gives 5 placeholders, 3 gives 3, and a negative count gives
        // 0.
        placeholderCountFlow.value = repostsCounter.coerceIn(0, 5)
        // Each refresh or reload emission starts a new loadingMore, which asks for the first page
        // again with a null cursor.
        merge(refreshFlow, reloadFlow).onEach { loadingMore() }.launchIn(viewModelScope)
        loadingMore()
    }

    // loadingState stays true while the upload call is suspended and is set to false after it
    // returns. A failure is shown in a snackbar.
    fun loadingMore() {
        // pageState takes whatever valueOrNull yields, so loadMore goes ahead only when the result
        // carries a non-null cursor.
        viewModelScope.launch {
            loadingState.value = true
            val result = uploadRepostsUseCase.executeCatching(UploadRepostsUseCase.Params(postId, null))
            pageState.value = result.valueOrNull()
            result.failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_while_request)) }
            loadingState.value = false
        }
    }

    // The action is passed as its enum ordinal, so reordering that enum changes the value sent. A
    // missing commentId becomes 0L.
    fun entryReloadDirections(entry: EntryObject): NavDirections = GraphsDirections.toEntryReload(
        entry.key, entry.action.ordinal, entry.commentId ?: 0L
    )

    // The next page; the list shows the pages loaded so far meanwhile. A page that fails keeps its
    // cursor, so it is asked for again, and the failure is shown in a snackbar.
    fun loadMore() {
        // Clearing the cursor before launching makes a second call return early while a page is in
        // flight, so the same page is not asked for twice. For example, a failed request after
        // cursor 40 puts 40 back.
        val lastId = pageState.value ?: return
        pageState.value = null
        viewModelScope.launch {
            val result = uploadRepostsUseCase.executeCatching(UploadRepostsUseCase.Params(postId, lastId))
            pageState.value = if (result.isFailure()) lastId else result.valueOrNull()
            result.failureOrNull()?.let { postSnackbar(it.toSnackbarData(context, R.string.error_while_request)) }
        }
    }

    // Hands this screen's post id to the delegated repost handler.
    fun onRepostClick() = onRepostClicked(postId)

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        // Every branch treats the menu's id as the post id.
        val id = menu.id.toInt()
        // An item id outside 101 to 104 does nothing.
        when (itemId) {
            // navigate is called from a coroutine; the other branches call the delegated handlers
            // directly.
            101 -> viewModelScope.launch {
                navigate(ScreenData.ByNavDirections(GraphsDirections.toComplaintPostDialog(id, ComplaintDialog.Type.POST)))
            }
            102 -> onDonationsListClicked(id)
            103 -> showUserReactions(id)
            104 -> onCopyPostUrlClicked(id)
        }
    }
}
