/*
 * Backs a screen listing top blogs. It observes the stored blog list and maps it to list items,
 * showing either a loader or the blogs followed by a spacer. When nothing is stored, it requests a
 * network update through refreshEvents. The single collector on refreshEvents sets isLoading, runs
 * the update, and then marks isRefreshing, so an empty result after an update does not trigger
 * another request. Clearing the cache resets that mark and requests a new update. Subscription
 * outcomes arrive through the callback attached in init, and successes become push suggestions.
 */
package ru.galnelio.osnova.mvvm.topBlogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_cache.cacheClearedEventBus.ObserveCacheClearedUseCase
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoverySubsiteItemListItemsProvider
import ru.galnelio.osnova.usecase.blog.ObserveTopBlogsUseCase
import ru.galnelio.osnova.usecase.blog.UpdateTopBlogsUseCase
import ru.galnelio.osnova.view.listitem.LoaderListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

@HiltViewModel
class TopBlogsViewModel @Inject constructor(
    observeTopBlogsUseCase: ObserveTopBlogsUseCase,
    private val navigationEventBus: NavigationEventBus,
    subsiteActionsDelegate: SubscribeActionsDelegate,
    private val snackbarDelegate: SnackbarDelegate,
    private val updateTopBlogsUseCase: UpdateTopBlogsUseCase,
    observeCacheClearedUseCase: ObserveCacheClearedUseCase,
    private val discoverySubsiteItemListItemsProvider: DiscoverySubsiteItemListItemsProvider,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    NavigationEventBus by navigationEventBus,
    SnackbarDelegate by snackbarDelegate,
    SubscribeActionsDelegate by subsiteActionsDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * True only while the refreshEvents collector is running an update; while set, both combined
     * flows hide stored data.
     */
    private val isLoading = MutableStateFlow(false)
    /**
     * Set after every finished update, whether it failed or not, because executeCatching is used.
     * It is cleared only when the cache is cleared.
     */
    private val isRefreshing = MutableStateFlow(false)
    /**
     * Has no replay or buffer, so emit suspends until the collector in init takes the value, and
     * an emitter waits while an update is running.
     */
    private val refreshEvents = MutableSharedFlow<Unit>()

    // Requests a refresh when there are no cached blogs and no refresh has completed yet
    private val topBlogsStateFlow: StateFlow<List<SubsitePOJO>> = combine(
        observeTopBlogsUseCase.execute(Unit),
        isLoading,
        isRefreshing
    ) { result, isLoading, isRefreshing ->
        when {
            // Loading takes precedence over cached data, so the loader is shown alone.
            isLoading -> emptyList()
            !result.getOrNull().isNullOrEmpty() -> result.getOrNull().orEmpty()
            isRefreshing -> emptyList()
            else -> {
                // Example: the stored list is empty and isRefreshing is false, so this emits once.
                // After the update, isRefreshing is true, so an empty list now falls into the
                // branch above.
                refreshEvents.emit(Unit)
                emptyList()
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = emptyList()
    )

    private val subsiteItemListener = object : SubsiteItemListItem.Listener {
        override fun onSubsiteClick(id: Long) {
            viewModelScope.launch {
                // The Long id is narrowed to Int, so values outside the Int range wrap.
                val action = GraphsDirections.toSubsite(id.toInt())
                navigationEventBus.navigate(ScreenData.ByNavDirections(action))
            }
        }

        override fun onSubscriptionToggle(id: Long) {
            subscribeToSubsite(id.toInt())
        }
    }

    /**
     * Example: while loading this yields one LoaderListItem. Otherwise it yields the provider's
     * items for the blogs plus one spacer of 8.
     */
    val itemsFlow = combine(isLoading, topBlogsStateFlow) { isLoading, state ->
        when {
            isLoading -> listOf(LoaderListItem(LOADER_ITEM_KEY))
            else -> {
                discoverySubsiteItemListItemsProvider.toListItems(state, true, subsiteItemListener) +
                    listOf(
                        SpaceListItem(SpaceListItem.Data(8))
                    )
            }
        }
    }

    private val pushSuggestionEvents = MutableSharedFlow<PushSuggestionType>()
    val pushSuggestions: SharedFlow<PushSuggestionType> = pushSuggestionEvents

    init {
        attach(
            viewModelScope,
            object : SubscribeActionsDelegate.Callback {
                // Failures are shown as a snackbar, posted with this view model as the receiver.
                override fun onError(data: SnackbarData) {
                    viewModelScope.launch {
                        with(snackbarDelegate) {
                            this@TopBlogsViewModel.postSnackbar(data)
                        }
                    }
                }

                override fun onSuccess() {
                    viewModelScope.launch {
                        // The flow has no replay, so the suggestion is lost if nothing is
                        // collecting pushSuggestions.
                        pushSuggestionEvents.emit(PushSuggestionType.SUBSCRIPTION)
                    }
                }
            }
        )

        // Resets isRefreshing before asking for an update, so that an empty result can trigger a
        // request again later.
        observeCacheClearedUseCase()
            .onEach { isRefreshing.value = false }
            .onEach { refreshEvents.emit(Unit) }
            .launchIn(viewModelScope)

        // The order matters: isRefreshing becomes true before isLoading goes false. When the state
        // combine next sees loading end, an empty result is therefore already treated as refreshed
        // and does not emit again.
        refreshEvents
            .onEach { isLoading.value = true }
            .onEach { updateTopBlogsUseCase.executeCatching(Unit) }
            .onEach { isRefreshing.value = true }
            .onEach { isLoading.value = false }
            .launchIn(viewModelScope)
    }

    companion object {
        private const val LOADER_ITEM_KEY = "top_blogs_key"
    }
}
