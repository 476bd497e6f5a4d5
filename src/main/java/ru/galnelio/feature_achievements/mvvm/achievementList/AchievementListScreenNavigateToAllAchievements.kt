/*
 * Maps the toolbar end button's type to an action written into actionsFlow. GO_TO_PROFILE opens
 * the current account's achievements, while GO_TO_GLOBAL_LIST passes a null user id.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList

import ru.galnelio.feature_achievements.model.AchievementListToolbarState

class AchievementListScreenNavigateToAllAchievements(
    private val receiver: AchievementListViewModel
) : () -> Unit {

    override fun invoke() {
        val action = when (receiver.endButtonType) {
            AchievementListToolbarState.EndButtonType.GO_TO_PROFILE -> {
                val userId = receiver.myAccount.getAccountId()
                AchievementListViewModel.Action.NavigateToAllAchievement(userId)
            }
            AchievementListToolbarState.EndButtonType.GO_TO_GLOBAL_LIST -> {
                AchievementListViewModel.Action.NavigateToAllAchievement(null)
            }
            // GONE still assigns null, which overwrites any action that is still pending.
            AchievementListToolbarState.EndButtonType.GONE -> null
        }
        receiver.actionsFlow.value = action
    }
}
