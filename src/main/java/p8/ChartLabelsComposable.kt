/*
 * Composable lambda that forwards its captured label, indicator, width, density, measurer and
 * offset values to a, along with the composer.
 */
package p8

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.unit.Density
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import ir.jalneren.compose_charts.models.LabelProperties
import ir.jalneren.compose_charts.utils.a

class ChartLabelsComposable(
    val labelProperties: LabelProperties,
    val labels: List<String>,
    val indicatorProperties: HorizontalIndicatorProperties,
    val labelWidth: Float,
    val density: Density,
    val textMeasurer: TextMeasurer,
    val labelOffset: Float,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) {
        // Sets the lowest bit of the captured changed flags before passing them through
        // updateChangedFlags. The int given to invoke is not used.
        val flags = updateChangedFlags(changed or 0x000001)
        a(
            labelProperties, labels, indicatorProperties,
            labelWidth, density, textMeasurer, labelOffset, composer, flags
        )
    }
}
