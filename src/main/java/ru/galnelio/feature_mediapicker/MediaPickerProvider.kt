/*
 * Exposes media items and folders as state flows that refresh() reloads.
 */
package ru.galnelio.feature_mediapicker

import kotlinx.coroutines.flow.StateFlow

interface MediaPickerProvider {
    val mediaItems: StateFlow<List<MediaItem>>
    val mediaFolders: StateFlow<List<MediaFolder>>

    fun refresh()
}
