package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.compose.ktx.showComposeOverlay
import ru.galnelio.core_utils.collection.allTrue
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.file.ktx.getCreatedImage
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.hideKeyboard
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
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessDialog
import ru.galnelio.osnova.util.showPermissionDeniedDialog
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.artrobot.siliconrus.R

class EvlaVanInfoFragment : Hilt_EvlaVanInfoFragment() {
    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Holds the binding only between onCreateView and onDestroyView and is null outside that
     * window.
     */
    private var viewBinding: FragmentEvlaVanBinding? = null
    /**
     * Reading this while no view exists, for example from a listener that fires after
     * onDestroyView, throws IllegalStateException through checkNotNull instead of handing back
     * null.
     */
    internal val binding: FragmentEvlaVanBinding
        get() = checkNotNull(viewBinding)

    internal var bottomSheetDialog: OsnovaBottomSheetDialogFragment? = null

    /**
     * The viewModels delegate creates the view model on first read, scoped to this fragment, so it
     * outlives view recreation and configuration changes. The internal getter lets the package's
     * watchers, click handlers and delegates reach it without touching the delegate.
     */
    private val viewModelDelegate by viewModels<EvlaVanInfoViewModel>()
    internal val viewModel: EvlaVanInfoViewModel
        get() = viewModelDelegate

    /**
     * The listener lambdas read viewModel only when clicked, so building the toolbar items during
     * construction does not create the view model early.
     */
    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { viewModel.onBackClicked() }
        )
    )

    private val titleItem = ToolbarAnyTextItem(
        ToolbarAnyTextItem.Data(
            text = Text.Resource(R.string.edit_subsite_title),
            position = ToolbarItem.Position.MIDDLE
        )
    )

    /**
     * The data is kept apart from its item so onViewCreated can set the loading colour once the
     * injected colours exist, before the item is wrapped.
     */
    internal val doneItemData = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_nav_check,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.RIGHT,
        listener = {
            viewModel.updateSubsiteInfo()
            // Neither field keeps the cursor after saving.
            binding.nameEditText.clearFocus()
            binding.descriptionEditText.clearFocus()
            binding.root.hideKeyboard()
        }
    )

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is created. A null URI means the picker was closed without a
     * choice, and the delegate leaves the picture unchanged.
     */
    internal val pickAvatarLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { viewModel.onAvatarSelected(it) }

    internal val pickCoverLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { viewModel.onCoverSelected(it) }

    /**
     * TakePicture reports only whether the photo was saved, not where. The delegate keeps the
     * target URI it sent through its request.
     */
    internal val takeAvatarLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { viewModel.setAvatarLoading(it) }

    internal val takeCoverLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { viewModel.setCoverLoading(it) }

    /**
     * With every permission granted the picker or camera is asked for (the camera with a new file
     * to write to); otherwise the denied-permission dialog is shown.
     */
    private fun permissionsLauncher(onGranted: () -> Unit): ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.allTrue()) onGranted()
            else showPermissionDeniedDialog(requireActivity(), result.keys.toTypedArray())
        }

    /**
     * Every permission launcher is a property because permissionsLauncher registers a contract.
     * Calling it later, such as from a click once the fragment is created, would throw.
     */
    internal val avatarPermissionsLauncher = permissionsLauncher { viewModel.onAvatarMediaPermissionsGranted() }

    internal val coverPermissionsLauncher = permissionsLauncher { viewModel.onCoverImagePermissionsGranted() }

    /**
     * setPhotoUri runs before the grant is reported, so the new image URI is already stored when
     * the view model reacts to onAvatarCameraPermissionsGranted.
     */
    internal val cameraAvatarPermissionsLauncher = permissionsLauncher {
        viewModel.setPhotoUri(requireContext().getCreatedImage())
        viewModel.onAvatarCameraPermissionsGranted()
    }

    /**
     * Same order as the avatar camera launcher: the URI is stored first, then the cover grant is
     * reported.
     */
    internal val cameraCoverPermissionsLauncher = permissionsLauncher {
        viewModel.setPhotoUri(requireContext().getCreatedImage())
        viewModel.onCoverCameraPermissionsGranted()
    }

    /**
     * When every requested permission is granted, it reports cover video permissions to the view
     * model.
     */
    internal val storagePermissionsLauncher = permissionsLauncher { viewModel.onCoverVideoPermissionsGranted() }

    /**
     * One callback object serves every comment access dialog this fragment opens, and it forwards
     * the chosen access to setCommentAccess.
     */
    internal val commentAccessCallback = object : CommentAccessCallbacks {
        override fun onAccessChanged(access: CommentAccess) {
            viewModel.setCommentAccess(access)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once in onCreate rather than per view, and routed to the same onBackClicked
        // as the toolbar back item, so system back and toolbar back behave alike.
        addBackPressedCallback(viewModel::onBackClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself; passing true would give the view a parent twice.
        viewBinding = FragmentEvlaVanBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * This is the only place binding is nulled. The collectors stop with the view's lifecycle before
     * it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
        // The key must match the one registered in onViewCreated, so any result stored under it is
        // dropped together with the view.
        clearFragmentResult("donation_registration_request")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WCompatUtil.Builder(
            view = view,
            topView = binding.toolbar,
        ).apply()

        systemBarSettings.hideSystemBars()

        // The accent of the currently selected dynamic colour variant is resolved after injection
        // and written into the shared data. Because of this, the done item built on the next line
        // shows its loading state in that colour.
        doneItemData.loadingIndeterminatorColor = Color.Raw(
            dynamicColors.getPrototype(dynamicColors.variant).accent
        )
        binding.toolbar.setItems(backItem, titleItem, ToolbarIconItem(doneItemData))

        binding.apply {
            nameInputLayout.compactErrorLayout()
            descriptionInputLayout.compactErrorLayout()
            // this@EvlaVanInfoFragment is needed because a plain this inside binding.apply is the
            // binding, not the fragment.
            nameEditText.addTextChangedListener(NameTextWatcher(this@EvlaVanInfoFragment))
            descriptionEditText.addTextChangedListener(DescriptionTextWatcher(this@EvlaVanInfoFragment))

            // The access is read from commentAccessFlow.value at click time, so the dialog opens
            // on the latest value. The overlay supplies the onDismiss the dialog is given.
            commentAccessLinearLayout.setDebouncedClickListener { _ ->
                val access = viewModel.commentAccessFlow.value
                showComposeOverlay { onDismiss -> CommentAccessDialog(access, commentAccessCallback, onDismiss) }
            }

            // Both handlers receive the view model directly and learn the touch point of each
            // click through setTouchPointClickListener.
            avatarMaskImageView.setTouchPointClickListener(AvatarClickHandler(viewModel))
            editCoverTextView.setTouchPointClickListener(CoverClickHandler(viewModel))
        }

        binding.nameEditText.updateTextViewCursorColor(dynamicColors)
        binding.descriptionEditText.updateTextViewCursorColor(dynamicColors)

        binding.nameInputLayout.updateTextInputCursorColor(dynamicColors)
        binding.descriptionInputLayout.updateTextInputCursorColor(dynamicColors)

        // Observes the view model's state and one-shot requests while the view is started
        lifecycleScope.launch {
            // Because the repeat follows viewLifecycleOwner rather than the fragment, all
            // collectors are cancelled when the view drops below STARTED and again before
            // onDestroyView nulls the binding, so none touch a missing binding. repeatOnLifecycle
            // then returns and the outer lifecycleScope coroutine ends.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector gets its own child coroutine because collecting suspends until
                // cancelled; calling them one after another would leave all but the first never
                // started.
                launch { observeApproveButtonState() }
                launch { observeSubsiteDetails() }
                launch { observeAvatar() }
                launch { observeCoverData() }
                launch { observeCommentAccess() }
                launch { observeBottomSheetCommands() }
                launch { observeChangePermissions() }
                launch { observeRequestContractCommands() }
                launch { observeMessageDialog() }
                launch { observeWarningDialog() }
                launch { observeSavedFlow() }
                launch { observeClose() }
            }
        }

        // Like the snackbar and screen-time setups below, this runs on every view creation and is
        // handed the view model rather than the binding.
        setupAvatarCoverMenuDelegate(viewModel)

        setupSnackbarDelegate(viewModel)
        // Time spent on this screen is recorded under ScreenTimeSpentKey.SubsiteEdit.
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.SubsiteEdit)

        // Any result delivered under this key reopens the editor through openEditor, ignoring the
        // request key and bundle.
        setFragmentResultListener("donation_registration_request") { _, _ ->
            viewModel.openEditor()
        }
    }

    companion object
}
