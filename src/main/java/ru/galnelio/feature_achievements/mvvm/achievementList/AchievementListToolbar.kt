package ru.galnelio.feature_achievements.mvvm.achievementList

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.feature_achievements.model.AchievementListToolbarState

/**
 * Achievement list toolbar built on SimpleToolbar, with back and end-button callbacks supplied by
 * the caller.
 */
@Composable
fun AchievementListToolbar(
    modifier: Modifier,
    state: AchievementListToolbarState,
    onBackClicked: () -> Unit,
    onEndButtonClicked: () -> Unit
) {
    // The toolbar is always laid out with the default modifier
    SimpleToolbar(
        Modifier,
        { onBackClicked },
        { },
        { onEndButtonClicked }
    )
}
