/*
 * A post with its author, date and ordered content blocks; topic is null when the post has none.
 */
package ru.galnelio.core_model.post

import ru.galnelio.core_model.post.block.BlockModel
import ru.galnelio.core_model.topic.TopicModel
import ru.galnelio.core_model.user.UserModel

data class PostModel(
    val id: Long,
    val title: String,
    val topic: TopicModel?,
    val author: UserModel,
    val isEditorial: Boolean,
    val blocks: List<BlockModel>,
    val date: Long,
)
