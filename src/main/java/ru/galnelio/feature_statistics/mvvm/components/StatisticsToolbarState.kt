/*
 * Renders the statistics toolbar from StatisticsToolbarState. SimpleToolbar gets a back-arrow
 * button that calls onBackClicked in its start slot, and a title column in its center slot. The
 * state carries only text, so the caller rebuilds it when the period becomes known.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_theme.caption11
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * The statistics toolbar: its title, and the period shown once the statistics are loaded.
 */
data class StatisticsToolbarState(
    val title: Text,
    val period: Text?,
)

@Composable
fun StatisticsToolbar(
    modifier: Modifier = Modifier,
    state: StatisticsToolbarState,
    onBackClicked: () -> Unit
) {
    SimpleToolbar(
        modifier = modifier,
        startContent = {
            IconButton(onClick = onBackClicked) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        centerContent = {
            StatisticsToolbarContent(state = state)
        }
    )
}

/**
 * Stacks the resolved title above the period in a smaller caption style. When period is null, the
 * second Text is left out completely rather than drawn as an empty line, so the column shrinks to
 * the title alone.
 */
@Composable
private fun StatisticsToolbarContent(state: StatisticsToolbarState) = Column {
    Text(text = state.title.resolve(), style = title17Medium)
    state.period?.let { Text(text = it.resolve(), style = caption11) }
}
