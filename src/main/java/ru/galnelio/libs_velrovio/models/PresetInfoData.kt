/*
 * Holds one kind of amount preset, built from raw numbers by the companion factories. Add presets
 * keep each raw amount and get a plus-prefixed rouble title. Value presets keep only amounts
 * inside an inclusive range. Percent presets turn each percentage of a sum into an amount rounded
 * up to a whole number.
 */
package ru.galnelio.libs_velrovio.models

import kotlin.math.ceil
import ru.galnelio.libs_velrovio.helpers.CommonHelper

data class PresetInfoData(
    val type: Type,
    val values: List<Preset>
) {
    enum class Type { Add, Value, Percent }
    data class Preset(val value: Double, val title: String)

    private var selectedIndex = -1

    /**
     * Add presets never match. The other kinds need exact Double equality with a preset value, and
     * -1 means no match.
     */
    fun indexOfValue(sum: Double): Int = when (type) {
        Type.Add -> -1
        Type.Value, Type.Percent -> values.indexOfFirst { it.value == sum }
    }

    companion object {
        fun createAddPresets(values: List<Double>) =
            PresetInfoData(
                Type.Add,
                values.map { value ->
                    Preset(value, "+${CommonHelper.formatAmount(value, " ₽")}")
                }
            )

        fun createValuePresets(values: List<Double>, range: Pair<Double, Double>) =
            PresetInfoData(
                Type.Value,
                values
                    .filter { it <= range.second && range.first <= it }
                    .map { value ->
                        Preset(value, CommonHelper.formatAmount(value, " ₽"))
                    }
            )

        /**
         * Example: sum 1000 and value 2.5 give ceil(25.0) = 25, which is kept only if the range
         * includes 25. The title shows the percentage, while Preset.value holds the computed
         * amount.
         */
        fun createPercentPresets(values: List<Double>, sum: Double, range: Pair<Double, Double>) =
            PresetInfoData(
                Type.Percent,
                values
                    .filter { value ->
                        (ceil(value * sum / 100.0)).let {
                            range.first <= it && it <= range.second
                        }
                    }
                    .map { value ->
                        Preset(ceil(sum * value / 100.0), CommonHelper.formatAmount(value, " %"))
                    }
            )
    }
}
