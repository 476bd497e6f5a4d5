/*
 * Repost data comes in two shapes that share originalPostId: Full adds a title, author name and
 * availability flag, while Reference holds only the id.
 */
package ru.galnelio.core_model.editor

sealed interface RepostModel {
    val originalPostId: Long

    data class Full(
            override val originalPostId: Long,
            val title: String?,
            val authorName: String,
            val isNotAvailable: Boolean,
    ) : RepostModel

    data class Reference(
            override val originalPostId: Long
    ) : RepostModel
}
