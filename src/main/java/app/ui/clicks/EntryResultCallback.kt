/*
 * Handles two activity results for an EntryFragment, chosen by kind. Any kind other than 0 reads a
 * permission map, and when access is granted it creates an image Uri, stores it in
 * fragment.photoUri and then launches the camera. Kind 0 reads the Boolean camera result and
 * passes that same photoUri on, so photoUri must be set before the launch.
 */
package app.ui.clicks

import androidx.activity.result.ActivityResultCallback

import ru.galnelio.core_utils.file.ktx.getCreatedImage
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.util.showPermissionDeniedDialog

class EntryResultCallback(
	private val fragment: EntryFragment,
	private val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when(kind) {
			0 -> {
				@Suppress("UNCHECKED_CAST")
				val isPhotoSelected = result as Boolean
				if (isPhotoSelected) {
					fragment.model.onMediaSelected(fragment.photoUri)
				}
			}

			else -> {
				@Suppress("UNCHECKED_CAST")
				val result = result as Map<String, Boolean>
				// An empty map counts as granted and goes straight to the camera; a single false
				// shows the denied dialog.
				if (result.values.isNotEmpty() && result.values.any { !it })
					fragment.requireActivity()
						.showPermissionDeniedDialog(Permissions.WRITE_STORAGE)
				else {
					fragment.photoUri = fragment.requireContext().getCreatedImage()
					fragment.takePictureLauncher.launch(fragment.photoUri)
				}
			}
        }
    }
}
