/*
 * Company list view model. Companies are observed through a use case and turned into rows by the
 * discovery list-item provider. The flow shows skeleton rows first, then the data, and an empty
 * list on failure. Subscribe, navigation, snackbar and screen-time behaviour come by delegation.
 * An init step attaches the subscribe delegate with callbacks that either emit a push-suggestion
 * request or post a snackbar, then starts one refresh.
 */
package ru.galnelio.osnova.mvvm.companies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.mvvm.discovery.provider.DiscoverySubsiteItemListItemsProvider
import ru.galnelio.osnova.provider.company.CompaniesSkeletonProvider
import ru.galnelio.osnova.usecase.company.ObserveCompaniesUseCase
import ru.galnelio.osnova.usecase.company.UpdateCompaniesUseCase
import ru.galnelio.osnova.view.listitem.SubsiteItemListItem

/** All companies, as the discovery feed shows its few: a tap opens one, its button subscribes. */
@HiltViewModel
class CompaniesViewModel @Inject constructor(
    observeCompaniesUseCase: ObserveCompaniesUseCase,
    private val updateCompaniesUseCase: UpdateCompaniesUseCase,
    itemsProvider: DiscoverySubsiteItemListItemsProvider,
    skeletonProvider: CompaniesSkeletonProvider,
    subscribeActionsDelegate: SubscribeActionsDelegate,
    navigationEventBus: NavigationEventBus,
    snackbarDelegate: SnackbarDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), SubscribeActionsDelegate by subscribeActionsDelegate, NavigationEventBus by navigationEventBus,
    SnackbarDelegate by snackbarDelegate, ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /** A subscription made here may ask for push notifications. */
    val subscriptionPushFlow = MutableSharedFlow<PushSuggestionType>()

    /**
     * One listener serves every row; the row passes its Long id.
     */
    private val listener = object : SubsiteItemListItem.Listener {
        override fun onSubsiteClick(id: Long) {
            // navigate suspends, so it runs in the model's scope. The id is narrowed with toInt
            // because the subsite route takes an Int.
            viewModelScope.launch { navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id.toInt()))) }
        }

        override fun onSubscriptionToggle(id: Long) {
            // Goes to the delegated subscribe logic; the outcome comes back through the callback
            // attached in init.
            subscribeToSubsite(id.toInt())
        }
    }

    /**
     * On a failed or null result the list becomes empty rather than staying on the skeleton.
     * onStart sends the skeleton at the start of every collection, before any result arrives.
     */
    val items = observeCompaniesUseCase.execute(Unit)
        .map { result -> result.getOrNull()?.let { itemsProvider.toListItems(it, true, listener) } ?: emptyList<ListItem>() }
        .onStart { emit(skeletonProvider.provide()) }

    init {
        // attach takes the model's scope, so delegate work stops when the model is cleared.
        attach(viewModelScope, object : SubscribeActionsDelegate.Callback {
            override fun onSuccess() {
                // The shared flow keeps no replay, so with no collector the push suggestion is
                // dropped.
                viewModelScope.launch { subscriptionPushFlow.emit(PushSuggestionType.SUBSCRIPTION) }
            }

            override fun onError(data: SnackbarData) {
                viewModelScope.launch { postSnackbar(data) }
            }
        })
        // Starts one refresh when the model is created, alongside the observation above.
        viewModelScope.launch { updateCompaniesUseCase.executeCatching(Unit) }
    }
}
