package ru.galnelio.feature_post.ui.model

import androidx.compose.runtime.Immutable

/**
 * A post embedded in another; post is null when it can't be shown.
 */
@Immutable
data class EmbedBlockUi(
    val postId: Long,
    val post: PostUi?
) : BlockUi
