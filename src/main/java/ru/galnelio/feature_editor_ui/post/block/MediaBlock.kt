/*
 * Groups media items, each carrying its own id apart from the block id, alongside an html string.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class MediaBlock(
    val items: List<Item>,
    val html: String,
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    override val id: String = UUID.randomUUID().toString(),
) : CommonBlock() {
    data class Item(
        val id: String,
        val data: MediaData
    )
}
