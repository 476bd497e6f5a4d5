/*
 * Person entry with a title, a description and image data that may be null; isHidden defaults to
 * false.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class PersonBlock(
    override val id: String = UUID.randomUUID().toString(),
    override val isHidden: Boolean = false,
    override val anchor: String = "",
    val imageData: MediaData?,
    val title: String,
    val description: String
) : CommonBlock()
