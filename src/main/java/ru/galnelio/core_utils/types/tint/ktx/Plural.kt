/*
 * Chooses one of three plural word forms for an integer, optionally prefixed by the formatted
 * number.
 */
package ru.galnelio.core_utils.types.tint.ktx

fun Int.plural(
    forms: Array<String>, formatPattern: String? = null, withNumber: Boolean
): String {
    val checkedPattern = if (formatPattern.isNullOrEmpty()) "%,d" else formatPattern
    // Plural form index: 0 - one, 1 - few, 2 - many
    val index = when {
        // For example 21 gives 0, 11 gives 2, 23 gives 1 and 13 gives 2; negative values have
        // negative remainders and fall to 2.
        this % 10 == 1 && this % 100 != 11 -> 0
        this % 10 in 2..4 && this % 100 !in 10..19 -> 1
        else -> 2
    }
    if (withNumber) {
        return checkedPattern.format(this) + " " + forms[index]
    }
    return forms[index]
}
