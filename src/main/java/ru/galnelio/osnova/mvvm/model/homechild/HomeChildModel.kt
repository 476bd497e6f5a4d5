/*
 * Backs one feed tab. It turns the TimelineSettings read from the fragment arguments into a
 * StateFlowTimeline, then builds a Loader that pages stored entries for the current sorting key,
 * adding a sorting source, a news source and, for POPULAR feeds only, a promo source. Most item
 * listeners and delegate callbacks report back by emitting, from viewModelScope, on the shared
 * flows declared here, which the screen collects. The interfaces' members come from the injected
 * delegates through class delegation, and init wires those delegates only after the loader exists.
 * hiddenPosts is written by the hide delegate and read as LiveData by the converter and the
 * loader.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import kotlinx.coroutines.flow.merge
import android.content.Context
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.graphics.Point
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.loader.LoaderStates
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.notification.InAppToastView
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.Referrer
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.ktx.argumentDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.donation.DonationDelegateImpl
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.delegate.postActions.shareMenuCallback
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate
import ru.galnelio.osnova.delegate.postHide.PostHideDelegateImpl
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegateImpl
import ru.galnelio.osnova.delegate.promo.PromoDelegate
import ru.galnelio.osnova.delegate.promo.PromoDelegateImpl
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegateImpl
import ru.galnelio.osnova.di.impl.reaction.ReactionDelegateImpl
import ru.galnelio.osnova.loader.Loader
import ru.galnelio.osnova.loader.LoaderConfig
import ru.galnelio.osnova.loader.LoaderData
import ru.galnelio.osnova.loader.LoaderRepositorySource
import ru.galnelio.osnova.models.TimelineSettings
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegateImpl
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.sdk.enums.FeedType
import ru.galnelio.osnova.sdk.enums.TimelineSorting
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.storage.PagingRemoteKeyRepo
import ru.galnelio.osnova.usecase.auth.GetTimelineOrThrowUseCase
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCaseImpl
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.listitem.FeedSortingListItem

/**
 * Each delegated interface forwards its members to the injected implementation. Where two
 * interfaces declare the same member, as messageFlow does, this class must override it itself. The
 * Bundle is the only assisted argument; Hilt supplies every other parameter.
 */
class HomeChildModel @AssistedInject constructor(
    @ApplicationContext context: Context,
    @Assisted args: Bundle,
    timelineLoaderFactory: TimelineLoader.Factory,
    internal val entriesFeedSource: EntriesFeedSource.Factory,
    internal val networkManager: NetworkManager,
    internal val entriesRepo: EntriesRepo,
    internal val pagingRemoteKeyRepo: PagingRemoteKeyRepo,
    internal val userUseCase: UserUseCaseImpl,
    internal val quizLoadUseCase: QuizLoadUseCase,
    internal val quizVoteUseCase: QuizVoteUseCase,
    internal val entryUseCase: EntryUseCase,
    internal val postMenuItemsProvider: PostMenuItemsProvider,
    internal val getTimelineOrThrowUseCase: GetTimelineOrThrowUseCase,
    internal val codeBlockHelper: CodeBlockHelper,
    internal val auth: Auth,
    internal val api: API,
    internal val gson: Gson,
    internal val preferenceStorage: PreferenceStorage,
    internal val analyticsManager: AnalyticsManager,
    editorialNoteProvider: EditorialNoteProvider,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    mapper: ReactionUiMapper,
    postPlayerControls: PostPlayerControls,
    avatarProvider: AvatarProvider,
    internal val flavorConfiguration: FlavorConfiguration,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    internal val postActionsDelegate: PostActionsDelegateImpl,
    internal val postHideDelegate: PostHideDelegateImpl,
    badgesDelegate: BadgesDelegate,
    internal val reactionDelegate: ReactionDelegateImpl,
    internal val navigationEventBus: NavigationEventBus,
    observeCacheClearedUseCase: ObserveCacheClearedUseCase,
    internal val postShareMenuDelegate: PostShareMenuDelegateImpl,
    booster: Booster,
    internal val promoDelegate: PromoDelegateImpl,
    internal val subscribeActionsDelegate: SubscribeActionsDelegateImpl,
    internal val userReactionsNavigatorDelegate: UserReactionsNavigatorDelegateImpl,
    internal val donationDelegate: DonationDelegateImpl,
    internal val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    internal val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    PostActionsDelegate by postActionsDelegate,
    PostHideDelegate by postHideDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    PostShareMenuDelegate by postShareMenuDelegate,
    PromoDelegate by promoDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    // Both delegates declare messageFlow: the screen shows the messages of either.
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Args
    val timelineSettings: TimelineSettings by argumentDelegate(args)
    // Property initializers run in declaration order, so timelineSettings must stay above this
    // line. buildTimelineConfiguration uses only its parameter, so calling it here works even
    // though later properties are not yet set.
    internal val timelineState = StateFlowTimeline(
        timelineSettings,
        buildTimelineConfiguration(timelineSettings)
    )

    // States
    internal val timelineFlow = timelineState.timeline.flatMapLatest {
        // flatMapLatest cancels the observation of the previous timeline's cache key as soon as a
        // new timeline arrives. Only the current key's entries are ever observed.
        entriesFeedSource.create(0, it.timelineCacheKey()).observe()
    }
    // Null until the hide delegate's callback first assigns it in init.
    internal val hiddenPosts = MutableStateFlow<PostHideDelegate.HiddenPosts?>(null)
    // Starts at 1 and is passed to NewsLoaderSource as its pageSize. resetNewEntriesCount sets it
    // back to 0.
    internal val newEntriesCount = MutableLiveData(1)

    // Events
    internal val loadEvents = MutableSharedFlow<ReactionDelegate>()
    // These flows have no replay or buffer. emit suspends until every current collector takes the
    // value, and a value emitted with no collector is dropped. For that reason every emit here
    // runs in a launched coroutine rather than on the caller's thread.
    internal val refreshEvents = MutableSharedFlow<Int>()
    internal val menuEvents = MutableSharedFlow<Menu>()
    val inAppToasts = MutableSharedFlow<InAppToastView.Data>()
    val openLinkEvents = MutableSharedFlow<String>()
    val openLinks = MutableSharedFlow<String>()
    val pushSuggestions = MutableSharedFlow<PushSuggestionType>()
    internal val promoEvents = MutableSharedFlow<Int>()
    internal val donationEvents = MutableSharedFlow<Int>()
    internal val subscribeEvents = MutableSharedFlow<Int>()
    internal val reactionEvents = MutableSharedFlow<Int>()
    internal val newEntriesEvents = MutableSharedFlow<Int>()
    // The same object as newEntriesEvents, only typed as read-only. feedFlow and scrollFlow below
    // follow the same pattern.
    val newEntriesFlow: SharedFlow<Int> = newEntriesEvents
    internal val feedEvents = MutableSharedFlow<Int>()
    val feedFlow: SharedFlow<Int> = feedEvents
    internal val snackbarEvents = MutableSharedFlow<List<SnackbarElement<*>>>()
    // asSharedFlow wraps the flow, so collectors cannot emit snackbars themselves.
    val snackbarElements: SharedFlow<List<SnackbarElement<*>>> = snackbarEvents.asSharedFlow()
    internal val scrollEvents = MutableSharedFlow<Int>()
    val scrollFlow: SharedFlow<Int> = scrollEvents

    // Loader
    internal val loader: Loader<EntryPojoMini, ListItem>
    // loaderData, states and loaderEvents are declared without a value and assigned in init, after
    // the loader is built.
    val loaderData: Flow<LoaderData<List<ListItem>>>
    val states: Flow<LoaderStates>
    val loaderStates get() = states
    val loaderEvents: Flow<Unit>

    internal var refreshChannel: ReceiveChannel<Unit>? = null
    // Cleared by the onEach in states whenever the loader reports a non-null state. It is only
    // cleared while something collects states.
    internal var isRefreshPending: Boolean = false

    // Read afresh on each call, so the result follows the timeline currently held by
    // timelineState.
    fun currentSortingKey(): String = timelineState.currentTimeline().timelineCacheKey()

    // true asks the loader to refresh and false asks it to append. The function returns whatever
    // that loader call returns.
    fun setRefreshing(isRefreshing: Boolean) = when {
        isRefreshing -> loader.refresh()
        else -> loader.append()
    }

    // Returns the count held before the reset. For example, on first use it returns 1 and the
    // value becomes 0. postValue is used because this runs off the main thread; the new value
    // lands later on the main thread, so a read straight afterwards may still see the old count.
    suspend fun resetNewEntriesCount(): Int = withContext(Dispatchers.IO) {
        val count = newEntriesCount.value ?: 0
        newEntriesCount.postValue(0)
        count
    }

    // A null commentId becomes 0L, and the action is passed by its ordinal. The current sorting
    // key goes along as the last argument.
    fun entryDirections(entryObject: EntryObject): NavDirections =
        GraphsDirections.toEntryComment(
            entryObject.key,
            entryObject.action.ordinal,
            entryObject.commentId ?: 0L,
            Referrer.Type.NONE,
            currentSortingKey()
        )

    // Order matters here: the listeners are built first, then the loader, then its extra sources,
    // then the flows taken from the loader, and finally the delegate callbacks that feed the event
    // flows.
    init {
        // distinctUntilChangedBy re-queries news only when feedType changes. A sorting change
        // within the same feed keeps the running query. The LiveData distinctUntilChanged then
        // drops equal consecutive results.
        val newsData = timelineState.timeline
            .distinctUntilChangedBy { it.settings.feedType }
            .flatMapLatest { entriesRepo.dao.observeMiniByKey(it.newsCacheKey()) }
            .asLiveData()
            .distinctUntilChanged()
        val hiddenPostsData = hiddenPosts.asLiveData()
        // FeedListItem.Listener calls go to HomeChildModelEntryListener, except the ones
        // overridden below. TimelineCallback is implemented here in full.
        val entryListener = object : TimelineCallback, FeedListItem.Listener by HomeChildModelEntryListener(this) {
            override fun load(data: ReactionDelegate) {
                viewModelScope.launch { loadEvents.emit(data) }
            }

            // The position is passed through as-is; collectors of refreshEvents also get 0 from
            // the post actions, subscription and cache-cleared paths further down.
            override fun notifyItem(position: Int) {
                viewModelScope.launch { refreshEvents.emit(position) }
            }

            // Point() is (0, 0), so the menu request carries no on-screen anchor.
            override fun onMenuClicked(entryId: Int) {
                viewModelScope.launch { showPostMenu(entryId, Point()) }
            }

            override fun onPromoClicked(promoId: Int) {
                viewModelScope.launch { promoEvents.emit(promoId) }
            }

            override fun subscribeAuthor(subsiteId: Int) {
                viewModelScope.launch { subscribeEvents.emit(subsiteId) }
            }

            override fun react(delegate: ReactionDelegate, reactionContent: ReactionContent) {
                // Called directly, with no coroutine, unlike the other overrides here.
                delegate.showReaction(reactionContent, 0)
            }
        }
        val entryNewsFooterListener = object : EntryNewsFooterListener {

            // The event value is 2 on tablets and 3 otherwise.
            override fun onShowMoreClicked() {
                viewModelScope.launch {
                    feedEvents.emit(if (context.resources.configuration.smallestScreenWidthDp >= 600) 2 else 3)
                }
            }
        }
        val entryNewsItemListener = object : EntryNewsItemListener {
            override fun onTextClicked(entry: EntryPojoMini) {
                // Action.NONE and a null comment id make entryDirections pass Action.NONE's
                // ordinal and 0L.
                val entryObject = EntryObject(EntryKey(entry.entryId, entry.inAppTagName), Action.NONE, null)
                viewModelScope.launch { navigate(ScreenData.ByNavDirections(entryDirections(entryObject))) }
            }
        }
        val feedSortingItemListener = object : FeedSortingListItem.Listener {
            override fun onPositionSelected(position: Int) {
                // Emits 1 whatever position was clicked.
                viewModelScope.launch { feedEvents.emit(1) }
            }
        }
        // The source and count are lambdas, so the sorting key is read on each call and follows
        // timeline changes.
        loader = Loader(
            viewModelScope,
            LoaderConfig(),
            LoaderRepositorySource(
                sourceFactory = { entriesFeedSource.create(0, currentSortingKey()) },
                countProvider = { entriesRepo.dao.countByKey(currentSortingKey()) }
            ),
            timelineLoaderFactory.create(timelineState, ::resetNewEntriesCount),
            TimelineConverter(
                timelineState = timelineState,
                hiddenPosts = hiddenPostsData,
                callback = entryListener,
                auth = auth,
                gson = gson,
                badgeAssetMemoryCache = badgeAssetMemoryCache,
                reactionUiMapper = mapper,
                avatarProvider = avatarProvider,
                dynamicColors = dynamicColors,
                postPlayerControls = postPlayerControls,
                editorialNoteProvider = editorialNoteProvider
            ),
            { _, _, _ -> resetNewEntriesCount() },
            listOf(hiddenPostsData)
        )
        // addSource calls need the loader already assigned above.
        loader.addSource(
            FeedSortingSource(
                timeline = timelineState,
                itemListener = feedSortingItemListener
            )
        )
        // The news source reads newEntriesCount as its page size and newsData, keyed by feedType,
        // as its entries.
        loader.addSource(
            NewsLoaderSource(
                timeline = timelineState,
                auth = auth,
                pageSize = newEntriesCount,
                entries = newsData,
                footerListener = entryNewsFooterListener,
                itemListener = entryNewsItemListener
            )
        )
        // Decided once from the constructor arguments. A later timeline change does not add or
        // remove the promo source.
        if (timelineSettings.feedType == FeedType.POPULAR) {
            loader.addSource(
                PromoLoaderSource(
                    context = context,
                    scope = viewModelScope,
                    booster = booster,
                    promoListener = promoDelegate.promoListener,
                    dynamicColors = dynamicColors
                )
            )
        }
        loaderData = loader.flow
        // filterNotNull drops null states before onEach can clear isRefreshPending.
        states = loader.state
            .filterNotNull()
            .onEach { isRefreshPending = false }
        loaderEvents = loader.events
        // Initialize delegates
        attach(
            object : PostActionsDelegate.Callback {
                override fun onDone() {
                    viewModelScope.launch { refreshEvents.emit(0) }
                }

                override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
                    viewModelScope.launch { snackbarEvents.emit(snackbars) }
                }
            }
        )
        // Each callback replaces the whole HiddenPosts value. The change reaches the converter and
        // the loader through hiddenPostsData.
        postHideDelegate.callback = PostHideDelegate.Callback { hiddenPosts.value = it }
        postHideDelegate.viewScope = viewModelScope
        // Resolves to BadgesDelegate's bind, forwarded to badgesDelegate, with a callback that
        // receives this model.
        bind(
            viewModelScope,
            HomeChildModelBadgesDelegateCallback(this@HomeChildModel),
            false
        )
        // shareMenuCallback is an extension imported from the postShareMenu package and called on
        // this model.
        postShareMenuDelegate.attach(viewModelScope, shareMenuCallback())
        // Promo menu clicks open the same post menu as feed items, and ad clicks go to promoEvents
        // just like onPromoClicked.
        promoDelegate.callback = object : PromoDelegate.Callback {
            override fun onMenuClicked(entryId: Int) {
                viewModelScope.launch { showPostMenu(entryId, Point()) }
            }

            override fun onAdClicked(id: Int) {
                viewModelScope.launch { promoEvents.emit(id) }
            }
        }
        attach(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                override fun onSuccess() {
                    viewModelScope.launch { subscribeEvents.emit(0) }
                    // The two emits run in separate coroutines, so neither waits for the other.
                    viewModelScope.launch { emitSubscriptionPushSuggestion() }
                }

                override fun onError(data: SnackbarData) {
                    viewModelScope.launch { snackbarEvents.emit(data.elements) }
                }
            }
        )
        attach(
            viewModelScope,
            object : ReactionDelegate.Callback {
                override fun onSnackbar(snackbar: SnackbarData) {
                    viewModelScope.launch { snackbarEvents.emit(snackbar.elements) }
                }
            }
        )
        // Donation snackbars are shown with the feed's.
        requestDonation(
            this,
            object : DonationDelegate.Callback {
                override fun showSnackbar(snackbar: SnackbarData) {
                    viewModelScope.launch { snackbarEvents.emit(snackbar.elements) }
                }
            }
        )
        // Every cache-cleared signal emits a refresh for position 0. This continues until
        // viewModelScope is cancelled.
        observeCacheClearedUseCase()
            .onEach { refreshEvents.emit(0) }
            .launchIn(viewModelScope)
    }

    // The post links to copy, as the post actions give them.
    val shareLinks: Flow<String> get() = shareLinkFlow

    // The feed source of the current timeline (the screen logs its label).
    fun feedSource() = entriesFeedSource.create(0, currentSortingKey())

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        // The Menu's id is narrowed to Int before it is handed to the actions below.
        val postId = menu.id.toInt()
        when (itemId) {
            // PostComplaintNavigation is built with this model and invoked inside a coroutine; the
            // other cases are called directly.
            101 -> viewModelScope.launch { PostComplaintNavigation(postId, this@HomeChildModel)() }
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
            // 105 and 106 both hide the post. Any item id not listed falls through the when and
            // does nothing.
            105, 106 -> onPostHideClicked(postId)
        }
    }

    // MAIN uses the websocket checker only for NEW sorting and no checker otherwise.
    // The other feeds use the API checker for HOTNESS and the websocket checker otherwise. POPULAR
    // always uses the API checker and enables news only for HOTNESS sorting.
    fun buildTimelineConfiguration(settings: TimelineSettings): TimeLineConfiguration = when (settings.feedType) {
        // Example: MAIN with HOTNESS sorting gets NONE as the checker and keeps the default
        // isNewsEnabled of false.
        FeedType.MAIN -> TimeLineConfiguration(
            newEntriesCheckerType = when (settings.sortingValue) {
                TimelineSorting.NEW.value -> NewEntriesCheckerType.WEBSOCKET
                else -> NewEntriesCheckerType.NONE
            }
        )
        FeedType.NEW, FeedType.ALL, FeedType.MY -> TimeLineConfiguration(
            newEntriesCheckerType = when (settings.sortingValue) {
                TimelineSorting.HOTNESS.value -> NewEntriesCheckerType.API
                else -> NewEntriesCheckerType.WEBSOCKET
            }
        )
        // Example: POPULAR with NEW sorting gets the API checker and news stays off.
        FeedType.POPULAR -> TimeLineConfiguration(
            isNewsEnabled = settings.sortingValue == TimelineSorting.HOTNESS.value,
            newEntriesCheckerType = NewEntriesCheckerType.API
        )
    }

    companion object {
        /**
         * 10 × 60 × 1000 = 600000 milliseconds, ten minutes.
         */
        private const val timeoutMillis = 10L * 60 * 1000
    }

    // isTimeoutEnabled keeps its default of false in every case of buildTimelineConfiguration.
    // Because two of the fields are vars, equality and hashCode follow their current values.
    data class TimeLineConfiguration(
        var isNewsEnabled: Boolean = false,
        val isTimeoutEnabled: Boolean = false,
        var newEntriesCheckerType: NewEntriesCheckerType = NewEntriesCheckerType.NONE
    )

    // Callers pass only the argument Bundle, and Hilt fills in every other dependency of the
    // constructor.
    @AssistedFactory
    fun interface Factory {
        fun create(args: Bundle): HomeChildModel
    }
}
