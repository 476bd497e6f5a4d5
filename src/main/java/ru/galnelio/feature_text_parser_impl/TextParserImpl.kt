/*
 * Converts between markup and styled output through Markwon. setParsedText renders into a view
 * with markwonSettings enabled, while parseTexStyles and parseToAnnotatedString disable it first.
 * This shared switch must therefore be set before each Markwon use, and stripHtml runs with
 * whatever state the last call left. parseTexStyles turns markup into plain text plus bold, italic
 * and link ranges. splitAt, applyStyle and applyStylesInRanges edit those ranges over the plain
 * text and rebuild markup with applyStyles.
 */
package ru.galnelio.feature_text_parser_impl

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextDecoration
import io.noties.markwon.Markwon
import io.noties.markwon.core.spans.EmphasisSpan
import io.noties.markwon.core.spans.StrongEmphasisSpan
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.core_utils.style.TexStylesInfo
import ru.galnelio.core_utils.style.ktx.isSameStyleInRange
import ru.galnelio.feature_text_parser_api.TextParser
import ru.galnelio.feature_text_parser_api.model.HtmlLinksMetadata
import ru.galnelio.feature_text_parser_api.views.SimpleTextView
import ru.galnelio.feature_text_parser_impl.annotatedString.AnnotatedStringProvider
import ru.galnelio.feature_text_parser_impl.annotatedString.ktx.aTagRegex
import ru.galnelio.feature_text_parser_impl.annotatedString.ktx.applyStyles
import ru.galnelio.feature_text_parser_impl.annotatedString.ktx.replaceLinkColor
import ru.galnelio.feature_text_parser_impl.customSpans.MutableLinkSpanImpl
import ru.galnelio.feature_text_parser_impl.plugins.LinkToHtmlTagPlugin
import ru.galnelio.feature_text_parser_impl.settings.MarkwonPluginSettings

/**
 * markwon does the conversions and markwonSettings holds the shared enabled switch.
 * linkToHtmlTagPlugin post-processes the markup that applyStylesInRanges rebuilds, and
 * annotatedStringProvider supplies the plugin list and link click handling for annotated strings.
 */
internal class TextParserImpl(
    private val markwon: Markwon,
    private val markwonSettings: MarkwonPluginSettings,
    private val linkToHtmlTagPlugin: LinkToHtmlTagPlugin,
    private val annotatedStringProvider: AnnotatedStringProvider
) : TextParser {

    // Сохраняет завершающий пробел исходного текста
    private fun Spanned.appendTrailingSpace(html: String): String {
        // html must not be empty, since last() throws on an empty string; both callers return
        // early in that case. For html "<b>a</b> " one space is appended to the converted text,
        // while for "   " nothing is appended because the string is blank.
        val trailingSpace = if (html.last() == ' ' && !html.isBlank()) " " else ""
        return toString() + trailingSpace
    }

    override fun parseToAnnotatedString(
        html: String,
        metadata: HtmlLinksMetadata
    ): AnnotatedString {
        markwonSettings.enabled = false
        val color = metadata.color
        // The markup passes through each plugin's processMarkdown in list order, each plugin
        // getting the previous output. Paragraph tags then become line breaks, so
        // "<p>a</p><p>b</p>" turns into "<br>a<br>b".
        val processedString = annotatedStringProvider.markwon.plugins
            .fold(html) { text, plugin -> plugin.processMarkdown(text) }
            .replace("</p>", "")
            .replace("<p>", "<br>")
            .let {
                when {
                    // Clickable text keeps its <a> tags as they are; otherwise every tag matching
                    // aTagRegex gets metadata.color as its link colour.
                    metadata.clickable -> it
                    else -> it.replace(aTagRegex) { aTagGroups ->
                        aTagGroups.value.replaceLinkColor(newColor = color)
                    }
                }
            }
        // The style for every link in the result: the metadata colour, underlined only when
        // metadata.underlined is set.
        val linkStyle = SpanStyle(
            color = Color(color),
            textDecoration = when {
                metadata.underlined -> TextDecoration.Underline
                else -> TextDecoration.None
            }
        )
        // Each link click is passed to the provider together with the metadata.
        return AnnotatedString.fromHtml(
            processedString,
            linkStyles = TextLinkStyles(style = linkStyle),
            linkInteractionListener = LinkInteractionListener { link ->
                annotatedStringProvider.onLinkClicked(link, metadata)
            }
        )
    }

    /**
     * position counts characters of the normalized plain text, not of the markup. Position 0 gives
     * ("", html), and a position at or past the end gives (html, ""); both keep the input markup
     * untouched. Otherwise each side is rebuilt from its own text and styles, and a negative
     * position makes substring throw.
     */
    override fun splitAt(position: Int, html: String): Pair<String, String> {
        val texStylesInfo = parseTexStyles(html)
        val normalizedText = texStylesInfo.normalizedText
        val stringStyles = texStylesInfo.styles
        if (position == 0) return "" to html
        if (position >= normalizedText.length) return html to ""
        val firstText = normalizedText.substring(0, position)
        val secondText = normalizedText.substring(position)

        // Делим стили между частями, позиции второй части считаются от её начала
        val firstStyles = mutableListOf<StringStyle>()
        val secondStyles = mutableListOf<StringStyle>()
        // Example at position 5: style 0..3 goes to the first part, 6..9 becomes 1..4 in the
        // second, and 2..8 splits into 2..5 and 0..3. A style ending exactly at 5, such as 2..5,
        // falls to the last branch and leaves 0..0 in the second part.
        stringStyles.forEach { style ->
            when {
                style.end < position -> firstStyles += style
                style.start >= position -> secondStyles += style.copyWithRange(
                    style.start - position,
                    style.end - position
                )
                else -> {
                    firstStyles += style.copyWithRange(style.start, position)
                    secondStyles += style.copyWithRange(0, style.end - position)
                }
            }
        }
        return firstStyles.applyStyles(firstText) to secondStyles.applyStyles(secondText)
    }

    /**
     * The first span colours with [color]; the second with [hexStringColor], or is null when that
     * string is not a colour.
     */
    override fun getColorSpan(color: Int, hexStringColor: String): Pair<Any?, Any?> =
        ForegroundColorSpan(color) to runCatching { ForegroundColorSpan(android.graphics.Color.parseColor(hexStringColor)) }.getOrNull()

    override fun stripHtml(html: String): String {
        // Empty input comes back as is, which also keeps appendTrailingSpace from reading the last
        // character of an empty string.
        if (html.isEmpty()) return html
        // toString drops all spans and leaves plain text; markwonSettings.enabled is not set here.
        return markwon
            .toMarkdown(html)
            .appendTrailingSpace(html)
    }

    override fun parseTexStyles(html: String): TexStylesInfo {
        markwonSettings.enabled = false
        // Empty input yields empty text and no styles without calling Markwon.
        if (html.isEmpty()) return TexStylesInfo(normalizedText = "", styles = emptyList())
        val spanned = markwon.toMarkdown(html)
        val styles: MutableList<StringStyle> = mutableListOf()

        // Spans are read in getSpans order, and only bold, italic and MutableLinkSpanImpl spans
        // become styles; links keep their target and colour. Each range runs from the span start
        // to its exclusive end, taken as the last value, so bold over "ab" in "abc" gives 0..2.
        for (span in spanned.getSpans(0, spanned.length, Any::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            val range = start..end
            when (span) {
                is StrongEmphasisSpan -> styles.add(StringStyle.Bold(range))
                is EmphasisSpan -> styles.add(StringStyle.Italic(range))
                is MutableLinkSpanImpl -> styles.add(
                    StringStyle.Link(
                        range,
                        span.link,
                        span.textColor,
                        false
                    )
                )
            }
        }

        // The trailing space goes after every span end, so the ranges still index this text.
        val normalizedText = spanned.appendTrailingSpace(html)
        return TexStylesInfo(
            normalizedText = normalizedText,
            styles = styles
        )
    }

    override fun setParsedText(view: SimpleTextView, html: String) {
        markwonSettings.enabled = true
        // Leading and trailing whitespace is trimmed before rendering into the view.
        val parseableHtml = html.orEmpty().trim().toString()
        markwon.setMarkdown(
            view,
            parseableHtml
        )
    }

    /**
     * Toggles style over its range. With no matching overlap the style is added; otherwise
     * matching styles are removed within the range. The result is markup rebuilt from the
     * normalized text.
     */
    override fun applyStyle(html: String, style: StringStyle): String {
        val texStylesInfo = parseTexStyles(html)
        val stringStyles = texStylesInfo.styles

        // Стили того же типа, пересекающиеся с параметром style
        val sameStyles = stringStyles.filter { style.isSameStyleInRange(it) }

        // Only styles that isSameStyleInRange accepts are removed, split or trimmed; all others
        // pass through. If it matches an existing bold 0..10, applying bold 3..6 splits it into
        // 0..3 and 6..10, and applying bold 0..10 removes it because it lies wholly inside.
        val newStringStyles = if (sameStyles.isEmpty()) {
            // Пересечений нет, добавляем новый стиль
            stringStyles + style
        }
        // Если пересечения есть, снимаем стиль в диапазоне параметра style
        else {
            // Стили, целиком лежащие в пределах нового стиля
            val stylesInNewRange = sameStyles.filter { it.start in style.range && it.end in style.range }

            // Стили, целиком охватывающие новый стиль
            val stylesAroundNewRange = sameStyles.filter { style.start in it.range && style.end in it.range }

            // Стили, которые пересекаются с краями нового стиля
            val stylesOnEdges = sameStyles.filter { style.start in it.range || style.end in it.range }

            (stringStyles - stylesInNewRange).flatMap { stringStyle ->
                when {
                    // Охватывающий стиль разбиваем на части левее и правее нового
                    stylesAroundNewRange.contains(stringStyle) -> listOf(
                        stringStyle.copyWithRange(end = style.start),
                        stringStyle.copyWithRange(start = style.end)
                    )
                    else -> listOf(stringStyle)
                }
            }.map { stringStyle ->
                // В случае, если было пересечение с краем, обрезаем стиль
                if (stylesOnEdges.contains(stringStyle)) {
                    // Edge example with bold 3..8 applied: an existing 0..5 contains 3 and is cut
                    // to 0..3, while an existing 5..10 contains 8 and becomes 8..10.
                    when {
                        // Слева
                        stringStyle.range.contains(style.start) ->
                            stringStyle.copyWithRange(end = style.start)
                        // Справа
                        stringStyle.range.contains(style.end) ->
                            stringStyle.copyWithRange(start = style.end)
                        else -> stringStyle
                    }
                }
                // В остальных случаях оставляем как есть
                else stringStyle
            }
        }

        // Возвращаем новый HTML, содержащий стили
        return newStringStyles.applyStyles(texStylesInfo.normalizedText)
    }

    /**
     * Shifts, trims or drops the old styles so they follow an edit from oldText to newText, then
     * rebuilds markup for newText. An unchanged length or a blank newText returns newText as
     * given, with no styles applied.
     */
    override fun applyStylesInRanges(
        oldText: String,
        oldSelection: IntRange,
        oldTextStyle: List<StringStyle>,
        newText: String,
        newSelection: IntRange
    ): String {
        // Если длина не изменилась или текст пустой, возвращаем полученный текст
        if (newText.length - oldText.length == 0 || newText.isBlank()) return newText

        // Разница в размере нового текста и размера старого текста
        val diff = newText.length - oldText.length

        // Допустимый диапазон позиций стилей в новом тексте
        val affectedSelection = 0..newText.length

        // Обрабатываем старые диапазоны
        val newTarget = mutableListOf<StringStyle>()

        // Example with bold 6..11 in "hello world". Inserting three characters at 0 (selection
        // 0..0, diff 3) moves it to 9..14, and inserting at 11 leaves it at 6..11. Deleting 4..8
        // with the cursor left at 4 gives 4..7. A selection that starts at the style start and
        // runs past its end matches no branch, so the style stays unchanged.
        oldTextStyle.forEach { style ->
            var newStyle: StringStyle? = style
            // Если изменения после данного стиля, оставляем его как есть
            if (oldSelection.start > style.end ||
                // При добавлении текста ровно в конце стиль не расширяется
                oldSelection.start == style.end &&
                diff > 0
            ) { /* keep same */ }
            // Если изменения были выше данного стиля
            else if (oldSelection.endInclusive <= style.start) {
                // Перемещаем старые стили точно так же
                newStyle = style.copyWithRange(
                    start = style.start + diff,
                    end = style.end + diff
                )
            }
            // Изменения пересекаются
            else {
                // Выделение находится внутри данного стиля
                if (oldSelection.start >= style.start &&
                    oldSelection.endInclusive <= style.end
                ) {
                    // Диапазон старого стиля будет обновлен
                    newStyle = style.copyWithRange(
                        end = style.end + diff
                    )
                }
                // Изменения находятся только до окончания данного стиля
                else if (oldSelection.start < style.start &&
                    oldSelection.endInclusive < style.end
                ) {
                    // Начало старого стиля будет зависеть от новой позиции курсора
                    newStyle = style.copyWithRange(
                        start = newSelection.endInclusive,
                        end = style.end + diff
                    )
                }
                // Пересекаются с серединой
                else if (oldSelection.start > style.start &&
                    oldSelection.start < style.end
                ) {
                    // Конец данного стиля будет взят из начала выделения
                    newStyle = style.copyWithRange(
                        end = oldSelection.start
                    )
                }
                // Выделение охватывает данный стиль целиком, стиль удаляется
                else if (oldSelection.start < style.start &&
                    oldSelection.endInclusive >= style.end
                ) {
                    // The selection covers the whole style, so the style is dropped.
                    newStyle = null
                }
            }

            if (newStyle != null) newTarget += newStyle
        }

        // Убираем стили за пределами новых диапазонов и некорректные стили
        val removedUnwantedStyles = mutableListOf<StringStyle>()
        // Keeps only non-empty styles whose two ends both lie in 0..newText.length, so zero-length
        // or reversed ranges left by the rules above are discarded.
        newTarget.forEach { style ->
            if (affectedSelection.contains(style.start) &&
                affectedSelection.contains(style.end) &&
                style.start < style.end
            ) {
                removedUnwantedStyles += style
            }
        }

        val newAndOldStyles = removedUnwantedStyles.applyStyles(newText)

        // The rebuilt markup goes through linkToHtmlTagPlugin before being returned.
        return linkToHtmlTagPlugin.processMarkdown(newAndOldStyles)
    }
}
