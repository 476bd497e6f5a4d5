/*
 * Turns a clicked achievement id into a NavigateToAchievement action, taking the type from the
 * view model's current items; an unknown id or a null list emits nothing.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList

class AchievementListScreenNavigateToAchievement(
    private val receiver: AchievementListViewModel
) : (Long) -> Unit {

    override fun invoke(it: Long) {
        val item = receiver.achievementItems.value?.find { item -> item.id == it }
        if (item != null) {
            receiver.actionsFlow.value = AchievementListViewModel.Action.NavigateToAchievement(
                id = it, type = item.type
            )
        }
    }
}
