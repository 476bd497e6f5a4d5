/*
 * Heading block with text and a required H2 or H3 level; cover, hidden and anchor pass to
 * CommonBlock, and id defaults to a new random UUID.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class HeaderBlock(
    val text: String,
    val type: Type,
    override val isCover: Boolean = false,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString(),
) : CommonBlock(isCover, isHidden, anchor) {
    enum class Type {
        H2, H3
    }
}
