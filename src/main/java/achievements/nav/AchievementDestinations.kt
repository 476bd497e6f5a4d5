/*
 * Renders the content of one achievements navigation destination, choosing the list, viewer or
 * new-achievement screen from the fixed screen index. On each composition, the chosen branch sets
 * the activity's navigation bar appearance and reads its arguments from the back stack entry. It
 * then obtains an assisted-injected view model through a remembered factory callback and wires
 * screen events to route strings or to a NavigateUpLambda.
 */
package achievements.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_achievements.mvvm.AchievementsFragment
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListScreen
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListViewModel
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerScreen
import ru.galnelio.feature_achievements.mvvm.achievementViewer.AchievementViewerViewModel
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementScreen
import ru.galnelio.feature_achievements.mvvm.newAchievement.NewAchievementViewModel

/**
 * Content of the achievements navigation destinations: [screen] selects the list (0),
 * the viewer (1) or the new achievement screen (any other value).
 */
class AchievementDestinations(
    private val fragment: AchievementsFragment,
    private val navController: NavHostController,
    private val composeView: ComposeView,
    private val screen: Int
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // The index is fixed per instance, so a given destination always renders the same branch;
        // only its arguments vary.
        when (screen) {
            0 -> {
                // This runs on every recomposition, not once per entry, and follows the theme's
                // dark-mode flag.
                fragment.requireActivity().window.setLightNavigationBar(
                    fragment.requireActivity().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
                )
                // -1 stands for a missing user id
                val userId = backStackEntry.arguments?.getLong("userId").takeIf { it != -1L }
                // Keyed on userId so the callback object stays stable between recompositions; the
                // factory only takes effect when the view model is first created for the current
                // owner.
                val creationCallback = remember(userId) {
                    { factory: AchievementListViewModel.Factory -> factory.create(AchievementsFragmentParam.List(userId)) }
                }
                val viewModel = hiltViewModel<AchievementListViewModel, AchievementListViewModel.Factory>(
                    creationCallback = creationCallback
                )
                AchievementListScreen(
                    viewModel = viewModel,
                    onAchievementClicked = remember(navController) { { id, type -> navController.navigate("achievement_viewer/$id/${type.name}") } },
                    onAllAchievementsClicked = remember(navController) { { userId -> navController.navigate("achievement_list?userId=${userId ?: -1L}") } },
                    onBackClicked = remember(fragment, navController, composeView) { NavigateUpLambda(fragment, navController, composeView, 0) }
                )
            }

            1 -> {
                fragment.requireActivity().window.setLightNavigationBar(
                    fragment.requireActivity().resources.getBoolean(R.bool.osnova_theme_is_dark_theme)
                )
                // A missing arguments bundle yields -1, which is passed to the view model
                // unchanged.
                val achievementId = backStackEntry.arguments?.getLong("achievementId") ?: -1L
                val typeName = backStackEntry.arguments?.getString("achievementType")
                // The type travels as its enum name, matching what onAchievementClicked writes. A
                // null or unknown name such as "Foo" falls back to General instead of failing.
                val achievementType =
                    AchievementType.entries.firstOrNull { it.name == typeName }
                        ?: AchievementType.General
                val creationCallback = remember(achievementId, achievementType) {
                    { factory: AchievementViewerViewModel.Factory -> factory.create(AchievementsFragmentParam.Achievement(achievementId, achievementType)) }
                }
                val viewModel = hiltViewModel<AchievementViewerViewModel, AchievementViewerViewModel.Factory>(
                    creationCallback = creationCallback
                )
                AchievementViewerScreen(
                    viewModel = viewModel,
                    onBackClicked = remember(fragment, navController, composeView) { NavigateUpLambda(fragment, navController, composeView, 1) }
                )
            }

            else -> {
                // Unlike the other two branches, this one ignores the theme flag and always passes
                // false.
                fragment.requireActivity().window.setLightNavigationBar(false)
                val achievementId = backStackEntry.arguments?.getLong("achievementId") ?: -1L
                val creationCallback = remember(achievementId) {
                    { factory: NewAchievementViewModel.Factory -> factory.create(AchievementsFragmentParam.New(achievementId)) }
                }
                val viewModel = hiltViewModel<NewAchievementViewModel, NewAchievementViewModel.Factory>(
                    creationCallback = creationCallback
                )
                NewAchievementScreen(
                    viewModel = viewModel,
                    onUserAchievementsClicked = remember(navController) { { userId -> navController.navigate("achievement_list?userId=$userId") } },
                    onBackClicked = remember(fragment, navController, composeView) { NavigateUpLambda(fragment, navController, composeView, 2) }
                )
            }
        }
    }
}
