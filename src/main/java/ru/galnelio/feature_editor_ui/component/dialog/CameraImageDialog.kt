/*
 * Takes a photo with the system camera into a new MediaStore image row and passes that row's Uri
 * to onImageCaptured. The steps run in order: camera permissions are requested until granted, then
 * an empty row is inserted, its Uri is stored in uriState and handed to TakePicture, and the
 * result callback reads the Uri back from uriState. Every camera result ends in onDismissRequest.
 */
package ru.galnelio.feature_editor_ui.component.dialog

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import ru.galnelio.core_utils.util.contracter.Permissions

@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun CameraImageDialog(
    onImageCaptured: (uri: Uri) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Photo uri
    val context = LocalContext.current
    // Kept in state so that the result callback, which runs later, can reach the Uri created
    // inside the effect.
    val uriState = remember { mutableStateOf<Uri?>(null) }

    // Permission state
    val permissionsState = rememberMultiplePermissionsState(
        permissions = Permissions.cameraPermissions.toList()
    )

    // Launcher
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.TakePicture(),
        onResult = { success ->
            val uri = uriState.value
            if (success && uri != null) {
                // The photo is only passed on when the camera reports success. On cancel or failure
                // the empty row is deleted and the dialog dismissed.
                onImageCaptured(uri)
            } else if (uri != null) {
                context.contentResolver.delete(uri, null, null)
            }
            onDismissRequest()
        }
    )

    if (permissionsState.allPermissionsGranted) {
        // Keyed on Unit, so the row is inserted and the camera launched once while this branch
        // stays composed.
        LaunchedEffect(Unit) {
            // Target the camera writes the photo to
            val uri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            uriState.value = uri
            // insert can return null. Then the camera is not launched, and onDismissRequest is not
            // called from here.
            if (uri != null) {
                launcher.launch(uri)
            }
        }
    } else {
        // Request permissions
        SideEffect {
            // SideEffect runs after every successful composition, so the request is issued again
            // on each recomposition until all permissions are granted.
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}
