/*
 * Displays a five-character input with a space after its first two characters, so 12345 shows as
 * 12 345. Every other length shows as typed. The offset mapping keeps the cursor on the right
 * character across the inserted space.
 */
package ru.galnelio.feature_donation.mvvm.donationAmount.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class FiveDigitSpaceTransformation : VisualTransformation {

    companion object {
        /**
         * Only exactly five characters are split: 1234 and 123456 come back unchanged.
         */
        fun groupDigits(input: String): String {
            return if (input.length == 5) {
                val prefix = input.substring(0, 2)
                val suffix = input.substring(2)
                prefix + " " + suffix
            } else {
                input
            }
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val source = text.text
        val formatted = groupDigits(source)
        return TransformedText(
            text = AnnotatedString(formatted),
            offsetMapping = object : OffsetMapping {
                override fun transformedToOriginal(offset: Int): Int {
                    // Displayed positions after the space shift back by one. In 12 345, offset 4
                    // (before the 4) maps to 3, and offset 3 maps to 2.
                    return if (source.length == 5 && offset > 2) {
                        offset - 1
                    } else {
                        offset
                    }
                }

                override fun originalToTransformed(offset: Int): Int {
                    // Original positions after the second character move right by one. Offset 3 in
                    // 12345 becomes 4 in 12 345, while offset 2 stays 2, just before the space.
                    return if (source.length == 5 && offset > 2) {
                        offset + 1
                    } else {
                        offset
                    }
                }
            }
        )
    }
}
