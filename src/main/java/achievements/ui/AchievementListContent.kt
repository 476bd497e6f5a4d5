/*
 * Renders the achievement list screen in Compose, choosing a layout from the screen state given to
 * invoke. The Data and Loading states both draw a lazy vertical grid with the columns, padding and
 * spacing held in the constructor. They differ only in the number and the extra value passed to
 * GridContentLambda: itemBuilder for Data, columnScope for Loading. Empty draws a centred
 * placeholder image above a line of text, and Idle draws nothing. The class holds no mutable
 * state, so each recomposition depends only on the state argument and the constructor values.
 */
package achievements.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lambdas.GridContentLambda

import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.feature_achievements.model.AchievementListScreenState

/**
 * Both grid branches share these values, so changing one changes the Data and Loading grids alike.
 */
class AchievementListContent(
    val gridCells: GridCells.Fixed,
    val contentPadding: PaddingValuesImpl,
    val verticalArrangement: Arrangement.SpacedAligned,
    val horizontalArrangement: Arrangement.SpacedAligned,
    val itemBuilder: Function1<*, *>,
    val columnScope: ColumnScope
) {
    /**
     * The suppression covers the casts of GridContentLambda to a LazyGridScope receiver lambda in
     * both grid branches.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(state: AchievementListScreenState) {
        when (state) {
            is AchievementListScreenState.Data -> {
                // The content lambda is remembered with state and itemBuilder as keys, so it is
                // rebuilt only when one of them changes, not on every recomposition.
                LazyVerticalGrid(
                    columns = gridCells,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    horizontalArrangement = horizontalArrangement,
                    content = remember(state, itemBuilder) {
                        // 20 is passed unchanged as the first argument, and only that number and
                        // the third argument set this lambda apart from the Loading one.
                        GridContentLambda(20, state, itemBuilder) as LazyGridScope.() -> Unit
                    }
                )
            }
            // The column fills all available space and centres its children on both axes, so the
            // placeholder sits in the middle of the screen.
            AchievementListScreenState.Empty -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // contentDescription null keeps the image out of accessibility announcements,
                    // and Color.Unspecified draws the drawable in its own colours instead of the
                    // default icon tint.
                    Icon(
                        painter = painterResource(
                            R.drawable.achievements_list_empty_placeholder
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(
                                width = 156.dp,
                                height = 100.dp
                            ),
                        tint = Color.Unspecified
                    )
                    // This adds a 20.dp gap below the image, and the text's 20.dp horizontal
                    // padding keeps it away from the screen edges when it wraps.
                    Spacer(modifier = Modifier.size(20.dp))
                    Text(
                        text = stringResource(
                            R.string.achievements_list_empty_placeholder
                        ),
                        modifier = Modifier
                            .padding(horizontal = 20.dp),
                        style = title17,
                        color = AppTheme.colorScheme.placeholderText
                    )
                }
            }
            // The early return leaves invoke without emitting any UI, so this state shows a blank
            // area.
            AchievementListScreenState.Idle -> {
                return
            }
            is AchievementListScreenState.Loading -> {
                // This uses the same grid settings as Data, but the remembered content is keyed on
                // columnScope instead of itemBuilder and uses 21 as the first argument.
                LazyVerticalGrid(
                    columns = gridCells,
                    contentPadding = contentPadding,
                    verticalArrangement = verticalArrangement,
                    horizontalArrangement = horizontalArrangement,
                    content = remember(state, columnScope) {
                        GridContentLambda(21, state, columnScope) as LazyGridScope.() -> Unit
                    }
                )
            }
        }
    }
}
