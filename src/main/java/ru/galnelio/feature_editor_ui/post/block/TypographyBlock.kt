/*
 * Formatted text held as one HTML string, alongside the hidden and anchor fields it overrides.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class TypographyBlock(
    val html: String,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString()
) : CommonBlock()
