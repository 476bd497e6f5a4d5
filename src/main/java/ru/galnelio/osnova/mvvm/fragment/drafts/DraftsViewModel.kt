/*
 * Backs the drafts list screen. It pages the user's drafts from GetDraftsUseCase, caches the pages
 * in viewModelScope, and combines them with hiddenDraftIds so that removed drafts disappear
 * without a reload. DraftsPostListItemsProvider turns each draft into feed rows wired to
 * postListener, and most of that listener's clicks open the post editor through the delegated
 * navigate. Commands reach the screen through actions, menu requests through contextualMenuEvents
 * and raw button values through buttonClicks. pendingDraftId, hiddenDraftIds and actions are
 * public so that the extension handlers beside this class can drive the removal flow.
 */
package ru.galnelio.osnova.mvvm.fragment.drafts

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import androidx.paging.flatMap
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.fragment.drafts.providers.DraftsPostListItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Action as EntryAction
import ru.galnelio.osnova.paging.pagingFlow
import ru.galnelio.osnova.provider.EditorialNoteProvider
import ru.galnelio.osnova.provider.PostEditorNavDirectionsProvider
import ru.galnelio.osnova.usecase.draft.DraftsPagingRequest
import ru.galnelio.osnova.usecase.draft.GetDraftsUseCase
import ru.galnelio.osnova.usecase.draft.RemoveDraftPostUseCase
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.menu.ContextualMenuData
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * Snackbar, navigation, badge and screen-time behaviour come from the injected objects through
 * interface delegation, so calls here such as navigate, showElements, showText, showBadge and bind
 * go straight to them.
 */
@HiltViewModel
class DraftsViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val removeDraftPostUseCase: RemoveDraftPostUseCase,
    val networkManager: NetworkManager,
    private val postEditorNavDirectionsProvider: PostEditorNavDirectionsProvider,
    editorialNoteProvider: EditorialNoteProvider,
    getDraftsUseCase: GetDraftsUseCase,
    auth: Auth,
    badgeAssetMemoryCache: BadgeAssetMemoryCache,
    avatarProvider: AvatarProvider,
    gson: Gson,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    navigationEventBus: NavigationEventBus,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), DefaultLifecycleObserver,
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    BadgesDelegate by badgesDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Commands the screen reacts to: reload the list, retry loading, or show the remove
     * confirmation dialog.
     */
    sealed interface Action {
        data object RefreshLoading : Action
        data object RetryLoading : Action
        data object ShowConfirmRemoveDialog : Action
    }

    /**
     * The contextual menu handler sets this and the confirm-dialog handler reads it; nothing here
     * clears it, so it keeps the last chosen id.
     */
    var pendingDraftId: Int? = null
    /**
     * Becomes true when the user leaves for the editor; onResume turns it into one RefreshLoading
     * and resets it.
     */
    var refreshOnResume = false

    /**
     * This flow has no replay and no buffer, so emit waits for active collectors, and an event
     * emitted while nothing collects is dropped.
     */
    val actions = MutableSharedFlow<Action>()
    val actionFlow = actions.asSharedFlow()

    val contextualMenuEvents = MutableSharedFlow<ContextualMenuData>()
    val contextualMenuFlow = contextualMenuEvents

    val buttonClicks = MutableSharedFlow<String>()
    val buttonClickFlow = buttonClicks

    /**
     * Holds the ids of drafts removed during this session; itemsFlow filters them out of pages
     * that are already loaded.
     */
    val hiddenDraftIds = MutableStateFlow(emptySet<Int>())

    /**
     * Entry, post, reply and repost clicks all open the editor for that id, subsite and badge
     * clicks navigate or show the badge, and the remaining callbacks do nothing.
     */
    private val postListener = object : FeedListItem.Listener {
        override fun onSubsiteClicked(subsiteId: Int) {
            viewModelScope.launch {
                val directions = GraphsDirections.toSubsite(subsiteId)
                val screenData = ScreenData.ByNavDirections(directions)
                this@DraftsViewModel.navigate(screenData)
            }
        }

        override fun onPostClicked(postId: Int) = navigateToEditPost(postId)
        override fun onEntryClick(entry: EntryObject?) {
            entry?.let { navigateToEditPost(it.key.id) }
        }
        override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)

        override fun onOriginalPostClicked(id: Long) {
            viewModelScope.launch {
                // The Long id is narrowed to Int and paired with an empty string to build the key
                // for the entry screen.
                val entryKey = EntryKey(id.toInt(), "")
                val action = EntryAction.NONE
                val directions = GraphsDirections.toEntryReload(entryKey, action.ordinal, 0L)
                val navData = ScreenData.ByNavDirections(directions)

                this@DraftsViewModel.navigate(navData)
            }
        }

        override fun onBadgeClick(badgeId: String) = showBadge(badgeId)
        override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {}
        override fun onReactionClick(entryId: Int, reactionId: Int) {}
        override fun onPostShareMenu(id: Int) {}
        override fun onViewsStatisticClicked(postId: Int) {}
        override fun onDonationRequested(entryId: Int) {}
        override fun onCommentClicked(entryId: Int, commentId: Long) {}
        override fun onRepostsClick(id: Int) {
            navigateToEditPost(id)
        }

        override fun onReplyEntry(entryId: Int) = navigateToEditPost(entryId)
        override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)
        // The menu has a single remove item whose id is the clicked entry, anchored at the tap
        // point; choosing it comes back through onContextualMenuItemClicked with that id.
        override fun onMenuClicked(id: Int, point: Point) {
            viewModelScope.launch {
                contextualMenuEvents.emit(
                    ContextualMenuData(
                        point, listOf(
                            OsnovaMenu.Item(id, R.drawable.osnova_theme_ic_delete, R.string.action_remove)
                        )
                    )
                )
            }
        }

        override fun onBookmarkClick(id: Int) {}
        override fun onBlurContentStateChanged(callback: (() -> Unit)?) {}
        override fun onHideAdultBlur(id: Int) {}
        override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {}
        override fun onOpenInBrowserClicked(entryId: Int) {}
        override fun onWidgetLinkClick(url: String?) {}
        override fun onWidgetLinkLongClick(url: String?) {}
        override fun onCodeLongClick(value: String) {}
        override fun onAuthClick() {}
        override fun quizLoad(quizHash: String?) {}
        override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {}
        // The raw value is passed on through buttonClickFlow for the screen to handle.
        override fun onClick(value: String) {
            viewModelScope.launch {
                buttonClicks.emit(value)
            }
        }

        override fun onMediaLongClick(item: MediaItem?) {}
    }

    private val postListItemsProvider = DraftsPostListItemsProvider(
        auth, postListener, gson, badgeAssetMemoryCache,
        avatarProvider, dynamicColors, editorialNoteProvider
    )

    /**
     * cachedIn shares the loaded pages within viewModelScope, so re-collecting and re-filtering in
     * combine reuse them instead of starting a new load.
     */
    private val paginationFlow = pagingFlow(DraftsPagingRequest(getDraftsUseCase))
        .cachedIn(viewModelScope)

    /**
     * Each new emission from either flow rebuilds the list: a hidden draft expands to no rows and
     * any other draft to the provider's rows, so one draft can give several rows. For example,
     * with hiddenDraftIds {5} and drafts 5 and 7 loaded, only the rows of draft 7 appear.
     */
    val itemsFlow = paginationFlow.combine(hiddenDraftIds) { data, ids ->
        data.flatMap {
            if (ids.contains(it.entryId)) {
                listOf()
            } else {
                postListItemsProvider.provide(it)
            }
        }
    }

    /**
     * Badge navigation requests map Plus and Pro to their fixed destination screens.
     */
    init {
        bind(
            viewModelScope,
            object : BadgesDelegate.Callback {
                override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                    viewModelScope.launch {
                        val screenData = when (navigation) {
                            BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                            BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
                        }

                        navigate(screenData)
                    }

                }
            },
            false
        )
    }

    fun onBackClicked() { viewModelScope.launch { navigate(ScreenData.Back) } }

    /**
     * Posts, reposts, replies and new posts all open the editor through here; the flag is set
     * before navigating so that the list reloads when the screen resumes.
     */
    fun navigateToEditPost(entryId: Int) {
        viewModelScope.launch {
            refreshOnResume = true
            val directions = postEditorNavDirectionsProvider.postEditorDirections(entryId.toLong())
            val data = ScreenData.ByNavDirections(directions)

            navigate(data)
        }
    }

    /**
     * This runs only if the screen adds this ViewModel as a lifecycle observer. The flag is reset
     * after the emit, so if nothing is collecting actions the event is dropped but the flag is
     * still cleared.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (refreshOnResume) viewModelScope.launch {
            actions.emit(Action.RefreshLoading)
            refreshOnResume = false
        }
    }
}
