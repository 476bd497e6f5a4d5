/*
 * Paints bold, italic and colored spans over a text field's text without changing its characters.
 * filter copies the incoming text, then lays each StringStyle on top in list order, and returns it
 * with an identity offset mapping.
 */
package ru.galnelio.core_utils.textfield

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.galnelio.core_utils.style.StringStyle

class StyleVisualTransformation(private val styles: List<StringStyle>) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val output = buildAnnotatedString {
            append(text)
            // Each style's range.first and range.last are passed as the span start and end, and
            // later styles are added after earlier ones on the same text.
            styles.forEach { style ->
                when (style) {
                    is StringStyle.Bold -> addStyle(
                        SpanStyle(fontWeight = FontWeight.Bold), style.range.first, style.range.last
                    )
                    is StringStyle.Italic -> addStyle(
                        SpanStyle(fontStyle = FontStyle.Italic), style.range.first, style.range.last
                    )
                    is StringStyle.Link -> addStyle(
                        SpanStyle(color = Color(style.color)), style.range.first, style.range.last
                    )
                }
            }
        }

        // Identity mapping holds only because no characters were inserted or removed, so cursor
        // offset 4 stays 4.
        return TransformedText(output, OffsetMapping.Identity)
    }
}
