package ru.galnelio.feature_achievements.mvvm.achievementList

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import ru.galnelio.core_common.compose.insets.insetsPadding
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.component.AchievementErrorDialog
import ru.galnelio.feature_achievements.component.AchievementPreview
import ru.galnelio.feature_achievements.model.AchievementListScreenState
import ru.galnelio.feature_achievements.model.AchievementListToolbarState

/**
 * Stateless layout: it only reads the passed states and forwards every click to the callbacks.
 */
@Composable
fun AchievementListContent(
    toolbarState: AchievementListToolbarState,
    screenState: AchievementListScreenState,
    onActionClicked: () -> Unit,
    onAchievementClicked: (Long) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Background comes before insetsPadding, so it also paints the inset area behind the system
    // bars while the content is pushed inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colorScheme.background,
                shape = RectangleShape
            ).insetsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        AchievementListToolbar(
            null,
            state = toolbarState,
            onBackClick = onBackClicked,
            onActionClick = onActionClicked
        )

        // Two fixed columns with 60dp gaps and 16dp outer padding: on a 360dp-wide screen each
        // cell is (360 - 32 - 60) / 2 = 134dp.
        val contentPadding = PaddingValues(16.dp)
        val horizontalSpacing = Arrangement.spacedBy(60.dp)
        val verticalSpacing = Arrangement.spacedBy(60.dp)
        val columns = GridCells.Fixed(2)

        // Crossfade animates between whole screen states when screenState changes; weight(1f)
        // gives the grid the height left below the toolbar.
        Crossfade(
            targetState = screenState
        ) { state ->
            LazyVerticalGrid(
                columns = columns,
                modifier = Modifier.weight(1f),
                contentPadding = contentPadding,
                verticalArrangement = verticalSpacing,
                horizontalArrangement = horizontalSpacing
            ) {
                // Ids serve as lazy keys, so they must be unique within the list; a duplicate key
                // makes the grid throw.
                items(state.achievements, key = { it.id }) { achievement ->
                    AchievementPreview(
                        modifier = Modifier
                            .noRippleClickable {
                                onAchievementClicked(achievement.id)
                            },
                        image = achievement.url,
                        leadingText = achievement.count,
                        trailingText = achievement.description
                    )
                }
            }
        }
    }
}

@Composable
fun AchievementListScreen(
    viewModel: AchievementListViewModel,
    onAchievementClicked: (Long, AchievementType) -> Unit,
    onAllAchievementsClicked: (Long) -> Unit,
    onBackClicked: () -> Unit
) {
    // Unit means the dialog is shown and null means hidden.
    val isErrorDialogShown = remember { mutableStateOf<Unit?>(null) }
    val actions = viewModel.actions
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Launched once per composition; repeatOnLifecycle collects only while at least STARTED, so
    // navigation callbacks never run in a stopped screen.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect { action ->
                // Consume the action so it is handled only once.
                viewModel.actionsFlow.value = null
                when (action) {
                    is AchievementListViewModel.Action.NavigateBack -> onBackClicked()
                    is AchievementListViewModel.Action.NavigateToAchievement -> {
                        onAchievementClicked(action.achievementId, action.type)
                    }
                    is AchievementListViewModel.Action.NavigateToAllAchievement -> {
                        onAllAchievementsClicked(action.userId)
                    }
                    is AchievementListViewModel.Action.ShowErrorDialog -> {
                        isErrorDialogShown.value = Unit
                    }
                    // Consuming an action writes null, as does a GONE toolbar button, so null
                    // needs no handling.
                    null -> Unit
                }
            }
        }
    }
    val xViewModel =
        viewModel.screenState.collectAsStateWithLifecycle()

    Surface {
        AchievementListContent(
            toolbarState = xViewModel.value.toolbarState,
            screenState = xViewModel.value.screenState,
            onActionClicked = AchievementListScreenNavigateToAllAchievements(viewModel),
            onAchievementClicked = AchievementListScreenNavigateToAchievement(viewModel),
            onBackClicked = viewModel::onBackClicked
        )
    }
    // Dismissing clears the flag; a later ShowErrorDialog sets it again.
    if (isErrorDialogShown.value != null) {
        AchievementErrorDialog {
            isErrorDialogShown.value = null
        }
    }
}
