/*
 * Backs a screen that edits a subsite's name, description, avatar, cover and comment access. On
 * creation it reads the subsite id from saved state, loads the cached subsite, and fills both
 * originalData and editedData with Preserve actions while pushing the cover, avatar, text details
 * and access into their flows. Edits arrive through the avatar/cover editor callback,
 * setCommentAccess and openEditor; each replaces editedData and then calls updateApproveState.
 * updateSubsiteInfo checks the name, uploads new media, sends the update and emits close on
 * success. Much of the public surface comes from injected delegates through class delegation, and
 * init hands them this view model, its scope and callbacks.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.content.Context
import android.graphics.Point
import androidx.core.net.toUri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.models.UpdateAction
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.models.UpdateAction.Delete
import ru.galnelio.core_common.models.UpdateAction.Modify
import ru.galnelio.core_common.models.UpdateAction.Preserve
import ru.galnelio.core_common.models.ktx.extractValue
import ru.galnelio.core_utils.file.FileType
import ru.galnelio.core_utils.file.ktx.getType
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.feature_subsite.view.CoverView
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.delegate.avatarCoverEditor.AvatarCoverEditorDelegate
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.AvatarCoverMenuDelegate
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.model.ProfileVisualType
import ru.galnelio.osnova.delegate.registerDonation.RegisterDonationDelegate
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.subsite.ktx.subsiteAvatar
import ru.galnelio.osnova.mvvm.subsite.ktx.subsiteCover
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.sdk.model.CommentEditor
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.subsite.GetCachedSubsiteUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteUpdateUseCase
import ru.galnelio.osnova.util.helper.RegExHelper

/**
 * The delegated interfaces supply members this class does not define itself; onAvatarClicked and
 * onCoverClicked are overridden below and forwarded explicitly to the menu delegate.
 */
@HiltViewModel
class EvlaVanInfoViewModel @Inject constructor(
    private val context: Context,
    private val getCachedSubsiteUseCase: GetCachedSubsiteUseCase,
    private val subsiteUpdateUseCase: SubsiteUpdateUseCase,
    private val avatarProvider: AvatarProvider,
    internal val avatarCoverEditorDelegate: AvatarCoverEditorDelegate,
    private val avatarCoverMenuDelegate: AvatarCoverMenuDelegate,
    private val preferenceStorage: PreferenceStorage,
    private val snackbarDelegate: SnackbarDelegate,
    savedStateHandle: SavedStateHandle,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
    registerDonationDelegate: RegisterDonationDelegate,
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    AvatarCoverEditorDelegate by avatarCoverEditorDelegate,
    AvatarCoverMenuDelegate by avatarCoverMenuDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate,
    RegisterDonationDelegate by registerDonationDelegate {

    /**
     * onBackClicked treats only Idle(false) as having nothing to lose; Loading of either flag and
     * Idle(true) both trigger the exit warning.
     */
    sealed interface ApproveButtonState {
        data class Loading(val isLoading: Boolean) : ApproveButtonState
        data class Idle(val isEnabled: Boolean) : ApproveButtonState
    }

    /**
     * Emitted once after loading so the view can fill its text fields; null name or description
     * arrive as empty text.
     */
    data class SubsiteDetails(
        val name: Text.Plain,
        val description: Text.Plain,
    )

    /**
     * originalData and editedData are compared by data-class equality, so a field whose action
     * differs from the loaded one marks the form as changed.
     */
    data class SubsiteEditableData(
        val name: UpdateAction<String>,
        val description: UpdateAction<String>,
        val cover: UpdateAction<File?>,
        val avatar: UpdateAction<File?>,
        val commentAccess: UpdateAction<String?>
    )

    /**
     * Property initializers run in declaration order before the init block, so subsiteId is set
     * before loading starts; a missing key or a null value throws during construction.
     */
    private val subsiteId: Int = run {
        if (!savedStateHandle.contains("subsiteId")) {
            throw IllegalArgumentException("Required argument \"subsiteId\" is missing and does not have an android:defaultValue")
        }
        savedStateHandle.get<Int>("subsiteId")
            ?: throw IllegalArgumentException("Argument \"subsiteId\" of type integer does not support null values")
    }
    /**
     * Both stay null until the subsite loads; the ?.copy calls in the edit handlers leave
     * editedData null, so edits made before loading are not recorded.
     */
    internal var originalData: SubsiteEditableData? = null
    internal var editedData: SubsiteEditableData? = null

    /**
     * Starts disabled, so the back button closes immediately before any data loads.
     */
    private val approveButtonState: MutableStateFlow<ApproveButtonState> = MutableStateFlow(ApproveButtonState.Idle(false))
    val approveButtonStateFlow: StateFlow<ApproveButtonState> = approveButtonState.asStateFlow()

    internal val coverData: MutableStateFlow<CoverView.Data?> = MutableStateFlow(null)
    /**
     * Hides the initial null so collectors only see a loaded or edited cover.
     */
    val nonNullCoverData: Flow<CoverView.Data> = coverData.filterNotNull()

    private val avatar: MutableStateFlow<Avatar?> = MutableStateFlow(null)
    val avatarFlow: StateFlow<Avatar?> = avatar.asStateFlow()

    /**
     * ALL is shown until the loaded permissions replace it.
     */
    private val commentAccess: MutableStateFlow<CommentAccess> = MutableStateFlow(CommentAccess.ALL)
    val commentAccessFlow: StateFlow<CommentAccess> = commentAccess.asStateFlow()

    /**
     * These shared flows have no replay or buffer: an emit with no active collector is dropped,
     * and with collectors it suspends until they receive it.
     */
    private val subsiteDetailsEvents = MutableSharedFlow<SubsiteDetails>()
    val subsiteDetailsFlow: SharedFlow<SubsiteDetails> = subsiteDetailsEvents.asSharedFlow()

    private val messageDialogEvents = MutableSharedFlow<MessageDialog.Data>()
    val messageDialogFlow: SharedFlow<MessageDialog.Data> = messageDialogEvents.asSharedFlow()

    private val warningDialogEvents = MutableSharedFlow<WarningDialog.Data>()
    val warningDialogFlow: SharedFlow<WarningDialog.Data> = warningDialogEvents.asSharedFlow()

    private val closeEvents = MutableSharedFlow<Unit>()
    val closeFlow: SharedFlow<Unit> = closeEvents.asSharedFlow()

    private val savedEvents = MutableSharedFlow<Unit>()
    val savedFlow: SharedFlow<Unit> = savedEvents.asSharedFlow()

    /**
     * Passed to initialize in init; the editor delegate reports avatar and cover choices and its
     * messages through it.
     */
    private val avatarCoverEditorDelegateCallback = object : AvatarCoverEditorDelegate.Callback {
        override fun onAvatarChanged(uriAction: UpdateAction<File>) {
            // The edit is recorded and the button recomputed before the preview changes, so even a
            // Preserve action below still updates editedData.
            editedData = editedData?.copy(avatar = uriAction)
            updateApproveState()

            val file = uriAction.extractValue()
            val uri = file?.toUri()?.toString().orEmpty()
            // A file of Video type becomes Avatar.Animated with the same uri twice, an Image file
            // becomes Avatar.Default, and any other type or a missing file gives null.
            val newAvatar = when (file?.getType()) {
                FileType.Video -> Avatar.Animated(uri, uri)
                FileType.Image -> Avatar.Default(uri)
                else -> null
            }
            // Delete clears the preview; Preserve returns without touching it.
            avatar.value = when (uriAction) {
                is Modify -> newAvatar
                is Delete -> null
                is Preserve -> return
            }
        }

        override fun onCoverChanged(uriAction: UpdateAction<File>) {
            // Until the cover has loaded, cover edits are ignored completely, including
            // editedData.
            val existingCover = coverData.value ?: return

            editedData = editedData?.copy(cover = uriAction)
            updateApproveState()

            val file = uriAction.extractValue()
            val uri = file?.toUri()?.toString().orEmpty()
            // Anything that is not Video, including no file at all, becomes an Image; the color
            // comes from the current cover and the offset is reset to Y_OFFSET.
            val newCover = when (file?.getType()) {
                FileType.Video -> CoverView.Data.Video(uri, existingCover.hexColor, Y_OFFSET)
                else -> CoverView.Data.Image(uri, existingCover.hexColor, Y_OFFSET)
            }
            coverData.value = when (uriAction) {
                is Modify -> newCover
                // A removed cover keeps its color and offset but loses the url
                is Delete -> when (newCover) {
                    is CoverView.Data.Image -> {
                        CoverView.Data.Image(
                            url = null,
                            hexColor = newCover.hexColor,
                            coverY = newCover.coverY
                        )
                    }
                    is CoverView.Data.Video -> {
                        CoverView.Data.Video(
                            url = null,
                            hexColor = newCover.hexColor,
                            coverY = newCover.coverY
                        )
                    }
                }
                is Preserve -> return
            }
        }

        override fun showMessage(data: MessageDialog.Data) {
            // Callback methods are not suspending, so emission is moved into viewModelScope.
            viewModelScope.launch { messageDialogEvents.emit(data) }
        }

        override fun showSnackbar(data: SnackbarData) {
            viewModelScope.launch { postSnackbar(data) }
        }
    }

    private val avatarCoverMenuDelegateCallback = object : AvatarCoverMenuDelegate.Callback {
        override fun onVisualTypeSelected(type: ProfileVisualType) {
            // Passes the chosen type, with this view model, to showVisualTypeMenu.
            showVisualTypeMenu(this@EvlaVanInfoViewModel, type)
        }
    }

    init {
        // Loading runs asynchronously, so the delegates below are attached before any subsite data
        // exists.
        viewModelScope.launch {
            getSubsiteInfo(subsiteId)
        }
        initialize(this, subsiteId, viewModelScope, avatarCoverEditorDelegateCallback)
        attach(this, viewModelScope, avatarCoverMenuDelegateCallback)
    }

    private suspend fun getSubsiteInfo(subsiteId: Int) {
        // Declared var so the catch below can replace a success with a Failure.
        var subsite = getCachedSubsiteUseCase.executeCatching(subsiteId)
        // An error while handling the loaded subsite is reported like a failed request
        try {
            when (subsite) {
                is Either.Success -> {
                    // A Success with a null value leaves every flow at its default.
                    subsite.value?.let { viewModelScope.launch { updateSubsiteFlows(it) } }
                }
                is Either.Failure -> Unit
            }
        } catch (e: Exception) {
            subsite = Either.Failure(e)
        }
        try {
            when (subsite) {
                is Either.Success -> Unit
                is Either.Failure -> {
                    postSnackbar(
                        subsite.exception.toSnackbarData(
                            context = context,
                            fallback = R.string.error_while_request
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Errors while reporting the failure are ignored
        }
    }

    private suspend fun updateSubsiteFlows(subsite: DBSubsite) {
        val subsiteName = subsite.name.orEmpty()
        val subsiteDescription = subsite.description.orEmpty()
        // Cover and avatar start as Preserve(null) because their current images live in coverData
        // and avatar, not in the editable data.
        originalData = SubsiteEditableData(
            name = Preserve(subsiteName),
            description = Preserve(subsiteDescription),
            cover = Preserve(null),
            avatar = Preserve(null),
            commentAccess = Preserve(subsite.commentingPermissions)
        )
        // Same instance as originalData, so the button stays disabled until an edit changes some
        // field.
        editedData = originalData

        coverData.value = subsite.subsiteCover()
        avatar.value = subsite.subsiteAvatar(avatarProvider)

        subsiteDetailsEvents.emit(
            SubsiteDetails(
                name = createPlain(subsite.name.orEmpty()),
                description = createPlain(subsite.description.orEmpty())
            )
        )

        // Maps the stored key to the UI choice; a key getByKey does not recognise gives null and
        // falls back to ALL, e.g. NOBODY shows NO_ONE.
        commentAccess.value = CommentEditor.Type.getByKey(subsite.commentingPermissions).let {
            when (it) {
                CommentEditor.Type.NOBODY -> CommentAccess.NO_ONE
                CommentEditor.Type.ONLY_SUBSCRIBERS -> CommentAccess.ONLY_FOLLOWERS
                CommentEditor.Type.ONLY_PLUS -> CommentAccess.ONLY_PLUS
                CommentEditor.Type.ONLY_DONATORS -> CommentAccess.WITH_DONATION
                CommentEditor.Type.EVERYBODY -> CommentAccess.ALL
                null -> CommentAccess.ALL
            }
        }
    }

    fun updateApproveState() {
        // Enabled only when something changed, the name is not deleted, and its value has at least
        // 3 characters: Modify("ab") gives false, Modify("abc") gives true; if both data objects
        // are null nothing counts as changed.
        val isEnabled = editedData != originalData &&
                editedData?.name != Delete &&
                (editedData?.name?.extractValue()?.length ?: 0) >= 3
        // Always writes Idle, so calling this while saving would replace a Loading state.
        approveButtonState.value = ApproveButtonState.Idle(isEnabled)
    }

    fun onBackClicked() {
        viewModelScope.launch {
            val state = approveButtonStateFlow.value
            if (state is ApproveButtonState.Idle && !state.isEnabled) {
                closeEvents.emit(Unit)
            } else {
                warningDialogEvents.emit(
                    WarningDialog.Data(
                        title = R.string.edit_subsite_exit_warning_title,
                        message = Text.Resource(R.string.edit_subsite_exit_warning_description),
                        positiveButton = R.string.edit_subsite_exit_warning_positive,
                        negativeButton = R.string.edit_subsite_exit_warning_negative
                    )
                )
            }
        }
    }

    /**
     * POSITIVE emits nothing and leaves the screen open; NEGATIVE closes it.
     */
    fun onWarningDialogResult(button: WarningDialog.Button) {
        viewModelScope.launch {
            when (button) {
                WarningDialog.Button.POSITIVE -> Unit
                WarningDialog.Button.NEGATIVE -> closeEvents.emit(Unit)
            }
        }
    }

    fun updateSubsiteInfo() {
        viewModelScope.launch {
            // Snapshot taken at the start, so edits made while uploads run do not change this
            // request.
            val editedData = editedData ?: return@launch
            // Every exit path after this point sets Loading(false) again.
            approveButtonState.emit(ApproveButtonState.Loading(true))
            // find() rejects the name if the pattern matches anywhere in it, not only the whole
            // string.
            if (RegExHelper.UNSUPPORTED_SYMBOLS_PATTERN.matcher(editedData.name.extractValue().orEmpty()).find()) {
                messageDialogEvents.emit(
                    MessageDialog.Data(
                        titleRes = R.string.edit_subsite_name_unsupported_symbol_title,
                        messageRes = R.string.edit_subsite_name_unsupported_symbol_description,
                        positiveButtonRes = R.string.action_close
                    )
                )
                approveButtonState.emit(ApproveButtonState.Loading(false))
                return@launch
            }

            // Uploads happen before the update request; a null result aborts the save with no
            // dialog from this method.
            val cover = getCoverAttachment(editedData.cover)
            val avatar = getAvatarAttachment(editedData.avatar)

            if (cover == null || avatar == null) {
                approveButtonState.emit(ApproveButtonState.Loading(false))
                return@launch
            }

            val params = SubsiteUpdateUseCase.Params(
                name = editedData.name,
                description = editedData.description,
                avatar = avatar,
                cover = cover,
                coverY = if (cover is Modify) Modify(50) else Preserve(50),
                commentAccess = editedData.commentAccess
            )

            when (val result = subsiteUpdateUseCase.executeCatching(params)) {
                is Either.Success -> {
                    // savedEvents fires before close, and only when comment access was modified.
                    when (editedData.commentAccess) {
                        is Preserve -> Unit
                        is Delete -> Unit
                        is Modify -> savedEvents.emit(Unit)
                    }
                    closeEvents.emit(Unit)
                }
                is Either.Failure -> {
                    postSnackbar(
                        result.exception.toSnackbarData(
                            context = context,
                            fallback = R.string.error_while_request
                        )
                    )
                }
            }

            // Reached after both success and failure, re-enabling the button state.
            approveButtonState.emit(ApproveButtonState.Loading(false))
        }
    }

    /**
     * Returns null only for a Modify whose file is null or whose upload gives null; Preserve maps
     * to a Preserve of Attach.EMPTY.
     */
    private suspend fun getAvatarAttachment(data: UpdateAction<File?>): UpdateAction<Attach>? {
        return when (data) {
            is Preserve -> Preserve(Attach.EMPTY)
            is Delete -> data
            is Modify -> data.value?.let { file ->
                uploadCover(this@EvlaVanInfoViewModel, file)?.let { Modify(it) }
            }
        }
    }

    /**
     * Same mapping as for the avatar, also uploading through uploadCover.
     */
    private suspend fun getCoverAttachment(data: UpdateAction<File?>): UpdateAction<Attach>? {
        return when (data) {
            is Preserve -> Preserve(Attach.EMPTY)
            is Delete -> data
            is Modify -> data.value?.let { file ->
                uploadCover(this@EvlaVanInfoViewModel, file)?.let { Modify(it) }
            }
        }
    }

    fun setCommentAccess(access: CommentAccess) {
        // The chosen CommentAccess is turned into a CommentEditor type and stored by its key.
        val newType = when (access) {
            CommentAccess.ALL -> CommentEditor.Type.EVERYBODY
            CommentAccess.NO_ONE -> CommentEditor.Type.NOBODY
            CommentAccess.WITH_DONATION -> {
                // Without this preference the donation registration is offered instead
                if (!preferenceStorage.isDebugMode()) {
                    handleDonationRegistration()
                    // Returning leaves both the visible access and editedData unchanged;
                    // openEditor applies the choice later.
                    return
                } else {
                    CommentEditor.Type.ONLY_DONATORS
                }
            }
            CommentAccess.ONLY_PLUS -> CommentEditor.Type.ONLY_PLUS
            CommentAccess.ONLY_FOLLOWERS -> CommentEditor.Type.ONLY_SUBSCRIBERS
        }.key

        commentAccess.value = access
        editedData = editedData?.copy(commentAccess = Modify(newType))
        updateApproveState()
    }

    /**
     * Donation registration is done: the access it was opened for applies.
     */
    fun openEditor() {
        // Applies the same result as choosing WITH_DONATION when the preference is set.
        commentAccess.value = CommentAccess.WITH_DONATION
        editedData = editedData?.copy(commentAccess = Modify(CommentEditor.Type.ONLY_DONATORS.key))
        updateApproveState()
    }

    override fun onAvatarClicked(point: Point) {
        // Forwards the click position to the menu delegate.
        avatarCoverMenuDelegate.onAvatarClicked(point)
    }

    override fun onCoverClicked(point: Point) {
        avatarCoverMenuDelegate.onCoverClicked(point)
    }

    companion object {
        /**
         * Used for preview covers and matches the 50 sent as coverY on save.
         */
        private const val Y_OFFSET = 50
    }

}
