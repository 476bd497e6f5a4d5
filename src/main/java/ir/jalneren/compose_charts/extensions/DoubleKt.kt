package ir.jalneren.compose_charts.extensions

import ir.jalneren.compose_charts.models.IndicatorCount

internal fun buildIndicatorValues(
    count: IndicatorCount,
    minValue: Double,
    maxValue: Double,
): List<Double> = when (count) {
    is IndicatorCount.CountBased -> {
        // Values run evenly from maxValue down to minValue. For example, min 0, max 100 and count
        // 5 give step 25 and 100, 75, 50, 25, 0; a count of 1 gives maxValue alone.
        val step = if (count.count > 1) (maxValue - minValue) / (count.count - 1) else 0.0
        List(count.count) { maxValue - (step * it) }
    }

    is IndicatorCount.StepBased -> {
        buildList {
            var value = maxValue
            // The loop stops once value reaches minValue, so minValue itself is never added.
            while (value > minValue) {
                add(value.coerceAtLeast(minValue))
                value -= count.step
            }
        }
    }
}
