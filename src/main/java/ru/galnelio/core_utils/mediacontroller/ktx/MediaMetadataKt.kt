/*
 * Returns the title as text, or empty if the metadata or its title is null.
 */
package ru.galnelio.core_utils.mediacontroller.ktx

import androidx.media3.common.MediaMetadata

public fun MediaMetadata?.titleOrEmpty(): String =
    this?.title?.toString() ?: ""
