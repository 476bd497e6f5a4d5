/*
 * Callbacks for a picked media uri, a gallery request or a camera tap.
 */
package ru.galnelio.feature_mediapicker

import android.net.Uri

interface MediaPickerListener {
    fun onMediaSelected(uri: Uri)
    fun onGalleryOpen()
    fun onCameraClick()
}
