/*
 * Maps a selected option id to view model actions: copying the URL, saving to the gallery, or
 * adding or removing a favorite. It is handed to the Compose content as the click callback. On
 * each call it reads the view model's data and coroutine scope once. Some steps run directly, and
 * the rest are launched as coroutines.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog

import android.os.Build
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_utils.media.Leonardo
import ru.galnelio.osnova.util.helper.ShareHelper

internal class OptionSelectedFunction(
    private val viewModel: MediaOptionsViewModel
) : (Int) -> Unit {

    override fun invoke(optionId: Int) {
        with(viewModel) {
            val mediaData = data
            val safeCoroutineScope = coroutineScope
            // first throws NoSuchElementException when no entry has this id.
            val option =
                MediaOptionsViewModel.MediaOption.entries.first { it.id == optionId }

            when (option) {
                MediaOptionsViewModel.MediaOption.COPY_MEDIA_URL -> {
                    ShareHelper.copyDecodedUrl(
                        context,
                        mediaData.url,
                        CopyMediaUrlAction(this)
                    )
                    // Starts after copyDecodedUrl returns; EmptyCoroutineContext and DEFAULT are
                    // the same as launch's defaults.
                    viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) { copyMediaUrlOnScope() }
                }
                MediaOptionsViewModel.MediaOption.SAVE_MEDIA_TO_GALLERY -> {
                    // A null type makes booleanOrFalse return false, so such media takes the image
                    // branch.
                    if (mediaData.type?.let { with(Leonardo) { it.isGifOrMp4() } }.booleanOrFalse()) {
                        // Below API 29 the thrown exception sends control to the fallback. On
                        // newer devices any failure of the direct write also does.
                        runCatching {
                            // Below API 29 the fallback path is used
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                throw Exception()
                            }
                            writeMediaToGallery()
                        }
                            .onFailure { safeCoroutineScope.launch { saveMediaToGalleryFallback() } }
                    } else {
                        runCatching {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                throw Exception()
                            }
                            writeImageToGallery()
                        }
                            .onFailure { safeCoroutineScope.launch { saveImageToGalleryFallback() } }
                    }
                }
                MediaOptionsViewModel.MediaOption.SAVE_TO_FAVORITE -> {
                    // Both coroutines are started, in two different scopes, with no ordering
                    // between them.
                    safeCoroutineScope.launch { addToFavorites() }
                    viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) { saveToFavoriteOnScope() }
                }
                MediaOptionsViewModel.MediaOption.REMOVE_FROM_FAVORITE -> {
                    // With a null uuid nothing is removed and no coroutine is launched.
                    mediaData.uuid?.also { uuid ->
                        safeCoroutineScope.launch { deleteFromFavorites(uuid) }
                        viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) { removeFromFavoriteOnScope() }
                    }
                }
            }
        }
    }
}
