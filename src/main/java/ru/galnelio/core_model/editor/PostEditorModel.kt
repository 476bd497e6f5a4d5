/*
 * Describes a post being edited: its block list, topic, publication and adult flags, plus a
 * nullable URL, repost data and version id.
 */
package ru.galnelio.core_model.editor

import ru.galnelio.core_model.post.block.BlockModel

data class PostEditorModel(
        val id: Long,
        val title: String,
        val userId: Long,
        val topicId: Long,
        val isPublished: Boolean,
        val blocks: List<BlockModel>,
        val isAdult: Boolean,
        val canEditIsAdult: Boolean,
        val isUserPro: Boolean,
        val isModeratorFeature: Boolean,
        val url: String?,
        val repostData: RepostModel?,
        val currentVersionId: Long?,
) {
    /**
     * Empty; it gives a receiver for companion extension functions.
     */
    companion object
}
