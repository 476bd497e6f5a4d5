package ru.galnelio.osnova.delegate.avatarCoverEditor

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlinx.coroutines.flow.SharedFlow
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.BottomSheetCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.ChangePermissionsCommand
import ru.galnelio.osnova.delegate.avatarCoverEditor.model.RequestContractCommand
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoViewModel

interface AvatarCoverEditorDelegate {

    val bottomSheetCommands: SharedFlow<BottomSheetCommand>
    val changePermissionsCommands: SharedFlow<ChangePermissionsCommand>
    val requestContractCommands: SharedFlow<RequestContractCommand>

    /**
     * The given scope owns the work this delegate starts. Call initialize before the other
     * methods, and pair it with release.
     */
    fun initialize(
        viewModel: EvlaVanInfoViewModel,
        subsiteId: Int,
        scope: CoroutineScope,
        callback: EvlaVanInfoViewModel.AvatarCoverEditorDelegateCallback
    )

    fun release()

    fun setAvatarLoading(value: Boolean)

    fun setCoverLoading(value: Boolean)

    fun onAvatarSelected(uri: Uri)

    fun onCoverSelected(uri: Uri)

    fun hideAvatarMenu()

    /**
     * The delegate is passed in explicitly, not taken from the receiver.
     */
    fun showVisualTypeMenu(
        delegate: AvatarCoverEditorDelegate,
        currentType: ProfileVisualType
    )

    fun applyVisualType(
        delegate: AvatarCoverEditorDelegate,
        type: ProfileVisualType
    )

    /**
     * The result is typed Any, so callers must check the returned value's type themselves.
     */
    suspend fun uploadCover(viewModel: EvlaVanInfoViewModel, file: File): Any

    fun dismissBottomSheet()

    fun clearSelection()

    fun showPermissionsRationale()

    fun onAvatarUploaded(uri: Uri)
}
