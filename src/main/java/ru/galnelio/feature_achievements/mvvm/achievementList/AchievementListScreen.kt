/*
 * Renders the achievement list screen and routes the view model's one-shot actions to navigation
 * callbacks. AchievementListScreen collects the screen state with the lifecycle and passes it to
 * AchievementListContent, together with the toolbar state and callback objects.
 * AchievementListContent crossfades between an empty placeholder, a skeleton grid and the data
 * grid. Clicks go back into the view model through those callback objects, which write to its
 * actionsFlow. The screen collects the view model's actions only while STARTED, clears
 * actionsFlow, then dispatches; ShowErrorDialog raises a local flag that keeps
 * AchievementErrorDialog shown until it is dismissed.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.artrobot.siliconrus.R
import androidx.compose.foundation.layout.systemBarsPadding
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.component.AchievementErrorDialog
import ru.galnelio.feature_achievements.component.AchievementPreview
import ru.galnelio.feature_achievements.model.AchievementListScreenState
import ru.galnelio.feature_achievements.model.AchievementListToolbarState

@Composable
fun AchievementListContent(
    toolbarState: AchievementListToolbarState,
    screenState: AchievementListScreenState,
    onActionClicked: () -> Unit,
    onAchievementClicked: (Long) -> Unit,
    onBackClicked: () -> Unit,
) {
    // Background comes before systemBarsPadding, so it also paints the inset area behind the system
    // bars while the content is pushed inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppTheme.colorScheme.background,
                shape = RectangleShape
            ).systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The toolbar takes the first row at its natural height, and its end button triggers the
        // same action as onActionClicked.
        AchievementListToolbar(
            Modifier,
            state = toolbarState,
            onBackClicked = onBackClicked,
            onEndButtonClicked = onActionClicked
        )

        // The layout values are shared by the Loading and Data grids, so the skeletons sit exactly
        // where the real items will appear: two fixed columns, 60dp gaps both ways and 16dp of
        // padding.
        val contentPadding = PaddingValues(16.dp)
        val horizontalSpacing = Arrangement.spacedBy(60.dp)
        val verticalSpacing = Arrangement.spacedBy(60.dp)
        val columns = GridCells.Fixed(2)

        // weight(1f) lets the crossfade fill whatever height the toolbar leaves. The animation
        // runs whenever screenState changes to an unequal value, for example from Loading to Data.
        Crossfade(
            targetState = screenState,
            modifier = Modifier.weight(1f)
        ) { state ->
            // Idle draws nothing; Empty shows the placeholder picture and caption.
            if (state is AchievementListScreenState.Empty) {
                // The placeholder picture and caption are centred both vertically and horizontally
                // in the free area.
                Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
                    // A null content description marks the picture as decorative.
                    // Color.Unspecified leaves the drawable's own colours untinted.
                    Icon(painterResource(R.drawable.achievements_list_empty_placeholder), null, Modifier.size(156.dp, 100.dp), Color.Unspecified)
                    Spacer(Modifier.size(20.dp))
                    Text(stringResource(R.string.achievements_list_empty_placeholder), Modifier.padding(horizontal = 20.dp), AppTheme.colorScheme.placeholder, style = title17)
                }
            } else if (state !is AchievementListScreenState.Idle) LazyVerticalGrid(
                columns = columns,
                modifier = Modifier.fillMaxSize(),
                contentPadding = contentPadding,
                verticalArrangement = verticalSpacing,
                horizontalArrangement = horizontalSpacing
            ) {
                // Stable ids serve as lazy keys, so they must be unique within the list; a duplicate key
                // makes the grid throw.
                if (state is AchievementListScreenState.Data) items(state.achievements, key = { it.stableId }) { achievement ->
                    AchievementPreview(
                        modifier = Modifier
                            .noRippleClickable {
                                // Only the id is passed up; the type is looked up again from the
                                // view model's items when navigating.
                                onAchievementClicked(achievement.id)
                            },
                        url = achievement.url,
                        badge = achievement.count,
                        title = achievement.description
                    )
                }
                // While loading, round skeletons stand in for the expected number of achievements.
                if (state is AchievementListScreenState.Loading) items(state.placeholderCount) {
                    // fillMaxWidth together with aspectRatio(1f) makes each skeleton a square as
                    // wide as its column, and CircleShape draws it as a circle.
                    Box(Modifier.fillMaxWidth().aspectRatio(1f).background(AppTheme.colorScheme.skeleton, CircleShape))
                }
            }
        }
    }
}

@Composable
fun AchievementListScreen(
    viewModel: AchievementListViewModel,
    onAchievementClicked: (Long, AchievementType) -> Unit,
    onAllAchievementsClicked: (Long?) -> Unit,
    onBackClicked: () -> Unit
) {
    // Unit? is used as a flag: a non-null value means the error dialog is shown. It is kept with
    // remember, so it survives recomposition only.
    val isErrorDialogShown = remember { mutableStateOf<Unit?>(null) }
    val actions = viewModel.actions
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The effect starts once while the screen is in composition. repeatOnLifecycle restarts
    // collection each time the lifecycle reaches STARTED and cancels it when the lifecycle drops
    // below, so no action is handled while the screen is stopped.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            actions.collect { action ->
                // Consume the action so it is handled only once.
                viewModel.actionsFlow.value = null
                when (action) {
                    is AchievementListViewModel.Action.NavigateBack -> onBackClicked()
                    is AchievementListViewModel.Action.NavigateToAchievement -> {
                        onAchievementClicked(action.id, action.type)
                    }
                    is AchievementListViewModel.Action.NavigateToAllAchievement -> {
                        onAllAchievementsClicked(action.userId)
                    }
                    is AchievementListViewModel.Action.ShowErrorDialog -> {
                        isErrorDialogShown.value = Unit
                    }
                    // A null value carries no action and is ignored.
                    null -> Unit
                }
            }
        }
    }
    // Collection pauses below STARTED, and the last collected state keeps being drawn.
    val screenState = viewModel.screenState.collectAsStateWithLifecycle()

    Surface {
        // New callback objects are built on every recomposition, and each one holds the view model
        // so it can write actions into it.
        AchievementListContent(
            toolbarState = viewModel.toolbarState.value,
            screenState = screenState.value,
            onActionClicked = AchievementListScreenNavigateToAllAchievements(viewModel),
            onAchievementClicked = AchievementListScreenNavigateToAchievement(viewModel),
            onBackClicked = viewModel::onBackClicked
        )
    }
    // The dialog is composed after the Surface so it appears over the list. Its dismiss lambda
    // clears the flag, which removes it on the next recomposition.
    if (isErrorDialogShown.value != null) {
        AchievementErrorDialog {
            isErrorDialogShown.value = null
        }
    }
}
