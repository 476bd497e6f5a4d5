/*
 * Declares the text operations callers rely on: filling a SimpleTextView or a Compose
 * AnnotatedString from markup, applying and splitting styles, and stripping html.
 */
package ru.galnelio.feature_text_parser_api

import androidx.annotation.ColorInt
import androidx.compose.ui.text.AnnotatedString
import kotlin.ranges.IntRange
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.style.TexStylesInfo
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata
import ru.galnelio.feature_text_parser_api.views.SimpleTextView

interface TextParser {
	fun setParsedText(view: SimpleTextView, text: String)
	fun parseToAnnotatedString(text: String, metadata: HtmlLinksMetadata): AnnotatedString
	fun applyStyle(text: String, style: StringStyle): String
	/**
	 * Takes the text, selection and styles from before an edit plus the text and selection after
	 * it, and returns the restyled string.
	 */
	fun applyStylesInRanges(
		oldText: String,
		oldSelection: IntRange,
		oldTextStyle: List<StringStyle>,
		newText: String,
		newSelection: IntRange
	): String

	fun parseTexStyles(text: String): TexStylesInfo
	fun getColorSpan(@ColorInt color: Int, hexStringColor: String): Pair<Any?, Any?>
	fun stripHtml(text: String): String

	/** Splits the html at [position] of its plain text; styles crossing it are cut in two. */
	fun splitAt(position: Int, html: String): Pair<String, String>
}
