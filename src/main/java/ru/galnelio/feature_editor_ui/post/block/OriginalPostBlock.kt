/*
 * Points to another post by its numeric id and implements PostBlock directly, not CommonBlock.
 */
package ru.galnelio.feature_editor_ui.post.block

import java.util.UUID

data class OriginalPostBlock(
    override val id: String = UUID.randomUUID().toString(),
    val originalPostId: Long,
    val isNotAvailable: Boolean,
    val writtenByText: String
) : PostBlock
