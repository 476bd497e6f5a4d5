/*
 * Displays a "+7" prefix before the typed text without storing it in the field's value. Cursor
 * offsets are shifted between the raw and the displayed strings.
 */
package ru.galnelio.feature_donation.mvvm.donationRegistration.component

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Shifts cursor positions by the length of the "+7" prefix
        val offset = object : OffsetMapping {
            override fun originalToTransformed(offset: Int): Int = offset + 2

            // Any offset inside the prefix maps to 0. For example, displayed offset 5 maps back to
            // raw offset 3, and displayed offset 1 maps to 0.
            override fun transformedToOriginal(offset: Int): Int = if (offset <= 2) 0 else offset - 2
        }

        val transformedText = AnnotatedString(
            text = "+7" + text.text
        )

        return TransformedText(transformedText, offset)
    }
}
