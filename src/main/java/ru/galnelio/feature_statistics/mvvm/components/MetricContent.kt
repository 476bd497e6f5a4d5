/*
 * Draws one metric from a MetricState: the total in a large style, an optional signed delta beside
 * it on the same baseline, and the resolved title underneath in the secondary color. The delta
 * case decides whether the delta text appears, which color it uses and which sign prefixes it.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.extentions.formatThousands
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.ktx.resolve

@Composable
fun MetricContent(
    modifier: Modifier,
    state: MetricState
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = formatThousands(state.total, 9),
                modifier = Modifier.alignByBaseline(),
                style = title17.copy(color = AppTheme.colorScheme.textPrimary)
            )
            // Each delta case is turned into visibility, color and text. None yields an
            // unspecified color and empty text that are never drawn. Positive(1500) gives "+"
            // followed by formatThousands(1500, 7) in the positive color. Negative uses the
            // typographic minus sign U+2212, not a hyphen.
            val (visible, deltaColor, deltaText) = when (state.delta) {
                MetricState.Delta.None -> Triple(false, Color.Unspecified, "")
                is MetricState.Delta.Negative -> Triple(
                    true,
                    AppTheme.colorScheme.textNegative,
                    "−${formatThousands(state.delta.value, 7)}"
                )
                is MetricState.Delta.Positive -> Triple(
                    true,
                    AppTheme.colorScheme.positive,
                    "+${formatThousands(state.delta.value, 7)}"
                )
            }
            // Both texts use alignByBaseline, so the smaller delta lines up with the total's
            // baseline instead of being vertically centered. The 4dp start padding separates the
            // two texts.
            if (visible) Text(
                text = deltaText,
                modifier = Modifier.padding(start = 4.dp).alignByBaseline(),
                style = body13.copy(color = deltaColor)
            )
        }
        Text(
            text = state.title.resolve(),
            style = body13.copy(color = AppTheme.colorScheme.textSecondary)
        )
    }
}
