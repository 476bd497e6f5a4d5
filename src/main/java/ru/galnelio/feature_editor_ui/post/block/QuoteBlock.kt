package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

/**
 * The random default id makes otherwise identical quotes unequal under data-class equals.
 */
data class QuoteBlock(
    val html: String,
    val summaryHtml: String,
    val isHidden: Boolean = false,
    val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock()
