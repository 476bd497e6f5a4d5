/*
 * Captures every argument of a line-chart call together with one stored flags value, so the call
 * can be replayed later as a function of Composer and changed flags. On invoke, each stored field
 * is forwarded in constructor order to LineChartKt.b, together with the composer.
 */
package chart

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextMeasurer
import ir.jalneren.compose_charts.LineChartKt
import ir.jalneren.compose_charts.models.AnimationMode
import ir.jalneren.compose_charts.models.DividerProperties
import ir.jalneren.compose_charts.models.DotProperties
import ir.jalneren.compose_charts.models.GridProperties
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import ir.jalneren.compose_charts.models.Line
import ir.jalneren.compose_charts.models.LabelHelperProperties
import ir.jalneren.compose_charts.models.LabelProperties
import ir.jalneren.compose_charts.models.PopupProperties
import ir.jalneren.compose_charts.models.ZeroLineProperties

/**
 * The fields are read-only vals, so every invoke passes the same chart data and settings.
 */
class LineChartContent(
    val modifier: Modifier,
    val data: List<Line>,
    val animationMode: AnimationMode.Together,
    val dividerProperties: DividerProperties,
    val gridProperties: GridProperties,
    val zeroLineProperties: ZeroLineProperties,
    val horizontalIndicatorProperties: HorizontalIndicatorProperties,
    val labelHelperProperties: LabelHelperProperties,
    val strokeWidth: Float,
    val measurer: TextMeasurer,
    val popupProperties: PopupProperties,
    val dotProperties: DotProperties,
    val labelProperties: LabelProperties,
    val minValue: Double,
    val maxValue: Double,
    val rowCount: Int,
    val changed1: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming changed argument is ignored. The flags passed on come from a fixed constant and
     * from changed1, each put through updateChangedFlags, so every replay sends the same flags
     * whatever the caller supplies.
     */
    override fun invoke(composer: Composer, changed: Int) {
        LineChartKt.b(
            modifier,
            data,
            animationMode,
            dividerProperties,
            gridProperties,
            zeroLineProperties,
            horizontalIndicatorProperties,
            labelHelperProperties,
            strokeWidth,
            measurer,
            popupProperties,
            dotProperties,
            labelProperties,
            minValue,
            maxValue,
            rowCount,
            composer,
            updateChangedFlags(134221185),
            updateChangedFlags(changed1)
        )
    }
}
