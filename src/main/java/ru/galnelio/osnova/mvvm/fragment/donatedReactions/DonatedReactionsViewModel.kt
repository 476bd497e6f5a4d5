/*
 * Pages the donated reactions of a post or comment and turns them into subsite list items, posting
 * load errors as snackbars. The saved-state parameter picks the reaction type and target id for
 * the use case, and each model is mapped to a SubsiteMiniListItem whose click opens that subsite.
 * The fragment must forward its CombinedLoadStates through onLoadStatesChanged, because the error
 * collector started in init only watches loadStatesFlow. Snackbar, navigation and screen-time
 * calls are delegated to the injected delegates.
 */
package ru.galnelio.osnova.mvvm.fragment.donatedReactions

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_model.donatedReaction.DonatedReactionModel
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.domain_reaction.usecase.GetDonatedReactionsUseCase
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.model.DonatedReactionsFragmentParam
import ru.galnelio.osnova.mvvm.fragment.donatedReactions.provider.DonatedReactionsListItemProvider
import ru.galnelio.osnova.view.LCEView
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

@HiltViewModel
class DonatedReactionsViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val donatedReactionsListItemProvider: DonatedReactionsListItemProvider,
    getDonatedReactionsUseCase: GetDonatedReactionsUseCase,
    snackbarDelegate: SnackbarDelegate,
    navigationEventBus: NavigationEventBus,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * Lazy, but itemsFlow reads it during construction, so a missing "param" entry or one of
     * another type makes the cast throw when the ViewModel is created.
     */
    private val param: DonatedReactionsFragmentParam by lazy {
        savedStateHandle.get<Any?>("param") as DonatedReactionsFragmentParam
    }

    /**
     * One listener instance is shared by every list item, and navigation runs in viewModelScope,
     * so it is cancelled together with the ViewModel.
     */
    private val subsiteMiniListener = object : SubsiteMiniListItem.Listener {
        override fun onSubsiteClick(id: Int) {
            viewModelScope.launch {
                navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(id)))
            }
        }
    }

    /**
     * Stays null until the fragment reports its first states; the init collector drops that null
     * with filterNotNull.
     */
    val loadStatesFlow: MutableStateFlow<CombinedLoadStates?> = MutableStateFlow(null)

    /**
     * The when covers both parameter types with no else branch, so a new type will not compile
     * until it is mapped here. cachedIn comes after the map, so re-collecting the flow reuses the
     * already mapped items instead of loading again.
     */
    val itemsFlow: Flow<PagingData<ListItem>> =
        getDonatedReactionsUseCase(
            type = when (param.type) {
                DonatedReactionsFragmentParam.Type.POST -> GetDonatedReactionsUseCase.Type.POST
                DonatedReactionsFragmentParam.Type.COMMENT -> GetDonatedReactionsUseCase.Type.COMMENT
            },
            id = param.id,
        )
            .map { it.map(this@DonatedReactionsViewModel::toListItem) }
            .cachedIn(viewModelScope)

    /**
     * Holds null until a collector subscribes, then the single mock loading type is emitted.
     */
    val initialLoadingStateFlow: StateFlow<LCEView.LoadingType.SubsiteMiniMock?> =
        flow { emit(LCEView.LoadingType.SubsiteMiniMock(20)) }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null,
        )

    init {
        // Shows the first load error found (append, then prepend, then refresh) as a snackbar
        viewModelScope.launch {
            loadStatesFlow
                .filterNotNull()
                .collectLatest { loadStates ->
                    val appendError = loadStates.append as? LoadState.Error
                    val prependError = loadStates.prepend as? LoadState.Error
                    val refreshError = loadStates.refresh as? LoadState.Error
                    // Append wins over prepend and prepend over refresh, so only one snackbar is
                    // posted per emission. For example, if append and refresh have both failed,
                    // only the append error is shown. Since MutableStateFlow skips values equal to
                    // the current one, setting identical states again does not post a second
                    // snackbar.
                    val error = appendError ?: prependError ?: refreshError
                    val throwable = error?.error

                    if (throwable != null) {
                        // R.string.error_while_request is passed as the fallback text for the
                        // conversion.
                        val snackbarData = throwable.toSnackbarData(
                            context = context,
                            fallback = R.string.error_while_request
                        )
                        postSnackbar(data = snackbarData)
                    }
                }
        }
    }

    fun onLoadStatesChanged(states: CombinedLoadStates) {
        loadStatesFlow.value = states
    }

    private fun toListItem(
        reactionModel: DonatedReactionModel
    ): ListItem {
        // Avatar data that is not Media gives a null here, which becomes an empty URL and a null
        // type.
        val avatarData = reactionModel.avatarData.data as? AndropovModel.Data.Media
        val avatar = donatedReactionsListItemProvider.avatarProvider.createAvatarFromUrls(
            avatarData?.url.orEmpty(),
            avatarData?.type,
            false,
        )
        return SubsiteMiniListItem(
            SubsiteMiniListItem.Data(
                id = reactionModel.userId.toInt(),
                name = reactionModel.name,
                avatar = avatar,
                donationAmount = reactionModel.amount
            )
        ).apply {
            listener = subsiteMiniListener
        }
    }
}
