/*
 * Exposes the topic list as a state flow, maps it into list items with a trailing spacer, and
 * routes item clicks to navigation and subscription toggles to the subscribe delegate. Failed or
 * null topic results collapse to an empty list, so collectors only ever see a list. At
 * construction it attaches the subscribe delegate with a callback: a successful subscription emits
 * a push suggestion, and an error posts a snackbar. It also requests a topic update each time the
 * cache is cleared. Snackbar, navigation, subscription and screen-time members are forwarded to
 * the injected delegates.
 */
package ru.galnelio.osnova.mvvm.topics

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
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
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoverySubsiteItemListItemsProvider
import ru.galnelio.osnova.usecase.topic.ObserveTopicsUseCase
import ru.galnelio.osnova.usecase.topic.UpdateTopicsUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

@HiltViewModel
class TopicsViewModel @Inject constructor(
    observeTopicsUseCase: ObserveTopicsUseCase,
    private val navigationEventBus: NavigationEventBus,
    private val subsiteActionsDelegate: SubscribeActionsDelegate,
    private val snackbarDelegate: SnackbarDelegate,
    private val updateTopicsUseCase: UpdateTopicsUseCase,
    observeCacheClearedUseCase: ObserveCacheClearedUseCase,
    private val discoverySubsiteItemListItemsProvider: DiscoverySubsiteItemListItemsProvider,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    SubscribeActionsDelegate by subsiteActionsDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    val subsiteList = observeTopicsUseCase(Unit)
        .map {
            // A failure, or a success whose value is null, becomes an empty list.
            if (it is Either.Success && it.value != null) it.valueOrNull()!! else emptyList()
        }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Uses no replay or buffer, so a suggestion emitted while nothing collects is dropped.
     */
    private val _pushSuggestions = MutableSharedFlow<PushSuggestionType>()
    val pushSuggestions: SharedFlow<PushSuggestionType> = _pushSuggestions

    val subsiteItemListener = object : SubsiteItemListItem.Listener {
        override fun onSubsiteClick(subsiteId: Long) {
            viewModelScope.launch {
                val directions = GraphsDirections.toSubsite(subsiteId.toInt())
                navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
            }
        }

        override fun onSubscriptionToggle(subsiteId: Long) {
            // This comes from the delegated SubscribeActionsDelegate, and its outcome arrives
            // through the callback attached in init.
            subscribeToSubsite(subsiteId.toInt())
        }
    }

    /**
     * This is not stateIn, so each collector runs its own mapping. The 8-sized spacer is appended
     * even when the list is empty.
     */
    val listItems = subsiteList.map {
        discoverySubsiteItemListItemsProvider.toListItems(it, false, subsiteItemListener) + listOf(
            SpaceListItem(SpaceListItem.Data(8))
        )
    }

    init {
        val callback = object : SubscribeActionsDelegate.Callback {
            override fun onSuccess() {
                viewModelScope.launch { _pushSuggestions.emit(PushSuggestionType.SUBSCRIPTION) }
            }

            override fun onError(data: SnackbarData) {
                viewModelScope.launch {
                    with(snackbarDelegate) { this@TopicsViewModel.postSnackbar(data) }
                }
            }
        }

        // Each cache-cleared event requests a fresh topic update, and its result is discarded
        // here.
        observeCacheClearedUseCase()
            .onEach { updateTopicsUseCase.executeCatching(Unit) }
            .launchIn(viewModelScope)

        attach(viewModelScope, callback)
    }
}
