/*
 * Groups the ids and flags that configure one post; currentVersionId and url may be null.
 */
package ru.galnelio.feature_editor_ui.post

data class PostConfig(
    val contentId: Long,
    val topicId: Long,
    val userId: Long,
    val isPublished: Boolean,
    val isAdult: Boolean,
    val canEditIsAdult: Boolean,
    val isUserPro: Boolean,
    val isModeratorFeature: Boolean,
    val currentVersionId: Long?,
    val url: String?,
) {
    /**
     * Has no members itself, but companion extensions can be called as PostConfig.name(...).
     */
    companion object
}
