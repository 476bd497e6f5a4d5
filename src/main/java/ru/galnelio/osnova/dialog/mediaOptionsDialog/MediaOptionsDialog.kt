/*
 * Shows media options as a Compose dialog whose state and actions live in MediaOptionsViewModel.
 * Option clicks go to OptionSelectedFunction, which drives the view model. The view model emits
 * permission and dismiss requests. The fragment collects them in onViewCreated, launches the
 * matching permission prompt and writes the grant map back into the view model.
 */
package ru.galnelio.osnova.dialog.mediaOptionsDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_utils.util.contracter.Permissions

class MediaOptionsDialog : Hilt_MediaOptionsDialog() {

    /**
     * Parcelable, so it can be stored in a Bundle; only url and isFavoriteGif are non-null.
     */
    @Parcelize
    data class Data(
        val url: String,
        val uuid: String?,
        val tenorId: String?,
        val type: String?,
        val hasAudio: Boolean?,
        val duration: Double?,
        val isFavoriteGif: Boolean
    ) : Parcelable

    private val viewModel by viewModels<MediaOptionsViewModel>()
    /**
     * Registered in property initializers because result launchers must be registered before the
     * fragment is started. Each callback stores the per-permission grant map on the view model.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { viewModel.isWriteStoragePermissionGranted = it }
    private val mediaPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { viewModel.isReadMediaImagesPermissionGranted = it }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context)
            .apply {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Disposes the composition when the view's lifecycle is destroyed, so it does not
                // outlive the dialog's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    MediaOptionsContent(
                        viewModel = viewModel,
                        onOptionSelected = OptionSelectedFunction(viewModel)
                    )
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when the dialog has no parent fragment.
        parentFragment?.setupSnackbarDelegate(
            viewModel,
            requireActivity().window.decorView,
            requireActivity().window.decorView.findViewById(R.id.bottomNavigation)
        )

        // Each flow gets its own child coroutine because collect suspends until its flow ends, so
        // collecting them one after another would starve the later ones. The scope follows the
        // fragment lifecycle, not the view's.
        lifecycleScope.launch {
            launch {
                viewModel.storagePermissionRequests.collect {
                    storagePermissionLauncher.launch(Permissions.mediaPermissions)
                }
            }
            launch {
                viewModel.mediaPermissionRequests.collect {
                    mediaPermissionLauncher.launch(Permissions.mediaPermissions)
                }
            }
            launch {
                viewModel.dismissRequests.collect { dismiss() }
            }
        }
    }
}
