/*
 * Topic data for ToolbarUserInfo; a null imageUrl makes it draw NoTopicIcon instead.
 */
package ru.galnelio.feature_editor_ui.toolbar

data class ToolbarTopic(
    val id: Long,
    val imageUrl: String?,
    val label: String
)
