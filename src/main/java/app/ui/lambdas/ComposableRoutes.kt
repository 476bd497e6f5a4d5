/*
 * Supplies the composable content for three navigation destinations as a plain object of the
 * (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit shape, choosing the destination
 * by screen. Each branch reads ids from the back stack entry, gets a Hilt view model and renders
 * its screen with callbacks that drive navController. The editor and the topic chooser share data
 * through saved state: the chooser writes the picked topic into the previous entry's
 * savedStateHandle and pops back, and the editor reads that value first.
 */
package app.ui.lambdas

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.galnelio.core_common.extentions.longOrZero
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberScreen
import ru.galnelio.feature_donation.mvvm.donationRegistration.registerNumber.RegisterNumberViewModel
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.feature_editor_ui.mvvm.EditorScreen
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserScreen
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.TopicChooserViewModel

/**
 * The screen value picks the branch in invoke: 0 is the editor, 1 is the topic chooser, and every
 * other value is the number registration screen.
 */
class ComposableRoutes(
    val navController: NavHostController,
    val screen: Int
) : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {

    // Used by EditorFragment for the editor screen route
    constructor(fragment: EditorFragment, navController: NavHostController) : this(navController, 0)

    override fun invoke(
        navigator: AnimatedContentScope,
        entry: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) = when (screen) {
        0 -> {
            // Saved state is read before the launch arguments, so a topic written back by the
            // chooser replaces the one the editor was opened with.
            val selectedTopicId = entry.savedStateHandle.get<Long>("selectedTopicId")
                ?: entry.arguments?.getLong("selectedTopicId").longOrZero()

            val postId = entry.savedStateHandle.get<Long>("postId")
                ?: entry.arguments?.getLong("postId").longOrZero()
            // A zero id means that the post is not a repost
            val repostOriginalPostId = (entry.savedStateHandle.get<Long>("repostOriginalPostId")
                ?: entry.arguments?.getLong("repostOriginalPostId"))?.takeIf { it != 0L }

            // The factory lambda runs only when no EditorViewModel exists yet for this entry, so
            // the ids read here reach it once. selectedTopicId is also passed to the screen
            // directly, so the screen sees the value read on each recomposition.
            val viewModel = hiltViewModel<EditorViewModel, EditorViewModel.ViewModelFactory> { factory ->
                factory.create(postId, selectedTopicId, repostOriginalPostId)
            }

            EditorScreen(
                viewModel = viewModel,
                selectedTopicId = selectedTopicId,
                onCloseClick = { _ -> navController.popBackStack() },
                onTopicsClick = { navController.navigate(EditorRoute.TOPIC_CHOOSER) },
                onDraftsClick = { navController.navigate(EditorRoute.DRAFTS) },
                onHistoryClick = { navController.navigate(EditorRoute.HISTORY) },
                composer = composer,
                changed = 0
            )
        }
        1 -> {
            // Unlike the editor, this screen reads only its launch argument and ignores saved
            // state.
            val selectedTopicId = entry.arguments?.getLong("selectedTopicId").longOrZero()

            val viewModel = hiltViewModel<TopicChooserViewModel, TopicChooserViewModel.ViewModelFactory> { factory ->
                factory.create(selectedTopicId)
            }

            // onTopicSelected stores the id before popping, because after the pop the editor entry
            // is no longer the previous back stack entry.
            TopicChooserScreen(
                viewModel = viewModel,
                onCloseClick = { navController.popBackStack() },
                onTopicSelected = { topicId ->
                    navController.previousBackStackEntry?.savedStateHandle?.set("selectedTopicId", topicId)
                    navController.popBackStack()
                },
                composer = composer,
                changed = 0
            )
        }
        else -> {
            // This branch reads no ids from the entry, and its view model is built without an
            // assisted factory.
            val viewModel = hiltViewModel<RegisterNumberViewModel>()

            RegisterNumberScreen(
                viewModel = viewModel,
                onCloseClick = { _ -> navController.popBackStack() },
                composer = composer,
                changed = 0
            )
        }
    }

}
