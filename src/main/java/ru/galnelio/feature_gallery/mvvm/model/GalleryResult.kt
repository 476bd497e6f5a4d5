package ru.galnelio.feature_gallery.mvvm.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * id is the request key of the GalleryParam the gallery was opened with.
 */
@Parcelize
data class GalleryResult(val id: String, val actions: List<ResultAction>) : Parcelable {
    sealed interface ResultAction : Parcelable {
        @Parcelize
        data class RemoveMedia(val ids: List<String>) : ResultAction
    }
}
