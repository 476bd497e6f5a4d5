/*
 * Shows one of three editor screens, chosen by the integer destination given at construction. Each
 * branch gets its view model from Hilt and passes a close callback that pops the navigation back
 * stack, so closing any editor returns to the previous destination.
 */
package ru.galnelio.feature_editor_ui.mvvm

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonScreen
import ru.galnelio.feature_editor_ui.mvvm.editButton.EditButtonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonScreen
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizScreen
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizViewModel

// destination: 0 - quiz editor, 1 - person editor, anything else - button editor
class EditorDestinationContent(
    private val navController: NavHostController,
    private val destination: Int
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only 0 and 1 pick the quiz and person editors. Every other value, for example 5 or -1,
        // shows the button editor.
        when (destination) {
            0 -> {
                // hiltViewModel looks up the view model in the current ViewModelStoreOwner, so the
                // same instance is reused across recompositions of this destination.
                with(hiltViewModel<EditQuizViewModel>()) {
                    EditQuizScreen(
                        viewModel = this,
                        onCloseEvent = navController::popBackStack
                    )
                }
            }
            1 -> {
                with(hiltViewModel<EditPersonViewModel>()) {
                    EditPersonScreen(
                        viewModel = this,
                        onCloseEvent = navController::popBackStack
                    )
                }
            }
            else -> {
                with(hiltViewModel<EditButtonViewModel>()) {
                    EditButtonScreen(
                        viewModel = this,
                        onCloseEvent = navController::popBackStack
                    )
                }
            }
        }
    }
}
