/*
 * Quote held as full HTML plus a separate summary HTML, both as plain strings.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class QuoteBlock(
    val html: String,
    val summaryHtml: String,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock()
