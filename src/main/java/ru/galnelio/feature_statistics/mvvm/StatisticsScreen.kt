package ru.galnelio.feature_statistics.mvvm

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_statistics.mvvm.components.StatisticsErrorDialog
import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState

@Composable
fun StatisticsScreen(
    viewModel: StatisticsViewModel,
    onBackClicked: () -> Unit
) {
    // Null means no dialog is shown. With remember rather than rememberSaveable, an open dialog is
    // lost when the activity is recreated.
    var errorMessage by remember { mutableStateOf<Text?>(null) }

    val actionsFlow = viewModel.actionsFlow
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collection runs only while the screen is at least STARTED and restarts each time it returns
    // there. Actions are not handled in the background.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actionsFlow.collect { action ->
                // Reset the one-time action before handling it
                viewModel.actions.value = null
                when (action) {
                    is StatisticsViewModel.Action.ShowErrorDialog -> { errorMessage = action.message }
                    is StatisticsViewModel.Action.NavigateBack -> { onBackClicked() }
                    // Null means no action is pending, so it is ignored.
                    null -> Unit
                }
            }
        }
    }

    // Both states stop collecting below STARTED and keep their last value.
    val toolbarState by viewModel.toolbarStateFlow.collectAsStateWithLifecycle()
    val stateFlow by viewModel.stateFlow.collectAsStateWithLifecycle()

    Surface {
        StatisticsScreenContent(
            toolbarState = toolbarState,
            state = stateFlow,
            onPostClicked = viewModel::onPostClicked,
            onBackClicked = viewModel::onBackClicked
        )
    }

    // A delegated property cannot be smart-cast, hence the non-null assertion after the check.
    if (errorMessage != null) {
        StatisticsErrorDialog(
            message = errorMessage!!,
            onDismissClicked = { errorMessage = null }
        )
    }
}

@Composable
fun StatisticsScreenContent(
    toolbarState: StatisticsToolbarState,
    state: StatisticsState,
    onPostClicked: (Long) -> Unit,
    onBackClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background, RectangleShape)
    ) {
        StatisticsToolbarState(
            null,
            state = toolbarState,
            onBackClicked = onBackClicked
        )
        // The lambda must use its own argument, not state, so the outgoing content keeps drawing
        // the old state while the transition runs.
        AnimatedContent(
            targetState = state,
            content = {
                statistics(
                    state = it,
                    onPostClicked = onPostClicked
                )
            }
        )
    }
}
