/*
 * Draws the achievement list's top bar by giving SimpleToolbar three content lambdas: a back icon
 * that calls onBackClicked, an empty one, and an end one that shows a text button only when the
 * state asks for it, with clicks going to onEndButtonClicked.
 */
package ru.galnelio.feature_achievements.mvvm.achievementList

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_achievements.model.AchievementListToolbarState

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
        { ToolbarIconItem(iconRes = R.drawable.osnova_theme_ic_back, onClick = onBackClicked) },
        { },
        {
            // GO_TO_PROFILE leads to the viewer's own list, GO_TO_GLOBAL_LIST to every achievement.
            val text = when (state.endButtonType) {
                AchievementListToolbarState.EndButtonType.GO_TO_PROFILE -> R.string.achievements_list_button_my_achievements
                AchievementListToolbarState.EndButtonType.GO_TO_GLOBAL_LIST -> R.string.achievements_list_button_all_achievements
                // GONE yields no resource, so the end lambda emits nothing at all rather than an
                // empty button.
                AchievementListToolbarState.EndButtonType.GONE -> null
            }
            // The label is resolved from resources during composition and drawn in the theme's
            // accent text colour.
            if (text != null) TextButton(onClick = onEndButtonClicked) { Text(stringResource(text), color = AppTheme.colorScheme.textAccent) }
        }
    )
}
