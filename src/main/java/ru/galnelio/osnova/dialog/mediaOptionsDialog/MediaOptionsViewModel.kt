/*
 * The UI reads items and calls the action methods, and results come back through three shared
 * flows. dismissRequests closes the dialog, while storagePermissionRequests and
 * mediaPermissionRequests ask the UI for a permission. The UI writes the grant result into the
 * matching permission property, whose setter relaunches the fallback in the app scope, so a grant
 * finishes the pending save. Snackbars go through the delegated SnackbarDelegate.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog

import android.Manifest
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.dialog.mediaOptionsDialog.components.MediaOptionItem
import ru.galnelio.osnova.usecase.gif.AddFavoriteGifUseCase
import ru.galnelio.osnova.usecase.gif.RemoveFavoriteGifUseCase
import ru.galnelio.osnova.util.MediaManager

/**
 * Options for one media item (the dialog's "data" argument): copy its link, save it to the gallery,
 * add a GIF to or remove it from the favourites. Work that must outlive the dialog runs in the app
 * scope [coroutineScope].
 */
@HiltViewModel
class MediaOptionsViewModel @Inject constructor(
    val context: Context,
    savedStateHandle: SavedStateHandle,
    val coroutineScope: CoroutineScope,
    private val addFavoriteGifUseCase: AddFavoriteGifUseCase,
    private val removeFavoriteGifUseCase: RemoveFavoriteGifUseCase,
    snackbarDelegate: SnackbarDelegate,
) : ViewModel(), SnackbarDelegate by snackbarDelegate {

    /**
     * id is what MediaOptionsContent passes back on a click. The ids equal the ordinals, 0 to 3.
     */
    enum class MediaOption(val id: Int, @StringRes val textRes: Int, @DrawableRes val iconRes: Int) {
        COPY_MEDIA_URL(0, R.string.action_copy_link, R.drawable.osnova_theme_ic_copy),
        SAVE_MEDIA_TO_GALLERY(1, R.string.media_options_save_to_gallery, R.drawable.ic_save_24dp),
        SAVE_TO_FAVORITE(2, R.string.favorite_add, R.drawable.ic_star_empty),
        REMOVE_FROM_FAVORITE(3, R.string.post_share_remove_favorite, R.drawable.ic_star_filled),
    }

    /**
     * requireNotNull throws IllegalArgumentException when the dialog is opened without a "data"
     * argument.
     */
    val data: MediaOptionsDialog.Data = requireNotNull(savedStateHandle["data"])

    // A GIF offers the favourites action that matches its state.
    val items = ImmutableList.from(MediaOption.entries.filter {
        when (it) {
            // Example: a GIF that is not a favourite keeps ids 0, 1 and 2. A favourite GIF keeps
            // 0, 1 and 3. A non-GIF with isFavoriteGif false keeps only 0 and 1.
            MediaOption.SAVE_TO_FAVORITE -> data.type == "gif" && !data.isFavoriteGif
            MediaOption.REMOVE_FROM_FAVORITE -> data.isFavoriteGif
            else -> true
        }
    }.map { MediaOptionItem(it.id, Text.Resource(it.textRes), it.iconRes, R.color.osnova_theme_skins_TextPrimaryDefault) })

    var isWriteStoragePermissionGranted: Map<String, Boolean> = emptyMap()
        set(value) {
            field = value
            // A denial only stores the map, so no new permission request is emitted and the flow
            // ends there.
            if (value[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) coroutineScope.launch { saveMediaToGalleryFallback() }
        }
    var isReadMediaImagesPermissionGranted: Map<String, Boolean> = emptyMap()
        set(value) {
            field = value
            // The isNotEmpty check is needed because all returns true on an empty map, for example
            // when a request is cancelled.
            if (value.isNotEmpty() && value.values.all { it }) coroutineScope.launch { saveImageToGalleryFallback() }
        }

    /**
     * With a buffer of one, tryEmit succeeds without a waiting collector. With no collector at
     * all, the request is dropped.
     */
    val storagePermissionRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val mediaPermissionRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val dismissRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /**
     * Passed to MediaManager as the sub path, read from the app name resource at each save.
     */
    private val subPath get() = context.getString(R.string.app_name)

    // The success message of the clipboard copy.
    fun copyMediaUrl(@StringRes messageRes: Int) {
        // Runs in viewModelScope, so the snackbar coroutine is cancelled when the view model is
        // cleared.
        viewModelScope.launch { showText(Text.Resource(messageRes), CustomSnackbarDuration.Short) }
    }

    /**
     * Only requests dismissal; it suspends only if the buffer is full while a collector is active.
     */
    suspend fun copyMediaUrlOnScope() = dismissRequests.emit(Unit)

    // From API 29 MediaStore takes the file without a storage permission.
    fun writeMediaToGallery() {
        // Runs on the caller's thread, and dismissal is requested once the call returns.
        MediaManager.saveVideo(context, data.url, subPath)
        dismissRequests.tryEmit(Unit)
    }

    fun writeImageToGallery() {
        MediaManager.saveImage(context, data.url, subPath)
        dismissRequests.tryEmit(Unit)
    }

    // Older systems need the storage permission first; the grant calls back here.
    suspend fun saveMediaToGalleryFallback() {
        // From the setter the map is already granted, so this writes. On a first call the map is
        // empty, so this asks for the permission instead.
        if (isWriteStoragePermissionGranted[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) writeMediaToGallery()
        else storagePermissionRequests.emit(Unit)
    }

    suspend fun saveImageToGalleryFallback() {
        if (isReadMediaImagesPermissionGranted.isNotEmpty() && isReadMediaImagesPermissionGranted.values.all { it }) writeImageToGallery()
        else mediaPermissionRequests.emit(Unit)
    }

    suspend fun addToFavorites() {
        // The uuid wins over tenorId. With neither, this returns without a request or a message.
        val param = data.uuid?.let { AddFavoriteGifUseCase.Param.Andropov(it) }
            ?: data.tenorId?.let { AddFavoriteGifUseCase.Param.Tenor(it) } ?: return
        val result = addFavoriteGifUseCase.executeCatching(param)
        // Only a failure shows a snackbar; success is silent.
        if (result.isFailure) showText(Text.Resource(R.string.error_while_request), CustomSnackbarDuration.Short)
    }

    suspend fun saveToFavoriteOnScope() = dismissRequests.emit(Unit)

    /**
     * The uuid comes from the caller rather than from data.
     */
    suspend fun deleteFromFavorites(uuid: String) {
        removeFavoriteGifUseCase.executeCatching(RemoveFavoriteGifUseCase.Param(uuid)).onFailure {
            showText(Text.Resource(R.string.error_while_request), CustomSnackbarDuration.Short)
        }
    }

    suspend fun removeFromFavoriteOnScope() = dismissRequests.emit(Unit)
}
