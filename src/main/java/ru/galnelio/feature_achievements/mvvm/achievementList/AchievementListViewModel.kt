/*
 * Drives the achievement list screen for one user id, or for every achievement when the id is
 * null. The id, checked against the signed-in account, picks a screen type, which in turn picks
 * the toolbar's end button. On creation it starts an invalidation request and a subscription to
 * the item stream. The items are combined with a one-time count lookup into a StateFlow of Idle,
 * Loading, Empty or Data states, while navigation and error requests are published through
 * actions.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.domain_achievements.model.AchievementItem
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.domain_achievements.usecase.GetAchievementsCountUseCase
import ru.galnelio.domain_achievements.usecase.InvalidateAchievementUseCase
import ru.galnelio.domain_achievements.usecase.ObserveAchievementItemsUseCase
import ru.galnelio.feature_achievements.model.AchievementListScreenState
import ru.galnelio.feature_achievements.model.AchievementListScreenType
import ru.galnelio.feature_achievements.model.AchievementListToolbarState
import ru.galnelio.feature_achievements.model.AchievementUi
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.osnova.di.impl.myAccount.MyAccountImpl
import timber.log.Timber

@HiltViewModel(assistedFactory = AchievementListViewModel.Factory::class)
class AchievementListViewModel @AssistedInject constructor(
    @Assisted val param: AchievementsFragmentParam.List,
    private val invalidateAchievementUseCase: InvalidateAchievementUseCase,
    private val observeAchievementItemsUseCase: ObserveAchievementItemsUseCase,
    internal val myAccount: MyAccountImpl,
    private val getAchievementsCountUseCase: GetAchievementsCountUseCase
) : ViewModel() {

    sealed interface Action {
        data object NavigateBack : Action

        data class NavigateToAchievement(
            val id: Long,
            val type: AchievementType
        ) : Action

        data class NavigateToAllAchievement(
            val userId: Long?
        ) : Action

        data class ShowErrorDialog(val message: Unit) : Action
    }

    @AssistedFactory
    interface Factory {
        fun create(param: AchievementsFragmentParam.List): AchievementListViewModel
    }

    /**
     * A null id means the global list, an id other than the signed-in account's means another
     * user's list, and a match means the viewer's own list. When no one is signed in, any non-null
     * id counts as another user.
     */
    private val screenType by lazy {
        when {
            param.userId == null -> AchievementListScreenType.ALL_ACHIEVEMENTS
            param.userId != myAccount.getAccountId() -> AchievementListScreenType.OTHER_USER_ACHIEVEMENTS
            else -> AchievementListScreenType.MY_ACHIEVEMENTS
        }
    }

    internal val endButtonType by lazy {
        when (screenType) {
            AchievementListScreenType.ALL_ACHIEVEMENTS -> AchievementListToolbarState.EndButtonType.GO_TO_GLOBAL_LIST
            AchievementListScreenType.OTHER_USER_ACHIEVEMENTS -> {
                // Without a signed-in account the button offers the global list instead of the
                // viewer's own list.
                if (myAccount.getAccountId() != null) AchievementListToolbarState.EndButtonType.GO_TO_PROFILE
                else AchievementListToolbarState.EndButtonType.GO_TO_GLOBAL_LIST
            }
            AchievementListScreenType.MY_ACHIEVEMENTS -> AchievementListToolbarState.EndButtonType.GONE
        }
    }

    /**
     * This is built during construction, so both lazy values above are computed here, once, from
     * the constructor arguments.
     */
    val toolbarState = mutableStateOf(
        AchievementListToolbarState(
            screenType,
            endButtonType
        )
    )

    /**
     * Holds the latest requested action and starts at null; the UI reads it through the read-only
     * actions below.
     */
    internal val actionsFlow = MutableStateFlow<Action?>(null)
    val actions = actionsFlow.asStateFlow()

    /**
     * This is a cold flow, so the count request runs each time combine starts collecting. With
     * WhileSubscribed that happens again when a new subscriber arrives after all earlier ones have
     * left.
     */
    private val achievementsCountFlow = flow {
        val result = getAchievementsCountUseCase.executeCatching(
            GetAchievementsCountUseCase.Param(param.userId)
        )
        // A failed call or a null result falls back to ACHIEVEMENTS_COUNT_DEFAULT_VALUE, so
        // Loading always carries a number.
        emit(result.getOrNull() ?: ACHIEVEMENTS_COUNT_DEFAULT_VALUE)
    }

    /**
     * Null until the item stream first emits; an empty list means either no achievements or a
     * failed load.
     */
    internal val achievementItems = MutableStateFlow<List<AchievementItem>?>(null)

    /**
     * combine waits until both sources have emitted, so the screen stays Idle until the count
     * arrives. It then shows Loading with that count while the items are still null.
     */
    val screenState = combine(
        achievementsCountFlow,
        achievementItems
    ) { itemsCount, achievementItems ->
        when {
            achievementItems == null -> AchievementListScreenState.Loading(itemsCount)
            achievementItems.isEmpty() -> AchievementListScreenState.Empty
            else -> AchievementListScreenState.Data(
                achievementItems.map {
                    AchievementUi(
                        it.id,
                        stableId = when (it.type) {
                            // For example, a User item with id 42 gets the stable id "42".
                            AchievementType.User -> it.id.toString()
                            // General items prefer their code as the stable id and use the
                            // numeric id when code is null.
                            AchievementType.General -> {
                                it.code ?: it.id.toString()
                            }
                        },
                        Leonardo.buildRawUrl(it.previewUuid),
                        it.count,
                        it.title
                    )
                }
            )
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        AchievementListScreenState.Idle
    )

    /**
     * The two child coroutines run side by side, so items may arrive before or after invalidation
     * finishes; the invalidation result is never read.
     */
    init {
        viewModelScope.launch {
            launch {
                invalidateAchievementUseCase.executeCatching(
                    InvalidateAchievementUseCase.Param(param.userId)
                )
            }
            launch {
                observeAchievementItemsUseCase.execute(
                    ObserveAchievementItemsUseCase.Param(param.userId)
                ).collect {
                    // A failure both raises the error dialog and sets an empty list, so the screen
                    // moves to Empty instead of staying in Loading.
                    it.fold(
                        onSuccess = { achievementItems.value = it },
                        onFailure = {
                            actionsFlow.value = Action.ShowErrorDialog(Unit)
                            achievementItems.value = emptyList()
                            Timber.e(it)
                        }
                    )
                }
            }
        }
    }

    /**
     * Only publishes NavigateBack on actions for whoever observes them to act on.
     */
    fun onBackClicked() {
        actionsFlow.value = Action.NavigateBack
    }

    companion object {
        const val ACHIEVEMENTS_COUNT_DEFAULT_VALUE = 8
    }
}
