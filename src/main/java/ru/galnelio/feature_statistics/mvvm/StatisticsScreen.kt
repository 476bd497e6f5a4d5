/*
 * Shows the statistics screen driven by a view model. StatisticsScreen collects one-shot actions
 * while the lifecycle is at least STARTED, and collects toolbar and body state as Compose state.
 * It passes those states to StatisticsScreenContent, which draws a toolbar above an animated body.
 * An error action shows a dialog until it is dismissed, and a back action calls the caller's
 * callback. Post clicks and toolbar back clicks go to the view model.
 */
package ru.galnelio.feature_statistics.mvvm

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewContent
import ru.galnelio.feature_statistics.mvvm.components.TopOpensContent
import ru.galnelio.feature_statistics.mvvm.components.graphWithLabels
import ru.galnelio.feature_statistics.mvvm.model.StatisticsItem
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
import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbar
import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState

@Composable
fun StatisticsScreen(
    viewModel: StatisticsViewModel,
    onBackClicked: () -> Unit
) {
    // Null means no dialog is shown; a later error action replaces the text. The value is held
    // with remember, so it is not restored when the activity is recreated.
    var errorMessage by remember { mutableStateOf<Text?>(null) }

    val actionsFlow = viewModel.actionsFlow
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The Unit key starts this effect once per entry into composition. repeatOnLifecycle cancels
    // collection when the lifecycle drops below STARTED and restarts it on return, so actions are
    // not handled while the screen is stopped.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actionsFlow.collect { action ->
                // Reset the one-time action before handling it
                viewModel.actions.value = null
                when (action) {
                    is StatisticsViewModel.Action.ShowErrorDialog -> { errorMessage = action.message }
                    is StatisticsViewModel.Action.NavigateBack -> { onBackClicked() }
                    // The action is nullable, and a null value does nothing.
                    null -> Unit
                }
            }
        }
    }

    // Each collection runs only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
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

    // The dialog stays up while the message is non-null; dismissing it clears the message and
    // removes the dialog.
    if (errorMessage != null) {
        StatisticsErrorDialog(
            text = errorMessage!!,
            onDismissRequest = { errorMessage = null }
        )
    }
}

@Composable
internal fun StatisticsScreenContent(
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
        StatisticsToolbar(
            state = toolbarState,
            onBackClicked = onBackClicked
        )
        // A transition starts when the new state is not equal to the previous one. The lambda
        // draws from its own argument rather than the outer state, so the outgoing content keeps
        // its old state while it animates out.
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

/** Loading shows a loader, Empty its message, Content a scrolling column of the items. */
@Composable
private fun statistics(state: StatisticsState, onPostClicked: (Long) -> Unit) {
    when (state) {
        StatisticsState.Loading -> FillParentLoader()
        is StatisticsState.Empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(state.message.resolveText())
        }
        is StatisticsState.Content -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            // Items are drawn in list order, and the scrolling Column composes all of them at once
            // rather than lazily. Overview and Graph get 16dp horizontal and 8dp vertical padding,
            // while TopOpens gets only top padding. A TopOpens click forwards the clicked entry's
            // id to onPostClicked.
            state.data.items.forEach { item ->
                when (item) {
                    is StatisticsItem.Overview -> MetricOverviewContent(Modifier.padding(16.dp, 8.dp), item.state)
                    is StatisticsItem.Graph -> graphWithLabels(Modifier.padding(16.dp, 8.dp), item.state)
                    is StatisticsItem.TopOpens -> TopOpensContent(Modifier.padding(top = 16.dp), item.state) { onPostClicked(it.id) }
                }
            }
        }
    }
}
