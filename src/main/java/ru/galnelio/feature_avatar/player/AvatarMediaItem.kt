/*
 * Wraps a MediaItem with a string id; the one-argument constructor assigns a random UUID.
 */
package ru.galnelio.feature_avatar.player

import androidx.media3.common.MediaItem
import java.util.UUID

data class AvatarMediaItem(
    val uuid: String,
    val data: MediaItem
) {
    constructor(data: MediaItem) : this(UUID.randomUUID().toString(), data)
}
