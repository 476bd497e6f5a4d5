/*
 * Holds one selectable topic with its id, label, optional image URL and selected flag.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser.model

data class TopicUi(
    val id: Long,
    val label: String,
    val isSelected: Boolean,
    val imageUrl: String?,
)
