/*
 * Holds a topic's id, label and an image URL that may be null.
 */
package ru.galnelio.core_model.editor

data class EditorTopicModel(
        val id: Long,
        val label: String,
        val imageUrl: String?,
)
