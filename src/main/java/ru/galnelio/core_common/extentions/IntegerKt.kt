/*
 * Turns counts into short display strings: under 1,000 the plain number, under 10,000 thousands
 * with one decimal rounded half up, under a million whole thousands cut down, and otherwise
 * millions with up to two decimals cut down; formatThousands groups digits with spaces unless the
 * number is long enough for the short form.
 */
package ru.galnelio.core_common.extentions

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

fun formatCount(int: Int): String {
    return when {
        int < 1_000 -> int.toString()
        int < 10_000 -> {
            val decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US)
            val decimalFormat = DecimalFormat("#.#", decimalFormatSymbols)
            decimalFormat.roundingMode = RoundingMode.HALF_UP
            // For example, 1250 becomes 1.25 and then "1.3K", and 9999 becomes 9.999 and then
            // "10K", because HALF_UP rounds to the one place allowed by "#.#".
            val value = decimalFormat.format(int.toDouble() / 1000) + "K"
            value
        }
        // Integer division drops the remainder, so 15999 gives "15K".
        int < 1_000_000 -> (int / 1000).toString() + "K"
        else -> {
            val decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.US)
            val decimalFormat = DecimalFormat("#.##", decimalFormatSymbols)
            decimalFormat.roundingMode = RoundingMode.DOWN
            // RoundingMode.DOWN truncates, so 1234567 gives 1.234567 and then "1.23M".
            val value = decimalFormat.format(int.toDouble() / 1_000_000) + "M"
            value
        }
    }
}

fun formatThousands(int: Int, minDigits: Int? = null): String {
    // The length counts a minus sign, so -100 has length 4.
    if (minDigits != null && int.toString().length >= minDigits) {
        return formatCount(int)
    }
    val locale = Locale.ENGLISH
    // Commas from the English grouping become spaces, so 1234567 gives "1 234 567".
    return "${NumberFormat.getInstance(locale).format(int)}".replace(',', ' ')
}
