/*
 * Lays out the metrics of a MetricOverviewState so that two fit on each line. The FlowRow writes
 * its measured pixel width into remembered state. Each MetricContent is then given half of that
 * width in dp, so the FlowRow wraps after every second metric.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity

@Composable
fun MetricOverviewContent(
    modifier: Modifier,
    state: MetricOverviewState
) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Starts at 0, so on the first pass every metric has zero width. Once onSizeChanged stores
        // the real width, the row recomposes. For example, 1081 px gives 540 px per metric,
        // because integer division drops the odd pixel.
        val maxWidth = remember { mutableIntStateOf(0) }
        // Half of the measured row width, in dp
        val rowSpace = with(LocalDensity.current) {
            (maxWidth.intValue / 2).toDp()
        }

        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .onSizeChanged { maxWidth.intValue = it.width },
        ) {

            state.metrics.forEach {
                MetricContent(
                    modifier = Modifier.width(rowSpace),
                    state = it
                )
            }
        }
    }
}
