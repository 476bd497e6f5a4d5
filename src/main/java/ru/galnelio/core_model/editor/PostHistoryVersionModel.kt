package ru.galnelio.core_model.editor

/** A saved version of a post; [timestamp] is when it was made. */
data class PostHistoryVersionModel(
    val id: Long,
    val timestamp: Long,
)
