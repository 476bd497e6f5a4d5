/*
 * Pages the users who reacted to one post or one comment and shows them as clickable subsite rows,
 * plus a placeholder count for the first load. The saved "param" picks the content kind and id,
 * which select the paging source and the local lookup for the placeholder count. The screen must
 * push Paging load states into onLoadStatesChanged. Errors from those states are then shown as
 * snackbars. Snackbar posting, navigation and screen-time tracking are delegated to the injected
 * helpers.
 */
package ru.galnelio.osnova.mvvm.fragment.userReactions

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
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_model.andropov.AndropovModel
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.domain_reaction.ktx.getAssetUrl
import ru.galnelio.domain_reaction.model.UserReactionContent
import ru.galnelio.domain_reaction.usecase.GetUserReactionsUseCase
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam.ContentType.COMMENT
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam.ContentType.POST
import ru.galnelio.osnova.mvvm.fragment.userReactions.provider.UserReactionsListItemProvider
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.storage.EntriesRepo
import ru.galnelio.osnova.view.LCEView.LoadingType
import ru.galnelio.osnova.view.listitem.SubsiteMiniListItem

@HiltViewModel
class UserReactionsViewModel @Inject constructor(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val entriesRepo: EntriesRepo,
    val commentsRepo: CommentsRepo,
    val userReactionsListItemProvider: UserReactionsListItemProvider,
    getUserReactionsUseCase: GetUserReactionsUseCase,
    private val snackbarDelegate: SnackbarDelegate,
    private val navigationEventBus: NavigationEventBus,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    NavigationEventBus by navigationEventBus,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {

    /**
     * The lazy is read at once by the next two properties, so the argument is resolved during
     * construction; a missing or differently typed "param" makes the cast throw and the view model
     * fail to build.
     */
    private val paramLazy = lazy { savedStateHandle.get<Any>("param") as UserReactionsFragmentParam }
    val itemId = paramLazy.value.contentId
    val contentType = paramLazy.value.contentType
    /**
     * One listener is shared by every row; a click posts navigation to that subsite's screen from
     * a coroutine, because the bus call runs inside viewModelScope.launch.
     */
    private val subsiteMiniListener = object : SubsiteMiniListItem.Listener {
        override fun onSubsiteClick(subsiteId: Int) {
            viewModelScope.launch {
                navigationEventBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toSubsite(subsiteId)))
            }
        }
    }

    /**
     * Stays null until the screen reports its first load state, and the error watcher in init
     * skips that null.
     */
    val loadStates = MutableStateFlow<CombinedLoadStates?>(null)

    val items: Flow<PagingData<ListItem>>
    val initialLoadingState: StateFlow<LoadingType.SubsiteMiniMock?>

    init {
        val params = when (contentType) {
            POST -> UserReactionContent.Post(itemId)
            COMMENT -> UserReactionContent.Comment(itemId)
        }

        // Each reaction record becomes a SubsiteMiniListItem; cachedIn keeps the paged data in
        // viewModelScope, so collectors that resubscribe reuse the loaded pages instead of
        // starting over.
        items = getUserReactionsUseCase.repository.paginateUserReactions(params)
            .map { pagingData -> pagingData.map {
                // Only media avatars give a URL and type; any other avatar data falls back to an
                // empty URL and a null type.
                val avatarUrl = (it.avatarData.data as? AndropovModel.Data.Media)?.url ?: ""
                val avatarType = (it.avatarData.data as? AndropovModel.Data.Media)?.type
                val avatar = userReactionsListItemProvider
                    .avatarProvider
                    .createAvatarFromUrls(avatarUrl, avatarType, false)
                // Null when the reaction id has no known asset, so the row is built without a
                // reaction image.
                val reactionUrl = userReactionsListItemProvider.reactionAssets.getAsset(it.reactionId)?.getAssetUrl()
                val data = SubsiteMiniListItem.Data(it.userId.toInt(), it.name, avatar, reactionUrl)
                val item = SubsiteMiniListItem(data)
                item.listener = subsiteMiniListener
                // The upcast gives the mapped PagingData the ListItem type that items declares.
                return@map item as ListItem
            } }
            .cachedIn(viewModelScope)

        // Null until the first subscriber starts the flow, which then runs the local count query
        // once; WhileSubscribed stops it when no one collects and reruns the query on the next
        // subscription.
        initialLoadingState = flow<LoadingType.SubsiteMiniMock?> {
            emit(LoadingType.SubsiteMiniMock(getReactionsMockCount()))
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )

        // Picks one error per load-state update, preferring append, then prepend, then refresh, so
        // only one snackbar is posted even if several loads fail together.
        viewModelScope.launch {
            loadStates
                .filterNotNull()
                .collectLatest { loadStates ->
                    val error = (loadStates.append as? LoadState.Error)
                        ?: (loadStates.prepend as? LoadState.Error)
                        ?: (loadStates.refresh as? LoadState.Error)
                    error?.error?.also {
                        postSnackbar(
                            data = it.toSnackbarData(context, R.string.error_while_request)
                        )
                    }
                }
        }
    }

    /**
     * Must be called by the screen with the adapter's load states, or no load error ever reaches a
     * snackbar.
     */
    fun onLoadStatesChanged(states: CombinedLoadStates) {
        loadStates.value = states
    }

    // Number of placeholder rows for the loading state: total reactions, capped at MAX_MOCKER_COUNT
    private suspend fun getReactionsMockCount() = when (contentType) {
        // For a post, the counters come straight from the cached entry; a missing entry gives null
        // and so a count of 0.
        POST -> entriesRepo
            .dao
            .getEntryPojo(itemId.toInt())
            ?.reactionCounters
        // For a comment, the stored comment's reactionEntityHash finds its counters; a missing
        // comment also ends in 0.
        COMMENT -> commentsRepo
            .commentsDao
            .getCommentById(itemId)
            ?.let { entriesRepo.reactionCounterDao.findByContentHash(it.reactionEntityHash) }
    }
        ?.sumOf { it.count }
        ?.intOrZero()
        ?.let {
            // Example: counters of 15 and 12 sum to 27, which is capped to 20; a sum of 5 stays 5.
            if (it > MAX_MOCKER_COUNT) {
                MAX_MOCKER_COUNT
            } else it
        }
        ?: 0

    companion object {
        private const val MAX_MOCKER_COUNT = 20
    }
}
