package ru.galnelio.feature_editor_ui.post.block

/**
 * A content block of a post, the part that is published as the post's blocks.
 */
sealed class CommonBlock(
    open val isCover: Boolean = false,
    open val isHidden: Boolean = false,
    open val anchor: String? = ""
) : PostBlock
