package ru.galnelio.feature_mediapicker

import android.net.Uri

/**
 * One image or video of the device gallery; bucketId names its folder, duration is set for videos.
 */
data class MediaItem(
    val uri: Uri,
    val type: Type,
    val bucketId: Long?,
    val duration: Long?
) {
    enum class Type {
        IMAGE, VIDEO
    }
}
