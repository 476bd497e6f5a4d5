package ru.galnelio.feature_gallery.mvvm.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the gallery opens with; the result comes back under requestKey with what the options allow.
 */
@Parcelize
data class GalleryParam(
    val requestKey: String,
    val items: List<GalleryItem>,
    val selectedId: String,
    val options: List<Option>
) : Parcelable {
    enum class Option { RemoveMedia }
}
