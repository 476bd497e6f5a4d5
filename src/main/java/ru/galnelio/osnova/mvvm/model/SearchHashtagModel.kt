/*
 * Runs the hashtag search screen: it takes a query, starts paged searches and turns the loaded
 * entries into list items for the UI. Dagger builds it through Factory. The many feed delegates it
 * implements forward their members to injected instances, and their results arrive through
 * callbacks that re-emit them on this model's shared flows. Creating the model wires those
 * callbacks, clears entries cached under this instance's tag and requests the first page at offset
 * 0. InternalItemsManager owns the entries, filters hidden posts and produces the list that search
 * and showNothingFound publish through items.
 */
package ru.galnelio.osnova.mvvm.model

import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections

import com.google.gson.Gson

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.feature_post.view.PostPlayerControls
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.adapter.ItemsManager
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.donation.DonationDelegateImpl
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegateImpl
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate
import ru.galnelio.osnova.delegate.postHide.PostHideDelegateImpl
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegateImpl
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegateImpl
import ru.galnelio.osnova.di.impl.reaction.ReactionDelegateImpl
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.modules.reaction.provider.ReactionUiMapper
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegate
import ru.galnelio.osnova.mvvm.fragment.userReactions.delegate.UserReactionsNavigatorDelegateImpl
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCaseImpl
import ru.galnelio.osnova.view.listitem.DiscoveryTitleListItem
import ru.galnelio.osnova.view.listitem.MessageListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.listitem.entry.feed.FeedDelegatesListener
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoveryPostListItemsProvider
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_common.view.snackbar.SnackbarData
import android.graphics.Point

/**
 * query and viewModelTag come from Factory.create, and all other parameters are injected. Each
 * delegated interface forwards its members to the instance passed here. Some of those instances
 * are also used directly in init to set callbacks and scopes.
 */
class SearchHashtagModel @AssistedInject constructor(
    @Assisted("query") query: String,
    @Assisted("viewModelTag") viewModelTag: String,
    internal val entriesRepo: EntriesRepo,
    internal val userUseCase: UserUseCaseImpl,
    internal val quizLoadUseCase: QuizLoadUseCase,
    internal val quizVoteUseCase: QuizVoteUseCase,
    private val entryUseCase: EntryUseCase,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    internal val codeBlockHelper: CodeBlockHelper,
    private val auth: Auth,
    private val gson: Gson,
    internal val api: API,
    val analyticsManager: AnalyticsManager,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    private val avatarProvider: AvatarProvider,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val reactionUiMapper: ReactionUiMapper,
    private val postActionsDelegate: PostActionsDelegateImpl,
    private val postHideDelegate: PostHideDelegateImpl,
    private val badgesDelegate: BadgesDelegate,
    internal val navigationEventBus: NavigationEventBus,
    private val postPlayerControls: PostPlayerControls,
    private val editorialNoteProvider: EditorialNoteProvider,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
    private val postListItemsProvider: DiscoveryPostListItemsProvider,
    /** PostShareMenuDelegate */
    private val postShareMenuDelegate: PostShareMenuDelegateImpl,
    /** ReactionDelegate */
    private val reactionDelegate: ReactionDelegateImpl,
    /** SubscribeActionsDelegate */
    private val subscribeActionsDelegate: SubscribeActionsDelegateImpl,
    /** UserReactionsNavigatorDelegate */
    private val userReactionsNavigatorDelegate: UserReactionsNavigatorDelegateImpl,
    private val donationDelegate: DonationDelegateImpl,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : BaseViewModel(),
    PostActionsDelegate by postActionsDelegate,
    PostHideDelegate by postHideDelegate,
    BadgesDelegate by badgesDelegate,
    NavigationEventBus by navigationEventBus,
    PostShareMenuDelegate by postShareMenuDelegate,
    SubscribeActionsDelegate by subscribeActionsDelegate,
    ReactionDelegate by reactionDelegate,
    UserReactionsNavigatorDelegate by userReactionsNavigatorDelegate,
    DonationDelegate by donationDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate
{
    // Both delegates declare messageFlow: the screen shows the messages of either.
    override val messageFlow: Flow<String> = merge(postActionsDelegate.messageFlow, donationDelegate.messageFlow)

    // Both assisted parameters are Strings, so the "query" and "viewModelTag" labels tell Dagger
    // which argument goes to which parameter; they must match the constructor's labels.
    @AssistedFactory
    interface Factory {
        fun create(@Assisted("query") query: String, @Assisted("viewModelTag") viewModelTag: String): SearchHashtagModel
    }

    // region LiveDatas

    val queryText = MutableLiveData<String>()
    // init sets this to true, and search sets it to false once it accepts a query. It stays true
    // only when the initial query is null or empty.
    val showPlaceholder = MutableLiveData<Boolean>()

    private val _scrollToTopEvent = MutableSharedFlow<Unit>()
    private val _hideKeyboardEvent = MutableSharedFlow<Unit>()

    private val _openSearchEvent = MutableSharedFlow<Unit>()
    private val _closeScreenEvent = MutableSharedFlow<Unit>()

    private val _openDirectionsEvent = MutableSharedFlow<NavDirections>()
    val openDirectionsEvent = _openDirectionsEvent

    private val _openUrlEvent = MutableSharedFlow<String>()
    val openUrlEvent = _openUrlEvent

    private val _shareEvent = MutableSharedFlow<Unit>()
    val shareEvent = _shareEvent

    // Kept internal so that code outside this class in the module can emit into it; observers get
    // the read-only snackbars view. With no replay, anything emitted while nobody collects is not
    // delivered later.
    internal val _snackbars = MutableSharedFlow<List<SnackbarElement<*>>>()
    val snackbars: SharedFlow<List<SnackbarElement<*>>> = _snackbars.asSharedFlow()

    private val _openDialogEvent = MutableSharedFlow<Unit>()
    val openDialogEvent = _openDialogEvent

    // Replaced as a whole list each time, always with the result of itemsManager.getAllItems().
    val items = MutableLiveData<List<ListItem>>()
    val isRefreshing = MutableLiveData<Boolean>()
    // None of these event flows keeps a replay, so an event emitted before the UI starts
    // collecting is lost.
    val menuEvents = MutableSharedFlow<Menu>()
    val osnovaLinkEvents = MutableSharedFlow<String>()
    val openLinkEvents = MutableSharedFlow<String>()
    val userBannedEvents = MutableSharedFlow<Int>()
    val copyLinkEvents = MutableSharedFlow<String>()
    val externalLinkEvents = MutableSharedFlow<String>()
    val pushSuggestionEvents = MutableSharedFlow<PushSuggestionType>()

    // endregion

    internal val tags = Tags(viewModelTag)

    // The id of the last post of a "#tag" page, which the next page follows (0: from the newest).
    internal var pageIndex = 0

    // Holds the query passed at creation, which init uses for the first search. search shows a new
    // query in queryText but does not change this value.
    var currentQuery = query
    private var objectsCount = 0

    // region Inner Tags

    class Tags(viewModelTag: String) {
        /**
         * Key for the entries stored in entriesRepo and for the feed listener. The tag keeps
         * instances apart: tag "a" gives "SearchModel-search-entries-a", so clearing one instance
         * leaves the others' entries alone.
         */
        val searchEntries = "SearchModel-search-entries-$viewModelTag"
    }

    // endregion

    val currentOffset = MutableLiveData<Int>()

    // region ItemsManagers

    val itemsManager = InternalItemsManager(object : ItemsManager.Callback {})

    // endregion

    // region Delegate callbacks

    private val postActionDelegateCallback = object : PostActionsDelegate.Callback {
        // A finished post action asks the UI to suggest favorite push notifications.
        override fun onDone() {
            viewModelScope.launch { pushSuggestionEvents.emit(PushSuggestionType.FAVORITE) }
        }
        // Snackbars from post actions reach the screen through the shared snackbars flow, like
        // those of the other delegates below.
        override fun onSnackbars(snackbars: List<SnackbarElement<*>>) {
            viewModelScope.launch { _snackbars.emit(snackbars) }
        }
    }

    // Hidden posts drop out of the list at once.
    private val postHideDelegateCallback = PostHideDelegateCallback(this)

    // Holds a reference to this model so badge updates can reach its state.
    private val badgesDelegateCallback = SearchHashtagModelBadgesCallback(this)

    // No overrides, so every callback member keeps the interface's default behaviour.
    private val postShareMenuDelegateCallback = object : PostShareMenuDelegate.Callback {}

    private val subscribeActionsDelegateCallback = object : SubscribeActionsDelegate.Callback {
        // A successful subscribe asks the UI to suggest subscription push notifications.
        override fun onSuccess() {
            viewModelScope.launch { pushSuggestionEvents.emit(PushSuggestionType.SUBSCRIPTION) }
        }
        // Errors are shown as the snackbar elements of the given data.
        override fun onError(data: SnackbarData) {
            viewModelScope.launch { _snackbars.emit(data.elements) }
        }
    }

    // Reaction snackbars reach the screen through the same shared flow.
    private val reactionDelegateCallback = object : ReactionDelegate.Callback {
        override fun onSnackbar(snackbar: SnackbarData) {
            viewModelScope.launch { _snackbars.emit(snackbar.elements) }
        }
    }

    // Donation snackbars reach the screen through the same shared flow.
    private val donationDelegateCallback = object : DonationDelegate.Callback {
        override fun showSnackbar(snackbar: SnackbarData) {
            viewModelScope.launch { _snackbars.emit(snackbar.elements) }
        }
    }

    // endregion

    // region States

    init {
        // Connects each delegate to this model's callbacks
        attach(postActionDelegateCallback)
        // The hide delegate is given its callback and scope through properties instead of an
        // attach call. Both should be set before any hide action runs.
        postHideDelegate.callback = postHideDelegateCallback
        postHideDelegate.viewScope = viewModelScope
        // bind is called unqualified, so Kotlin picks this class's member that matches these
        // argument types.
        bind(viewModelScope, badgesDelegateCallback, false)
        postShareMenuDelegate.attach(viewModelScope, postShareMenuDelegateCallback)
        // The two-argument attach calls are told apart only by the type of the callback argument.
        attach(viewModelScope, subscribeActionsDelegateCallback)
        attach(viewModelScope, reactionDelegateCallback)
        // Passes this model and the donation callback to the delegated requestDonation.
        requestDonation(this, donationDelegateCallback)

        // Starts at offset 0 with the placeholder shown; the search below hides the placeholder
        // when the query is non-empty.
        currentOffset.value = 0
        showPlaceholder.value = true

        // Clearing is launched before the first page is requested, so a search starts from an
        // empty cache for this tag.
        refresh()

        // Page 0, so isRefreshing becomes true and no loading footer is added.
        search(0, currentQuery)
    }

    // Clears only the repository entries stored under this instance's tag. items and itemsManager
    // are left unchanged until the next search publishes.
    internal fun refresh() {
        viewModelScope.launch(Dispatchers.Main) {
            entriesRepo.clearEntries(tags.searchEntries)
        }
    }

    // Sets LiveData values directly, so it must be called on the main thread. A null or empty
    // query, or a null offset, returns with no state changed. For example, search(20, "kotlin")
    // hides the placeholder, shows "kotlin", stores offset 20, sets isRefreshing to false and
    // republishes the list with footer type 2.
    fun search(offset: Int?, query: String?) {
        if (query.isNullOrEmpty() || offset == null) {
            return
        }

        showPlaceholder.value = false
        queryText.value = query
        currentOffset.value = offset

        // Offset 0 means a fresh first page; any other offset continues an existing list.
        val refresh = offset == 0

        isRefreshing.value = refresh

        // When more is being loaded, the list is republished at once with the new footer type,
        // before any results arrive.
        if (offset > 0) {
            itemsManager.setFooterType(2)
            items.value = itemsManager.getAllItems()
        }

        // The actual loading runs in SearchCoroutine, which gets this model so it can update its
        // state.
        viewModelScope.launch(Dispatchers.Main) {
            SearchCoroutine(offset, query, this@SearchHashtagModel).run()
        }
    }

    class NoContentException(text: String) : Exception(text)

    // Wraps the directions in ScreenData.ByNavDirections and passes them to the delegated navigate
    // inside viewModelScope.
    private fun open(directions: NavDirections) {
        viewModelScope.launch { navigate(ScreenData.ByNavDirections(directions)) }
    }

    // The post menu's items, numbered as PostMenuItemsProvider numbers them.
    fun onMenuItemSelected(menu: Menu, itemId: Int) {
        val postId = menu.id.toInt()
        // 105 and 106 lead to the same hide action. Any other id falls through and does nothing.
        when (itemId) {
            101 -> open(GraphsDirections.toComplaintPostDialog(postId, ComplaintDialog.Type.POST))
            102 -> onDonationsListClicked(postId)
            103 -> showUserReactions(postId)
            104 -> onCopyPostUrlClicked(postId)
            105, 106 -> onPostHideClicked(postId)
        }
    }

    // endregion

    // region Helpers

    fun buildEntryDirections(entryObject: EntryObject): NavDirections {
        // A null commentId is passed as 0L. The action travels as its enum ordinal, so reordering
        // that enum's constants changes the value the entry screen receives.
        return GraphsDirections.toEntryReload(
            entryObject.key,
            entryObject.action.ordinal,
            entryObject.commentId ?: 0L
        )
    }

    // Puts a "nothing found" message into the manager, sets footer type 0 and republishes the
    // whole list.
    fun showNothingFound() {
        val item = MessageListItem(MessageListItem.Data(
            R.string.message_nothing_found,
            R.string.message_nothing_found_info,
            12
        ))
        itemsManager.messageItem = item
        itemsManager.setFooterType(0)
        items.value = itemsManager.getAllItems()
    }

    // endregion

    // region Manager implementations

    inner class InternalItemsManager(callback: ItemsManager.Callback) : ItemsManager(callback) {

        // Posts

        val entries = ArrayList<EntryPojoMini>()

        /**
         * Rebuilt in place by updatePostListItems. getListItems returns this same list, so
         * ItemsManager sees every rebuild.
         */
        private val postItems = ArrayList<ListItem>()

        override fun getListItems(): List<ListItem> = postItems

        /**
         * When null, no entry is filtered out.
         */
        var hiddenPosts: PostHideDelegate.HiddenPosts? = null

        /**
         * Bound to this instance's entries key. Its overrides send links, copy requests, browser
         * opens, snackbars, menus and clicks to the matching flows of this model.
         */
        private val entryListener = object : FeedDelegatesListener<SearchHashtagModel>(
            this@SearchHashtagModel, tags.searchEntries, entryUseCase, userUseCase, quizLoadUseCase, quizVoteUseCase,
            postMenuItemsProvider, codeBlockHelper, mediaOptionsNavDirectionsProvider
        ) {
            override suspend fun openLink(url: String) = osnovaLinkEvents.emit(url)
            override suspend fun copyLink(url: String) = copyLinkEvents.emit(url)
            override suspend fun openInBrowser(url: String) = externalLinkEvents.emit(url)
            override suspend fun showSnackbars(elements: List<SnackbarElement<*>>) = _snackbars.emit(elements)
            // postMenu builds the Menu for this post, and the lambda emits it to menuEvents for
            // the UI to show.
            override fun onMenuClicked(id: Int, point: Point) = postMenu(id, point) { menuEvents.emit(it) }
            // onClick is not suspending, so it starts a coroutine to emit the value.
            override fun onClick(value: String) = launch { openLinkEvents.emit(value) }
        }

        /**
         * Must be rerun after entries or hiddenPosts change. It refreshes only postItems, so the
         * caller still has to republish items. With no entries the result is empty, with no spacer
         * or title.
         */
        fun updatePostListItems() {
            postItems.clear()

            if (entries.isNotEmpty()) {
                postItems.add(SpaceListItem(SpaceListItem.Data(10, R.color.osnova_theme_skins_ItemsBackground)))
                postItems.add(DiscoveryTitleListItem(R.string.entries))

                entries.filter { entryPojoMini ->
                    val hiddenById = hiddenPosts?.postIds?.contains(entryPojoMini.entryId) == true
                    val hiddenByAuthor = hiddenPosts?.authorIds?.contains(entryPojoMini.authorId) == true
                    val hiddenBySubsite = hiddenPosts?.subsiteIds?.contains(entryPojoMini.subsiteId) == true
                    // One match of any kind is enough to drop the entry: an author in authorIds
                    // hides all of that author's posts even when their ids are not in postIds.
                    !(hiddenById || hiddenBySubsite || hiddenByAuthor)
                }.forEach { entryPojoMini ->
                    // Each visible entry adds three items: header, content and footer. For
                    // example, 5 entries with 1 hidden give 2 + 4 × 3 = 14 items.
                    postItems.addAll(postListItemsProvider.provide(entryPojoMini, entryListener))
                }
            }
        }
    }

    // endregion
}
