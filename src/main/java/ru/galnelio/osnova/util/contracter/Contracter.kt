/*
 * Wraps a fragment's media picker and multi-permission request and forwards both results to one
 * listener. Both launchers are registered in the constructor, so a Contracter must be created
 * before the fragment reaches STARTED, which is when the Activity Result API stops accepting
 * registrations.
 */
package ru.galnelio.osnova.util.contracter

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

class Contracter(
    val fragment: Fragment,
    listener: Listener,
    vararg permission: String
) {
    val permissions = ArrayList<String>()
    val mediaLauncher: ActivityResultLauncher<MediaResultContract.MediaTypes?>
    val permissionsLauncher: ActivityResultLauncher<Array<String>>

    init {
        this.permissions.addAll(permission)
        mediaLauncher = fragment.registerForActivityResult(MediaResultContract()) { uri ->
            // Deliver the picked content on the fragment's lifecycle scope
            fragment.lifecycleScope.launch {
                listener.onContentResult(uri)
            }
        }
        // The result map pairs each requested permission with whether it was granted.
        permissionsLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResults ->
            listener.onPermissionsResult(permissionResults)
        }
    }

    interface Listener {
        /**
         * onContentResult does nothing by default, so implementers only have to supply
         * onPermissionsResult.
         */
        @Suppress("UNUSED_PARAMETER")
        fun onContentResult(uri: Uri?) {
        }

        fun onPermissionsResult(permissionResults: Map<String, Boolean>)
    }
}
