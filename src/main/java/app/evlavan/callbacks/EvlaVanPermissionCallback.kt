/*
 * Handles activity results for the info fragment, with kind deciding how value is read and which
 * view-model call it drives. Kinds 0 to 3, and any kind above 7, expect a permission map and act
 * only when allTrue holds for its values. Otherwise they show a denied dialog for the camera (0
 * and the default) or for storage (1 to 3). Kinds 4 and 5 pass a possibly null Uri on to avatar
 * handling, and 6 and 7 pass a Boolean loading flag.
 */
package app.evlavan.callbacks

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import ru.galnelio.core_utils.collection.allTrue
import ru.galnelio.core_utils.file.ktx.getCreatedImage
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoFragment
import ru.galnelio.osnova.util.showPermissionDeniedDialog

class EvlaVanPermissionCallback(
    private val fragment: EvlaVanInfoFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Map<String, Boolean>
                if (result.values.allTrue()) {
                    // The delegate receives the Uri from getCreatedImage before
                    // showPermissionsRationale runs.
                    fragment.getViewModel().imageDelegate.setCreatedImageUri(fragment.requireContext().getCreatedImage())
                    fragment.getViewModel().showPermissionsRationale()
                } else fragment.requireActivity().showPermissionDeniedDialog(Permissions.CAMERA)
            }
            1 -> {
                val result = value as Map<String, Boolean>
                // Kinds 1 to 3 share the storage check and differ only in the view-model call made
                // on success.
                if (result.values.allTrue()) fragment.getViewModel().clearSelection()
                else fragment.requireActivity().showPermissionDeniedDialog(Permissions.STORAGE)
            }
            2 -> {
                val result = value as Map<String, Boolean>
                if (result.values.allTrue()) fragment.getViewModel().hideAvatarMenu()
                else fragment.requireActivity().showPermissionDeniedDialog(Permissions.STORAGE)
            }
            3 -> {
                val result = value as Map<String, Boolean>
                if (result.values.allTrue()) fragment.getViewModel().release()
                else fragment.requireActivity().showPermissionDeniedDialog(Permissions.STORAGE)
            }
            4 -> {
                // A null Uri is passed through unchanged, and the view model decides what it
                // means.
                val result = value as Uri?
                fragment.getViewModel().onAvatarSelected(result)
            }
            5 -> {
                val result = value as Uri?
                fragment.getViewModel().onAvatarUploaded(result)
            }
            6 -> {
                // value must be a non-null Boolean here; a null result throws at the cast.
                val result = value as Boolean
                fragment.getViewModel().setCoverLoading(result)
            }
            7 -> {
                val result = value as Boolean
                fragment.getViewModel().setAvatarLoading(result)
            }
            else -> {
                val result = value as Map<String, Boolean>
                if (result.values.allTrue()) {
                    // Follows the same camera flow as kind 0, except that the view model dismisses
                    // the bottom sheet instead of showing the rationale.
                    fragment.getViewModel().imageDelegate.setCreatedImageUri(fragment.requireContext().getCreatedImage())
                    fragment.getViewModel().dismissBottomSheet()
                } else fragment.requireActivity().showPermissionDeniedDialog(Permissions.CAMERA)
            }
        }
    }

}
