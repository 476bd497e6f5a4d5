/*
 * Receives the result of a multiple-permission request made from MediaOptionsDialog. Only when
 * every entry is granted does it ask the dialog's view model to open the camera or the gallery,
 * chosen by `$caseId`. Otherwise it shows the media permission-denied dialog on the host activity.
 */
package app.ui.permissions

import androidx.activity.result.ActivityResultCallback
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.dialog.mediaOptionsDialog.MediaOptionsDialog
import ru.galnelio.osnova.util.showPermissionDeniedDialog

// `$caseId` 0 opens the camera once every permission is granted, any other value the gallery.
class MediaPermissionCallback(
  val dialog: MediaOptionsDialog,
  val `$caseId`: Int,
) : ActivityResultCallback<Map<String, Boolean>> {
  override fun onActivityResult(permissions: Map<String, Boolean>) {
    // all returns true for an empty map, so an empty result counts as granted.
    if(permissions.values.all { it }) {
      when(`$caseId`) {
        0 -> dialog.viewModel.openCamera()
        else -> dialog.viewModel.openGallery()
      }
    } else {
      dialog.requireActivity().showPermissionDeniedDialog(Permissions.MEDIA)
    }
  }
}
