/*
 * Hosts the editor screen in a one-destination navigation graph inside the editor fragment,
 * wrapped in the app theme. The route's three long arguments default to the fragment's data, are
 * read back from the back stack entry, and go to the Hilt view-model factory. Closing and opening
 * drafts use the fragment's navigation controller, not the Compose one.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgument
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppMaterialTheme

/**
 * The route is also the start destination, so it opens with no explicit values and each argument
 * takes its default.
 */
private const val EDITOR_ROUTE = "editor/{postId}/{selectedTopicId}/{repostOriginalPostId}"

/**
 * The editor fragment's content: a navigation host whose start is the editor screen, its
 * arguments defaulting to the fragment's data. A zero original post id means no repost.
 */
@Composable
fun EditorNavContent(fragment: EditorFragment) = AppMaterialTheme {
    // Remembered, so the same controller and back stack survive recomposition.
    val navController = rememberNavController()
    val data = fragment.data
    NavHost(navController, startDestination = EDITOR_ROUTE) {
        composable(
            route = EDITOR_ROUTE,
            arguments = listOf(
                navArgument("postId") { type = NavType.LongType; defaultValue = data.postId },
                navArgument("selectedTopicId") { type = NavType.LongType; defaultValue = data.initialTopicId },
                navArgument("repostOriginalPostId") { type = NavType.LongType; defaultValue = data.originalPostId },
            ),
        ) { entry ->
            val args = entry.arguments
            // getLong returns a primitive, so the fallback applies only when the entry has no
            // arguments bundle at all.
            val postId = args?.getLong("postId") ?: data.postId
            val topicId = args?.getLong("selectedTopicId") ?: data.initialTopicId
            // For example, 42 passes through unchanged, while 0 becomes null for the factory.
            val originalPostId = (args?.getLong("repostOriginalPostId") ?: data.originalPostId).takeIf { it != 0L }
            // The view model is created per back stack entry through the assisted factory with
            // these ids. Close pops the fragment's back stack, and drafts navigates to the
            // fragment graph's drafts destination.
            EditorScreen(
                viewModel = hiltViewModel<EditorViewModel, EditorViewModel.Factory> { it.create(postId, topicId, originalPostId) },
                onCloseClick = { fragment.findNavController().popBackStack() },
                onDraftsClick = { fragment.findNavController().navigate(R.id.drafts) },
            )
        }
    }
}
