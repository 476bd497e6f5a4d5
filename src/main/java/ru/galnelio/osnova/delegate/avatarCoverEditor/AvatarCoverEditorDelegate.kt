package ru.galnelio.osnova.delegate.avatarCoverEditor

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlinx.coroutines.flow.SharedFlow
import ru.galnelio.core_common.models.UpdateAction
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.BottomSheetCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel
import ru.galnelio.osnova.sdk.model.Attach

interface AvatarCoverEditorDelegate {

    val bottomSheetCommands: SharedFlow<BottomSheetCommand>
    val changePermissionsCommands: SharedFlow<ChangePermissionsCommand>
    val requestContractCommands: SharedFlow<RequestContractCommand>

    /**
     * Receives the chosen files, and the dialog or snackbar to show when a file is refused.
     */
    interface Callback {
        fun onAvatarChanged(uriAction: UpdateAction<File>)
        fun onCoverChanged(uriAction: UpdateAction<File>)
        fun showMessage(data: MessageDialog.Data)
        fun showSnackbar(data: SnackbarData)
    }

    /**
     * The given scope owns the work this delegate starts. Call initialize before the other
     * methods.
     */
    fun initialize(
        viewModel: EvlaVanInfoViewModel,
        subsiteId: Int,
        scope: CoroutineScope,
        callback: Callback
    )

    fun setAvatarLoading(isLoading: Boolean)

    fun setCoverLoading(isLoading: Boolean)

    fun onAvatarSelected(uri: Uri?)

    fun onCoverSelected(uri: Uri?)

    fun setPhotoUri(uri: Uri)

    /**
     * The delegate is passed in explicitly, not taken from the receiver.
     */
    fun showVisualTypeMenu(
        delegate: AvatarCoverEditorDelegate,
        type: ProfileVisualType
    )

    fun applyVisualType(
        delegate: AvatarCoverEditorDelegate,
        type: ProfileVisualType
    )

    fun onAvatarMediaPermissionsGranted()
    fun onAvatarCameraPermissionsGranted()
    fun onCoverImagePermissionsGranted()
    fun onCoverVideoPermissionsGranted()
    fun onCoverCameraPermissionsGranted()

    /**
     * The uploaded file's attach, or null when the upload failed (the callback got a snackbar).
     */
    suspend fun uploadCover(viewModel: EvlaVanInfoViewModel, file: File): Attach?
}
