/*
 * Cleans the text fields of a post's content blocks; normalize holds the single rule, and
 * normalizeAll applies it to each text field by block type.
 */
package ru.galnelio.feature_editor_ui.provider

import javax.inject.Inject
import ru.galnelio.feature_editor_ui.post.block.CommonBlock
import ru.galnelio.feature_editor_ui.post.block.HeaderBlock
import ru.galnelio.feature_editor_ui.post.block.ListBlock
import ru.galnelio.feature_editor_ui.post.block.MediaBlock
import ru.galnelio.feature_editor_ui.post.block.QuoteBlock
import ru.galnelio.feature_editor_ui.post.block.TelegramBlock
import ru.galnelio.feature_editor_ui.post.block.TypographyBlock

/**
 * The texts of a post as they are saved: non-breaking spaces become plain ones, and the ends are
 * trimmed.
 */
class NormalizedTextProvider @Inject constructor() {
    fun normalize(text: String): String = text.replace("&nbsp;", " ").replace('\u00A0', ' ').trim()

    fun normalizeAll(blocks: List<CommonBlock>): List<CommonBlock> = blocks.map {
        // Only the listed types change, and every other block passes through as is. Each list item
        // is trimmed on its own, so an item of only spaces becomes empty but stays in the list.
        when (it) {
            is TypographyBlock -> it.copy(html = normalize(it.html))
            is HeaderBlock -> it.copy(text = normalize(it.text))
            is QuoteBlock -> it.copy(html = normalize(it.html), summaryHtml = normalize(it.summaryHtml))
            is ListBlock -> it.copy(items = it.items.map(::normalize))
            is MediaBlock -> it.copy(html = normalize(it.html))
            is TelegramBlock -> it.copy(description = normalize(it.description))
            else -> it
        }
    }
}
