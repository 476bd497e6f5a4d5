package ru.galnelio.feature_mediapicker_impl.listitem

/** View-type numbers of the picker's list items: each category owns a block of 100. */
internal object ViewTypes {
    object Category {
        const val MEDIA_PICKER = 100
    }
}
