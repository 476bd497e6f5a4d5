package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar

/**
 * Toolbar with a back button and StatisticsToolbarContent as the title.
 */
@Composable
fun StatisticsToolbarState(
    modifier: Modifier = Modifier,
    state: StatisticsToolbarState,
    onBackClicked: () -> Unit
) {
    SimpleToolbar(
        modifier = modifier,
        navigationIcon = {
            IconButton(onClick = onBackClicked) {
                // The auto-mirrored arrow flips in right-to-left layouts.
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        title = {
            StatisticsToolbarContent(state = state)
        }
    )
}
