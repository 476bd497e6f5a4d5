/*
 * Handles one navigation event per call, with caseIndex fixing both the expected type of p1 and
 * the action. The actions are opening a topic chooser, returning a chosen topic id, opening an
 * achievement list, or opening a number confirmation screen. Every branch returns Unit.
 */
package app.ui.lambdas

import androidx.navigation.NavController
import androidx.navigation.NavHostController

import ru.galnelio.feature_editor_ui.navigation.Screen

/**
 * Navigation callbacks; [caseIndex] selects which screen is opened or which result is handed back.
 */
class NavigateAction(val navController: NavHostController,
                     val caseIndex:Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when(caseIndex) {
            0 -> {
                val topicId = p1 as Long
                NavController.e(navController, Screen.TopicChooser(topicId).route)
            }
            1 -> {
                val topicId = p1 as Long
                val selectedTopicIdResultKey = "selectedTopicId"
                // The ?. chain skips storing topicId under selectedTopicId when b() or a() returns
                // null. h() on the next line runs either way.
                navController.b()?.a()?.c(topicId, selectedTopicIdResultKey)
                navController.h()
            }
            2 -> {
                // A null achievementId is replaced by -1L, so the list route is always built from
                // a Long. For example, null opens AchievementList(-1).
                val achievementId = p1 as Long?
                NavController.e(navController, ru.galnelio.feature_achievements.mvvm.Screen.AchievementList(achievementId
                    ?: -1L).route)
            }
            3 -> {
                val achievementId = p1 as Long
                NavController.e(navController, ru.galnelio.feature_achievements.mvvm.Screen.AchievementList(achievementId).route)
            }
            else -> {
                // Any caseIndex other than 0 to 3 ends up here, and p1 must then be a String or
                // the cast throws.
                val number = p1 as String
                NavController.e(navController, ru.galnelio.feature_donation.mvvm.donationRegistration.Screen.ConfirmNumber(number).route)
            }
        }
        return Unit
    }
}
