package ru.galnelio.feature_editor_ui.post.block

import ru.galnelio.feature_editor.block.Block

/**
 * Any block of a post: the title, the original post of a repost, or a content block.
 */
sealed interface PostBlock : Block
