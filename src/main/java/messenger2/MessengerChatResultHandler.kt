/*
 * Handles activity results for attaching an image in a chat, using the mode fixed at construction.
 * Modes 2 and above receive permission maps. If any permission was refused, a denied dialog is
 * shown. Otherwise mode 2 creates an image Uri, stores it in fragment.imageUri and launches the
 * camera, while other modes open the photo and video picker; both then dismiss the bottom sheet.
 * Mode 1 gets the camera's Boolean result and reads the stored fragment.imageUri, so it depends on
 * mode 2 having set it first. Mode 0 receives the picked Uri directly.
 */
package messenger2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import ru.galnelio.core_utils.file.ktx.getCreatedImage
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.util.showPermissionDeniedDialog

class MessengerChatResultHandler(val fragment: MessengerChatFragment, private val mode: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(arg0: Any?) {
        when (mode) {
            0->{
                val activityResult = arg0 as Uri
                fragment.viewModel.onImageSelected(activityResult)
            }
            1->{
                val activityResult = arg0 as Boolean
                if (activityResult) fragment.viewModel.onImageSelected(
                    fragment.imageUri
                )
            }
            2->{
                val permissions = arg0 as Map<String, Boolean>
                // all returns true on an empty map, so an empty result counts as granted and goes
                // on to launch.
                if (!permissions.values.all { it }) {
                    showPermissionDeniedDialog(
                        fragment.requireActivity(), Permissions.cameraPermissions
                    )
                }
                else {
                    fragment.requireContext().getCreatedImage().let {
                        // The Uri is stored before launch so the mode 1 callback can read it when
                        // the camera returns.
                        fragment.imageUri = it
                        fragment.takePictureLauncher.launch(
                            it
                        )
                    }
                    fragment.bottomSheetDialog?.dismiss()
                }
            }
            else ->{
                val permissions = arg0 as Map<String, Boolean>
                if (!permissions.values.all { it }) {
                    showPermissionDeniedDialog(
                        fragment.requireActivity(), Permissions.mediaPermissions
                    )
                }
                else {
                    fragment.pickMediaLauncher.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
                            .build()
                    )
                    fragment.bottomSheetDialog?.dismiss()
                }
            }
        }
    }

}
