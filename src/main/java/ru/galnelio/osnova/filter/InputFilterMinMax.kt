/*
 * An InputFilter for numeric fields that rejects any edit whose resulting integer would fall
 * outside the range between min and max.
 */
package ru.galnelio.osnova.filter

import android.text.InputFilter
import android.text.Spanned

import timber.log.Timber

class InputFilterMinMax(
    private val min: Int = 0,
    private val max: Int = 0
) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return try {
            // Rebuilds the text as it would be after the edit by replacing dest[dstart, dend) with
            // source[start, end). For example, dest "12" plus "3" typed at the end gives "123".
            val input = Integer.parseInt(
                (dest ?: "").toString().replaceRange(dstart, dend, source?.subSequence(start, end) ?: "")
            )
            // Returning null accepts the edit unchanged, while "" discards the inserted text.
            if (isInRange(min, max, input)) {
                null
            } else ""
        } catch (t: NumberFormatException) {
            Timber.e(t)
            ""
        }
    }

    private fun isInRange(min: Int, max: Int, value: Int): Boolean {
        // Bounds may be given in either order. With both defaults of 0, only 0 passes.
        return if (max > min) {
            value in min..max
        } else {
            value in max..min
        }
    }
}
