package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.updateTextInputCursorColor
import ru.galnelio.dynamic_colors.ktx.updateTextViewCursorColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.databinding.FragmentEvlaVanBinding
import ru.galnelio.osnova.delegate.avatarCoverPopoverMenu.ktx.setupAvatarCoverMenuDelegate
import ru.galnelio.osnova.ktx.addBackPressedCallback
import ru.galnelio.osnova.ktx.compactErrorLayout
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.ktx.setTouchPointClickListener
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessFragment
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.artrobot.siliconrus.R

@AndroidEntryPoint(Fragment::class)
class EvlaVanInfoFragment : Hilt_EvlaVanInfoFragment() {
    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    private var binding: FragmentEvlaVanBinding? = null

    private var bottomSheetDialog: OsnovaBottomSheetDialogFragment? = null

    private val viewModelDelegate by viewModels<EvlaVanInfoViewModel>()
    private val viewModel: EvlaVanInfoViewModel
        get() = viewModelDelegate

    /**
     * The listener reads viewModel only when the item is clicked, so building the item at
     * construction does not touch the lazy view model too early.
     */
    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            iconRes = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { viewModel.onBackClicked() }
        )
    )

    private val titleItem = ToolbarAnyTextItem(
        ToolbarAnyTextItem.Data(
            text = Text.Resource(id = R.string.edit_subsite_title),
            position = ToolbarItem.Position.MIDDLE
        )
    )

    private val doneItemData = ToolbarIconItem.Data(
        iconRes = R.drawable.osnova_theme_ic_nav_check,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.RIGHT,
        listener = { viewModel.done(requireContext()) }
    )

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is created. A null URI means the picker was closed without a
     * choice, and the avatar is left unchanged.
     */
    private val pickAvatarLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let { viewModel.setAvatar(it) }
        }

    private val pickCoverLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let { viewModel.setCoverImage(it) }
        }

    /**
     * TakePicture reports only whether the photo was saved, not where. The target URI is read back
     * from the view model, which must still hold the value it sent through takeAvatarEvents.
     */
    private val takeAvatarLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSaved ->
        if (isSaved) {
            viewModel.avatarCapturedImageUri.value
                ?.let { viewModel.setAvatar(it) }
        }
    }

    /**
     * Same as the avatar capture, but reads the cover URI.
     */
    private val takeCoverLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isSaved ->
        if (isSaved) {
            viewModel.coverCapturedImageUri.value
                ?.let { viewModel.setCoverImage(it) }
        }
    }

    /**
     * The grant map is ignored. The same click handler runs again whether permissions were granted
     * or denied.
     */
    private val avatarPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.onAvatarClicked() }

    private val coverPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.onCoverClicked() }

    private val cameraAvatarPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.onCameraAvatarClicked() }

    private val cameraCoverPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.onCameraCoverClicked() }

    private val storagePermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { viewModel.onStorageClicked() }

    private val commentAccessCallback = object : CommentAccessCallbacks {
        override fun onAccessChanged(access: CommentAccess) {
            viewModel.setCommentAccess(access)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // System back goes to the same handler as the toolbar back item.
        addBackPressedCallback(viewModel::onBackClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEvlaVanBinding.inflate(layoutInflater, container, false)
        return checkNotNull(binding).root
    }

    /**
     * This is the only place binding is nulled. Collectors use safe calls so a late emission after
     * this point does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clears any result stored under the key that onViewCreated listens on, so a recreated
        // view does not call openEditor for it.
        clearFragmentResult("donation_registration_request")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WCompatUtil.Builder(
            rootView = view,
            sourceView = binding!!.root,
            topBoundView = binding!!.toolbar,
        ).apply()

        systemBarSettings.hideSystemBars()

        // The color must be set on the shared data before the item is built from it on the next
        // line. It is recomputed on each view creation from the current dynamic variant.
        doneItemData.loadingIndeterminatorColor = Color.Raw(
            dynamicColors.getPrototype(dynamicColors.variant).accentColor()
        )
        binding!!.toolbar.setItems(backItem, titleItem, ToolbarIconItem(doneItemData))

        binding!!.apply {
            nameInputLayout.compactErrorLayout()
            descriptionInputLayout.compactErrorLayout()
            // Null editor text becomes "", so the view model never receives null.
            nameEditText.doAfterTextChanged { viewModel.onNameChanged(it?.toString().orEmpty()) }
            descriptionEditText.doAfterTextChanged { viewModel.onDescriptionChanged(it?.toString().orEmpty()) }

            // The dialog opens with the access value from the current edition state, not from what
            // the view last showed.
            commentAccessLinearLayout.setDebouncedClickListener { _ ->
                CommentAccessFragment(
                    commentAccessCallback,
                    viewModel.edition.value.entity.commentAccess
                ).showNow(childFragmentManager, CommentAccessFragment.TAG)
            }

            avatarMaskImageView.setTouchPointClickListener(viewModel::onAvatarClicked)
            editCoverTextView.setTouchPointClickListener(viewModel::onCoverClicked)
        }

        binding!!.nameEditText.updateTextViewCursorColor(dynamicColors)
        binding!!.descriptionEditText.updateTextViewCursorColor(dynamicColors)

        binding!!.nameInputLayout.updateTextInputCursorColor(dynamicColors)
        binding!!.descriptionInputLayout.updateTextInputCursorColor(dynamicColors)

        // Observes the view model's state and one-shot requests while the view is started
        lifecycleScope.launch {
            // Collection stops below STARTED, so launchers and view updates never run while the
            // view is stopped. It resumes with a fresh collect when the view starts again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // setText fires doAfterTextChanged, which would send the same name back to the
                    // view model. Skipping equal text breaks that echo and keeps the caret where
                    // the user left it.
                    viewModel.name.collect { name ->
                        binding?.nameEditText?.let { if (it.text.toString() != name) it.setText(name) }
                    }
                }
                launch {
                    // The same echo guard as for the name.
                    viewModel.description.collect { description ->
                        binding?.descriptionEditText?.let { if (it.text.toString() != description) it.setText(description) }
                    }
                }
                launch {
                    viewModel.nameError.collect { binding?.nameInputLayout?.error = it }
                }
                launch {
                    viewModel.descriptionError.collect { binding?.descriptionInputLayout?.error = it }
                }
                launch {
                    viewModel.pickAvatarEvents.collect {
                        pickAvatarLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                }
                launch {
                    viewModel.pickCoverEvents.collect {
                        pickCoverLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }
                }
                launch {
                    viewModel.takeAvatarEvents.collect { uri -> takeAvatarLauncher.launch(uri) }
                }
                launch {
                    viewModel.takeCoverEvents.collect { uri -> takeCoverLauncher.launch(uri) }
                }
                launch {
                    viewModel.avatarPermissionEvents.collect { avatarPermissionsLauncher.launch(it) }
                }
                launch {
                    viewModel.coverPermissionEvents.collect { coverPermissionsLauncher.launch(it) }
                }
                launch {
                    // forAvatar picks which launcher runs, and so which camera handler is retried
                    // after the prompt.
                    viewModel.cameraPermissionEvents.collect { event ->
                        if (event.forAvatar) {
                            cameraAvatarPermissionsLauncher.launch(event.permissions)
                        } else {
                            cameraCoverPermissionsLauncher.launch(event.permissions)
                        }
                    }
                }
                launch {
                    viewModel.storagePermissionEvents.collect { storagePermissionsLauncher.launch(it) }
                }
            }
        }

        setupAvatarCoverMenuDelegate(viewModel)

        setupSnackbarDelegate(viewModel)
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.SubsiteEdit)

        // The bundle is unused. Any result under this key only triggers openEditor.
        setFragmentResultListener("donation_registration_request") { _, bundle ->
            viewModel.openEditor()
        }
    }

    companion object
}
