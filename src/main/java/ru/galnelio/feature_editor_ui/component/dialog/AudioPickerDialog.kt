/*
 * Requests the audio permissions and, once all of them are granted, opens a media picker limited
 * to audio. A picked Uri goes to onAudioSelected. The dialog dismisses itself after the picker
 * returns, with or without a pick, and also when any permission is refused. Nothing is drawn; the
 * composable only drives the permission request and the picker.
 */
package ru.galnelio.feature_editor_ui.component.dialog

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.osnova.util.contracter.MediaResultContract

@OptIn(ExperimentalPermissionsApi::class)
@Composable
public fun AudioPickerDialog(
    onAudioSelected: (uri: Uri) -> Unit,
    onDismissRequest: () -> Unit
) {
    // Permission state
    val permissionState = rememberMultiplePermissionsState(
        permissions = Permissions.audioPermissions.toList(),
        onPermissionsResult = { result ->
            if (!result.values.all { it }) {
                // One refused permission is enough to close the dialog, so the picker opens only
                // with the full set granted.
                onDismissRequest()
            }
        }
    )

    // Launcher
    val launcher = rememberLauncherForActivityResult(
        contract = MediaResultContract(),
        onResult = { uri ->
            if (uri != null) {
                // A null uri means the picker closed without a choice, so only dismissal follows.
                onAudioSelected(uri)
            }
            onDismissRequest()
        }
    )

    // When the grant arrives, allPermissionsGranted changes, and recomposition takes this branch
    // and launches the picker.
    if (permissionState.allPermissionsGranted) {
        // LaunchedEffect launches the picker after composition rather than during it. It fires once
        // while the dialog stays shown.
        LaunchedEffect(Unit) {
            launcher.launch(MediaResultContract.MediaTypes.AUDIO)
        }
    } else {
        // Request permissions
        LaunchedEffect(Unit) {
            permissionState.launchMultiplePermissionRequest()
        }
    }
}
