/*
 * Emits one MetricContent per metric of the given state into a flow row. Each metric is given the
 * same fixed width, so the row wraps them onto new lines as space runs out.
 */
package ui.components

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.feature_statistics.mvvm.components.MetricContent
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewState

class MetricOverviewContent(
    private val state: MetricOverviewState,
    private val spacing: Float,
) {
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        for (metric in state.metrics.items) {
            MetricContent(
                Modifier.width(spacing.dp),
                metric
            )
        }
    }
}
