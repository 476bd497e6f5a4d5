/*
 * Editor dialogs in Compose that hold no open or closed flag of their own: each reports the user's
 * choice through callbacks, and the caller stops composing it to close it. Text dialogs are built
 * on the shared MessageDialog and SimpleDialog wrappers. The media picker draws nothing itself; on
 * first composition it either opens the system picker or asks for media permissions first, and a
 * granted request recomposes it into the picker branch.
 */
package ru.galnelio.feature_editor_ui.component.dialog

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.dialog.MessageDialog
import ru.galnelio.core_common.compose.dialog.SimpleDialog
import ru.galnelio.core_common.compose.textField.SimpleTextField
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.core_utils.util.contracter.Permissions
import ru.galnelio.feature_editor_ui.mvvm.model.ErrorType
import ru.galnelio.feature_editor_ui.mvvm.model.PostUpdatingState
import ru.galnelio.osnova.util.contracter.MediaResultContract

@Composable
fun ErrorDialog(
    errorType: ErrorType,
    onDismissRequest: () -> Unit,
) {
    // Each error variant maps to plain text, and the size variants format their size into the
    // resource string. ErrorType.None hits error(), which throws IllegalStateException during
    // composition, so the caller must show this dialog only while a real error is set.
    val summary = when (errorType) {
        is ErrorType.TooBigImageSize -> createPlain(stringResource(R.string.common_error_size_too_big_image, errorType.size))
        is ErrorType.TooBigVideoSize -> createPlain(stringResource(R.string.common_error_size_too_big_video, errorType.size))
        is ErrorType.TooBigAudioSize -> createPlain(stringResource(R.string.common_error_size_too_big_audio, errorType.size))
        ErrorType.ProLimitationsExceed -> createPlain(stringResource(R.string.editor_dialog_error_summary_pro_limitations_exceed))
        ErrorType.ImpossibleMedia -> createPlain(stringResource(R.string.editor_dialog_error_summary_check_media))
        ErrorType.Undefined -> createPlain(stringResource(R.string.editor_dialog_error_summary_undefined))
        ErrorType.GetPost -> createPlain(stringResource(R.string.editor_dialog_error_summary_get_post))
        ErrorType.GetOriginalPost -> createPlain(stringResource(R.string.editor_dialog_error_summary_get_original_post))
        ErrorType.UserBanned -> createPlain(stringResource(R.string.editor_dialog_error_summary_user_banned))
        ErrorType.IncorrectSaving -> createPlain(stringResource(R.string.editor_dialog_error_summary_saving))
        ErrorType.None -> error("Impossible error")
    }
    // The OK button and a dismiss from outside both call onDismissRequest, so the caller handles
    // both the same way.
    MessageDialog(
        title = stringResource(R.string.editor_dialog_error_title),
        text = summary,
        content = {
            Button(onClick = onDismissRequest) {
                Text(text = stringResource(android.R.string.ok))
            }
        },
        onDismiss = onDismissRequest
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InsertLinkDialog(
    onPositiveClicked: (String) -> Unit,
    onDismissRequest: () -> Unit,
    validateLink: (String) -> Unit,
    enabled: Boolean,
) {
    // The requester is remembered so the same instance is attached to the field and then used by
    // the LaunchedEffect below.
    val focusRequester = remember { FocusRequester() }
    // The typed link survives recomposition but starts empty again each time the dialog re-enters
    // composition.
    val linkState = remember { mutableStateOf("") }
    // The positive button sends the current text and then dismisses. Its enabled flag comes only
    // from the caller, because validateLink returns nothing and cannot change this dialog
    // directly.
    SimpleDialog(
        headerContent = { Text(text = stringResource(R.string.editor_insert_link_dialog_title)) },
        actionsContent = {
            Button(
                enabled = enabled,
                onClick = {
                    onPositiveClicked(linkState.value)
                    onDismissRequest()
                }
            ) { Text(text = stringResource(R.string.editor_insert_link_dialog_positive).uppercase()) }
            Button(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.editor_insert_link_dialog_negative).uppercase())
            }
        },
        onDismiss = onDismissRequest,
        bodyContent = {
            val interaction = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // The same interaction source goes to both indicatorLine and the field, so the
                // underline takes focusedIndicatorColor while the field has focus and
                // unfocusedIndicatorColor otherwise.
                SimpleTextField(
                    // indicatorLine is a member extension of TextFieldDefaults
                    modifier = with(TextFieldDefaults) {
                        Modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .indicatorLine(
                                enabled = true,
                                isError = false,
                                interactionSource = interaction,
                                colors = TextFieldDefaults.colors(
                                    focusedIndicatorColor = AppTheme.colorScheme.background,
                                    unfocusedIndicatorColor = AppTheme.colorScheme.surface,
                                )
                            )
                            .focusRequester(focusRequester)
                            .verticalScroll(rememberScrollState())
                    },
                    value = linkState.value,
                    onValueChange = remember(validateLink) {
                        { link: String ->
                            validateLink(link)
                            // validateLink runs with the new text before the state is updated. The
                            // lambda is rebuilt only when validateLink changes, so recomposition
                            // does not make a new handler each time.
                            linkState.value = link
                        }
                    },
                    placeholder = stringResource(R.string.editor_insert_link_dialog_hint),
                    textStyle = title17.copy(color = AppTheme.colorScheme.textPrimary),
                    maxLines = 1,
                    placeholderColor = AppTheme.colorScheme.textTertiary,
                    interactionSource = interaction,
                )
            }

            LaunchedEffect(Unit) {
                // This runs once, after the first composition has attached the requester to the
                // field, so the field can take focus and the user can type straight away.
                focusRequester.requestFocus()
            }
        },
    )
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MediaPickerDialog(
    onMediaSelected: (Uri) -> Unit,
    onDismissRequest: () -> Unit,
    types: MediaResultContract.MediaTypes?,
) {
    // If any requested permission is denied, all() is false and the dialog dismisses itself. An
    // empty result map gives true, so nothing is dismissed in that case.
    val permissionsState = rememberMultiplePermissionsState(
        permissions = Permissions.mediaPermissions.toList(),
        onPermissionsResult = { result -> if (!result.values.all { it }) onDismissRequest() },
    )

    val contract = MediaResultContract()
    // A null uri means nothing was picked. onDismissRequest runs in both cases, so each launch
    // ends the dialog after one result.
    val callback = remember(onMediaSelected) {
        { uri: Uri? ->
            if (uri != null) {
                onMediaSelected(uri)
            }
            onDismissRequest()
        }
    }
    val launcher = rememberLauncherForActivityResult(contract, callback)

    if (permissionsState.allPermissionsGranted) {
        // LaunchedEffect runs once when this branch enters composition, so recompositions do not
        // launch the picker again. A null types is passed to the contract as is.
        LaunchedEffect(Unit) { launcher.launch(types) }
    } else {
        // After the user grants everything, allPermissionsGranted turns true. Recomposition then
        // moves to the other branch, whose LaunchedEffect opens the picker. If something is
        // denied, the callback above dismisses instead.
        LaunchedEffect(Unit) { permissionsState.launchMultiplePermissionRequest() }
    }
}

@Composable
fun PostUpdatingDialog(
    state: PostUpdatingState,
    onPositiveClicked: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The status picks the template: UPDATED uses the saved title and any other status uses the
    // unsaved one. The inner string is formatted into that template. For example, a draft with a
    // status other than UPDATED gives the unsaved title filled with the editor_draft text.
    val title = stringResource(
        id = when (state.status) {
            PostUpdatingState.Status.UPDATED -> R.string.editor_saved_close_dialog_title
            else -> R.string.editor_unsaved_close_dialog_title
        },
        stringResource(
            id = if (state.isDraft) {
                R.string.editor_draft
            } else {
                R.string.editor_post
            }
        )
    )
    // The dialog has no body text. Yes calls only onPositiveClicked and not onDismissRequest, so
    // closing after a yes is up to the caller.
    MessageDialog(
        title = title,
        text = null,
        content = {
            Button(onClick = onPositiveClicked) {
                Text(text = stringResource(R.string.common_yes_uppercase))
            }
            Button(onClick = onDismissRequest) {
                Text(text = stringResource(R.string.common_no_uppercase))
            }
        },
        onDismiss = onDismissRequest,
    )
}
