/*
 * Declares an internal composable for chart labels that receives label settings, the label
 * strings, horizontal indicator settings, a label width and offset, the screen density and a text
 * measurer.
 */
package ir.jalneren.compose_charts.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import ir.jalneren.compose_charts.models.LabelProperties

@Composable
internal fun a(
    labelProperties: LabelProperties?,
    labels: List<String>,
    indicatorProperties: HorizontalIndicatorProperties?,
    labelWidth: Float,
    density: Density,
    textMeasurer: TextMeasurer,
    labelOffset: Float,
) {

}
