/*
 * Handles multi-permission results for GalleryFragment. In both kinds, any denied permission shows
 * the denied dialog naming write storage. Once all permissions are granted, kind 0 saves the
 * current gallery item, as a video for GIF or MP4 and as an image otherwise, and other kinds share
 * it from the activity.
 */
package valsarix

import androidx.activity.result.ActivityResultCallback
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.util.MediaManager
import ru.galnelio.osnova.util.showPermissionDeniedDialog
import ru.galnelio.osnova.view.fragment.GalleryFragment

class GalleryPermissionCallback(val fragment: GalleryFragment, val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(data: Any?) {
        when(kind) {
            0 -> {

                // Assumes the result is a permission-to-granted map; any other type throws
                // ClassCastException.
                val permissions = data as Map<String, Boolean>

                // An empty map has no denials, so it counts as granted and goes on to save.
                if (permissions.values.any { !it }) {
                    showPermissionDeniedDialog(
                            fragment.requireActivity(),
                            Permissions.WRITE_EXTERNAL_STORAGE)
                } else {
                    // GIF and MP4 items go through saveVideo; any other item, including a missing
                    // one, goes through saveImage.
                    if (fragment.galleryItem?.isGif != true && fragment.galleryItem?.isMP4 != true) {
                        MediaManager.saveImage(
                                fragment.appContext,
                                fragment.galleryItem?.originalUrl.toString(),
                                fragment.configuration.title
                        )
                    } else {
                        MediaManager.saveVideo(
                                fragment.appContext,
                                fragment.galleryItem?.originalUrl.toString(),
                                fragment.configuration.title
                        )
                    }
                }

            }
            else -> {

                val permissions = data as Map<String, Boolean>

                if (permissions.values.any { !it }) {
                    showPermissionDeniedDialog(
                            fragment.requireActivity(),
                            Permissions.WRITE_EXTERNAL_STORAGE)
                } else {
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached, and the activity is passed as the context for sharing.
                    fragment.requireActivity().let {
                        MediaManager.shareImage(
                                it,
                                fragment.galleryItem?.originalUrl.toString()
                        )
                    }
                }

            }
        }
    }
}
