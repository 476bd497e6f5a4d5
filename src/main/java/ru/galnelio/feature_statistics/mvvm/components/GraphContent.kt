/*
 * Draws a statistics line chart with a column of y labels on its right and a row of ticked x
 * labels beneath it. graphWithLabels takes a GraphState and passes its values to drawLineGraph. It
 * uses the first and last y labels as the chart's minimum and maximum, and the number of y labels
 * to space the dashed guide lines. It then lays yLabelColumn over the chart in reverse order and
 * places xLabelRow below. Colors come from AppTheme, picked by the metric's style type.
 */
package ru.galnelio.feature_statistics.mvvm.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp

import ir.jalneren.compose_charts.LineChart
import ir.jalneren.compose_charts.models.DividerProperties
import ir.jalneren.compose_charts.models.DrawStyle
import ir.jalneren.compose_charts.models.GridProperties
import ir.jalneren.compose_charts.models.HorizontalIndicatorProperties
import ir.jalneren.compose_charts.models.LabelHelperProperties
import ir.jalneren.compose_charts.models.LabelProperties
import ir.jalneren.compose_charts.models.Line
import ir.jalneren.compose_charts.models.PopupProperties

import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.extentions.formatCount
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.caption10
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.feature_statistics.mvvm.model.GraphStyleType

import kotlin.Pair

@Composable
fun drawLineGraph(
  modifier: Modifier,
  points: ImmutableList<Pair<Double, String>>,
  yLabelsQuantity: Int,
  graphMin: Double,
  graphMax: Double,
  highlightColor: Color,
  type: GraphStyleType,
) {
  // Each style maps to its own line color and a matching fill color, which becomes the gradient
  // under the line.
  val colorLine = when (type) {
    GraphStyleType.BLUE -> AppTheme.colorScheme.graphBlueLine
    GraphStyleType.PINK -> AppTheme.colorScheme.graphPinkLine
    GraphStyleType.GREEN -> AppTheme.colorScheme.graphGreenLine
  }

  val colorGrid = when (type) {
    GraphStyleType.BLUE -> AppTheme.colorScheme.graphBlueFill
    GraphStyleType.PINK -> AppTheme.colorScheme.graphPinkFill
    GraphStyleType.GREEN -> AppTheme.colorScheme.graphGreenFill
  }

  // The library's own labels, grid, indicators and dividers are turned off, because the labels
  // come from the sibling composables and the guide lines from drawBehind. The popup shows the
  // string paired with the touched value, looked up by valueIndex in points.
  LineChart(
    modifier = modifier
      .drawBehind {
        // dashed horizontal lines between the y labels
        val padding = (size.height / (yLabelsQuantity - 1))
        // Only the inner lines are drawn, because the top and bottom edges already match the last
        // and first labels. With 5 labels, three lines fall at 40, 80 and 120 px; with fewer than
        // three labels, none are drawn.
        repeat(yLabelsQuantity - 2) {
          val targetPadding = padding + padding * it
          drawLine(
            start = Offset(0f, targetPadding),
            end = Offset(size.width, targetPadding),
            color = highlightColor.copy(alpha = 0.1f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(4f, 4f)),
            strokeWidth = 1.dp.toPx()
          )
        }
      },
    data = remember(points, colorLine, colorGrid) {
      // The line is rebuilt only when points or either color changes. Its values are the first
      // element of each pair, and tween(0) makes the stroke and gradient appear without animation.
      listOf(
        Line(
          label = "",
          values = points.map { it.first },
          color = SolidColor(colorLine),
          firstGradientFillColor = colorGrid.copy(alpha = 0.4f),
          secondGradientFillColor = colorGrid.copy(alpha = 0.05f),
          drawStyle = DrawStyle.Stroke(1.dp),
          strokeAnimationSpec = tween(0),
          gradientAnimationSpec = tween(0),
        ),
      )
    },
    labelHelperProperties = LabelHelperProperties(enabled = false),
    labelProperties = LabelProperties(enabled = false),
    gridProperties = GridProperties(enabled = false),
    maxValue = graphMax,
    minValue = graphMin,
    indicatorProperties = HorizontalIndicatorProperties(enabled = false),
    popupProperties = PopupProperties(
      textStyle = caption10.copy(color = AppTheme.colorScheme.graphPopupText),
      containerColor = colorLine,
      contentHorizontalPadding = 6.dp,
      contentVerticalPadding = 2.dp,
      contentBuilder = { _, valueIndex, _ ->
        points.elementAt(valueIndex).second
      }
    ),
    dividerProperties = DividerProperties(enabled = false),
  )
}

@Composable
fun graphWithLabels(
  modifier: Modifier,
  state: GraphState,
) {
  // The first y label becomes the chart minimum and the last becomes the maximum, so the list is
  // read as ascending.
  val yLabels = state.yLabels

  Column(
    modifier = modifier.fillMaxWidth(1f),
  ) {
    val lineColor = AppTheme.colorScheme.graphGrid
    Text(
      text = state.title.resolveText(), modifier = Modifier.padding(top = 8.dp),
      style = subtitle15Medium.copy(color = AppTheme.colorScheme.graphTitle)
    )

    Column {
      // The 160 dp chart sits at the bottom of a box that is 16 dp taller, while the label column
      // spans the box's full height.
      Box(
        Modifier.height(176.dp)
      ) {
        drawLineGraph(
          Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(1f)
            .height(160.dp),
          points = state.values,
          yLabelsQuantity = yLabels.size,
          graphMin = yLabels.first().toDouble(),
          graphMax = yLabels.last().toDouble(),
          highlightColor = lineColor,
          type = state.type.style,
        )

        // Reversing the labels puts the largest value at the top of the column, matching the top
        // of the chart.
        yLabelColumn(
          modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 2.dp)
            .fillMaxHeight(),
          list = ImmutableList(yLabels.reversed()),
        )
      }

      xLabelRow(
        modifier = Modifier.fillMaxWidth(1f),
        list = state.xLabels,
        lineColor = lineColor,
      )
    }
  }
}

@Composable
fun xLabelRow(
  modifier: Modifier,
  list: ImmutableList<String>,
  lineColor: Color,
) {
  val textMeasurer = rememberTextMeasurer()
  val textStyle = caption10
  val tickHeight = 8.dp
  val tickWidth = 0.5.dp

  // Each label is measured once per list change, and drawText reuses those layouts, so no
  // measuring happens while drawing.
  val xLabelsData = remember(list) {
    list.map {
      textMeasurer.measure(it, textStyle)
    }
  }

  // The height is one caption line plus the tick length, so both the tick and the text below it
  // fit.
  BoxWithConstraints(
    modifier = modifier.height(textStyle.lineHeightInDp() + tickHeight),
  ) {
    // The width in pixels is split into equal slots, one per label; for example, 7 labels on 700
    // px give 100 px slots, centered at 50, 150 and so on up to 650.
    val step = constraints.maxWidth.toFloat() / xLabelsData.size
    // a short tick above every label, the label centered under it
    Canvas(modifier = Modifier.fillMaxSize()) {
      xLabelsData.forEachIndexed { index, layout ->
        val center = step * index + step / 2
        drawLine(
          color = lineColor,
          start = Offset(center, 0f),
          end = Offset(center, tickHeight.toPx()),
          strokeWidth = tickWidth.toPx(),
        )
        // Shifting the text left by half its measured width centers it under the tick, and it
        // starts where the tick ends.
        drawText(
          textLayoutResult = layout,
          topLeft = Offset(center - layout.size.width / 2f, tickHeight.toPx()),
        )
      }
    }
  }
}

@Composable
fun yLabelColumn(modifier: Modifier, list: ImmutableList<Int>) {
  val textMeasurer = rememberTextMeasurer()
  val textStyle = caption10

  // The column takes the width of the widest formatted label, so every right-aligned label fits;
  // this is measured again only when the list changes.
  val maxLabelWidth = remember(list) {
    list.maxOf {
      textMeasurer.measure(
        text = formatCount(it),
        style = textStyle,
      ).size.width
    }
  }

  // The measured width is in pixels and is converted to dp for the width modifier.
  val width = LocalDensity.current.run { maxLabelWidth.toDp() }

  // The labels are packed together in the middle of the column's height and aligned to its right
  // edge.
  Column(
    modifier = modifier.width(width = width),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.End,
  ) {
    list.forEach {
      Text(
        text = formatCount(it),
        style = textStyle.copy(color = AppTheme.colorScheme.graphLabel)
      )
    }
  }
}
