/*
 * List block whose items are strings marked OL or UL; type and items have no defaults and come
 * after the defaulted parameters, so callers pass them by name.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class ListBlock(
    override val isCover: Boolean = false,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString(),
    val type: Type,
    val items: List<String>,
) : CommonBlock(isCover, isHidden, anchor) {
    enum class Type {
        OL, UL
    }
}
