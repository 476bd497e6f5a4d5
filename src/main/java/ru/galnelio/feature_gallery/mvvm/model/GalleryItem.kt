package ru.galnelio.feature_gallery.mvvm.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A media item to show in the gallery; isForeign marks media that the user did not add.
 */
sealed interface GalleryItem : Parcelable {
    @Parcelize
    data class ExternalImage(val id: String, val aspectRatio: Float, val isForeign: Boolean, val uri: Uri) : GalleryItem

    @Parcelize
    data class ExternalVideo(val id: String, val aspectRatio: Float, val isForeign: Boolean, val uri: Uri) : GalleryItem
}
