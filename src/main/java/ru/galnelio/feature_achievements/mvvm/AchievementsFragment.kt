package ru.galnelio.feature_achievements.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.fragment.findNavController
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListScreen
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListViewModel
import ru.galnelio.osnova.GraphsDirections

/**
 * The achievements screen (the navigation graph's `achievements`), opened with an
 * [AchievementsFragmentParam] under "param". It shows the achievement list; the viewer and the new
 * achievement screens are not in the build yet, so those params show nothing.
 */
class AchievementsFragment : Hilt_AchievementsFragment() {

    private val param by lazy { requireArguments().get("param") as AchievementsFragmentParam }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppMaterialTheme {
                    val list = param as? AchievementsFragmentParam.List ?: return@AppMaterialTheme
                    AchievementListScreen(
                        viewModel = hiltViewModel<AchievementListViewModel, AchievementListViewModel.Factory>(
                            creationCallback = { it.create(list) }
                        ),
                        onAchievementClicked = { id, type ->
                            findNavController().navigate(GraphsDirections.toAchievements(AchievementsFragmentParam.Achievement(id, type)))
                        },
                        onAllAchievementsClicked = { userId ->
                            findNavController().navigate(GraphsDirections.toAchievements(AchievementsFragmentParam.List(userId)))
                        },
                        onBackClicked = { findNavController().navigateUp() }
                    )
                }
            }
        }
}
