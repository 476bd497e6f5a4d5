/*
 * Divider block whose every property has a default, so DividerBlock() gives a visible non-cover
 * block with an empty anchor, the DEFAULT type and a fresh id.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class DividerBlock(
    override val isCover: Boolean = false,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString(),
    val type: Type = Type.DEFAULT
) : CommonBlock(isCover, isHidden, anchor) {
    enum class Type {
        DEFAULT
    }
}
