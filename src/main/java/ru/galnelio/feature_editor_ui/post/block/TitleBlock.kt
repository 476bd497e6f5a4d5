/*
 * Title text only; implements PostBlock directly and declares no hidden or anchor fields.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class TitleBlock(
    val text: String,
    override val id: String = UUID.randomUUID().toString()
) : PostBlock
