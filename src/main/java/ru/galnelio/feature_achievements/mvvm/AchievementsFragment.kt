/*
 * Hosts the achievements flow in a ComposeView whose navigation graph starts at the screen picked
 * by the fragment's param. Every entry of Screen.Destination is registered with its own argument
 * list. Each composable is built by AchievementDestinations from the fragment, the nav controller,
 * the view and the destination's ordinal. The param reaches the screens only through argument
 * defaults, so the start route needs no filled-in values.
 */
package ru.galnelio.feature_achievements.mvvm

import achievements.nav.AchievementDestinations
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.core_utils.navGraph.defaultSlideIn
import ru.galnelio.core_utils.navGraph.defaultSlideOut
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam

/**
 * The achievements screen (the navigation graph's `achievements`), opened with an
 * [AchievementsFragmentParam] under "param": a navigation host of the list, the viewer and the new
 * achievement screen that starts at the param's screen, with the param's values as the defaults of
 * the route arguments (-1 for none).
 */
class AchievementsFragment : Hilt_AchievementsFragment() {

    /**
     * Read on first use; requireArguments throws if the fragment was created without arguments.
     */
    private val param by lazy { requireArguments().get("param") as AchievementsFragmentParam }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends when the
            // fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppMaterialTheme {
                    val navController = rememberNavController()
                    val start = when (param) {
                        is AchievementsFragmentParam.List -> Screen.Destination.ACHIEVEMENT_LIST
                        is AchievementsFragmentParam.Achievement -> Screen.Destination.ACHIEVEMENT_VIEWER
                        is AchievementsFragmentParam.New -> Screen.Destination.NEW_ACHIEVEMENT
                    }
                    // Going forward slides the new screen in while the old one fades out; going
                    // back fades the previous screen in and slides the current one out.
                    NavHost(
                        navController, start.route,
                        enterTransition = { defaultSlideIn() },
                        exitTransition = { fadeOut() },
                        popEnterTransition = { fadeIn() },
                        popExitTransition = { defaultSlideOut() },
                    ) {
                        val achievement = param as? AchievementsFragmentParam.Achievement
                        // These lists are indexed by Destination.ordinal below, so they must stay
                        // in the enum's order: list, viewer, new. With New(42), the start is
                        // NEW_ACHIEVEMENT and its achievementId defaults to 42, while the list's
                        // userId falls back to -1.
                        val arguments = listOf(
                            listOf(navArgument("userId") { type = NavType.LongType; defaultValue = (param as? AchievementsFragmentParam.List)?.userId ?: -1L }),
                            listOf(
                                navArgument("achievementId") { type = NavType.LongType; defaultValue = achievement?.id ?: -1L },
                                navArgument("achievementType") { type = NavType.StringType; defaultValue = (achievement?.type ?: AchievementType.General).name },
                            ),
                            listOf(navArgument("achievementId") { type = NavType.LongType; defaultValue = (param as? AchievementsFragmentParam.New)?.achievementId ?: -1L }),
                        )
                        Screen.Destination.entries.forEach { destination ->
                            composable(destination.route, arguments[destination.ordinal]) {
                                // The value returned by AchievementDestinations is invoked with
                                // the composable's scope and the back stack entry.
                                AchievementDestinations(this@AchievementsFragment, navController, this@apply, destination.ordinal)(this, it)
                            }
                        }
                    }
                }
            }
        }
}
