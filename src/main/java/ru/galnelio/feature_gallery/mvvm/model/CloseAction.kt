package ru.galnelio.feature_gallery.mvvm.model

/**
 * How the gallery was closed, which picks the exit animation, with the result to hand back.
 */
sealed interface CloseAction {
    val result: GalleryResult

    data class BackButton(override val result: GalleryResult) : CloseAction
    data class SwipeDown(override val result: GalleryResult) : CloseAction
    data class SwipeUp(override val result: GalleryResult) : CloseAction
}
