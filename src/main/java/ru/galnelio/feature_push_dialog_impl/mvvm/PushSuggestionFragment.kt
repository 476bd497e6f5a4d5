/*
 * Shows a bottom-sheet dialog suggesting that the user turn on push notifications for the
 * PushSuggestionType given in the arguments. After the view is created, the fragment passes that
 * type to the view model and collects two streams from it: items, which set the summary text and
 * image, and submitEvents, which launch the permission request through Contracter. The permission
 * result is handled in onPermissionsResult, which may open the system notification settings and
 * then closes the dialog. The binding exists only between onCreateView and onDestroyView.
 */
package ru.galnelio.feature_push_dialog_impl.mvvm

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetDialog

import app.listeners.CallbackAdapter

import kotlinx.coroutines.launch

import javax.inject.Inject

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicUiActiveColorToCardBackgroundColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.databinding.DialogFragmentPushSuggestionBinding
import ru.galnelio.osnova.util.contracter.Contracter

internal class PushSuggestionFragment : Hilt_PushSuggestionFragment(), Contracter.Listener {
    @field:Inject
    lateinit var viewModel: PushSuggestionViewModel

    @field:Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    private var binding: DialogFragmentPushSuggestionBinding? = null

    /**
     * Parsed lazily on first use; the "type" Parcelable argument must be present, otherwise the !!
     * throws.
     */
    private val type by lazy { requireArguments().getParcelable<PushSuggestionType>("type")!! }

    /**
     * On API 33 and above this asks for POST_NOTIFICATIONS, a runtime permission only from that
     * level; below it the array is empty. The spread operator passes the chosen array as the
     * vararg.
     */
    private val contracter = Contracter(this, this,
        permission = *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            arrayOf()
        }
    )

    /**
     * If any permission came back false, the app's notification settings screen is opened with
     * NEW_TASK, for example {POST_NOTIFICATIONS=false}. An empty map skips this. The dialog is
     * dismissed in every case.
     */
    override fun onPermissionsResult(permissionsData: Map<String, Boolean>) {
        if (permissionsData.isNotEmpty()) {
            if (permissionsData.entries.find { it.value.not() } != null) {
                // When the fragment is detached the context is null, so settings are skipped but
                // dismiss still runs.
                context?.let {
                    startActivity(
                        Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("android.provider.extra.APP_PACKAGE", it.packageName)
                    )
                }
            }
        }
        dismiss()
    }

    override fun getTheme() = R.style.osnova_theme_BottomSheetDialogDayNight

    /**
     * After the dialog attaches to its window, the container and coordinator stop fitting system
     * windows, which leaves insets to the listener set on the root in onViewCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(requireContext(), theme) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            findViewById<View>(R.id.container)?.fitsSystemWindows = false
            findViewById<View>(R.id.coordinator)?.fitsSystemWindows = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DialogFragmentPushSuggestionBinding.inflate(inflater, null, false).apply {
            binding = this
        }.root

    override fun onDestroyView() {
        // Cleared before super so the binding does not outlive the view; any later binding!!
        // access would throw.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set in onCreateView, so the !! holds at this point.
        binding!!.apply {
            closeButton.setOnClickListener {
                dismiss()
            }
            submitButton.setOnClickListener {
                viewModel.onSubmitButtonClicked()
            }
            submitButton.applyDynamicUiActiveColorToCardBackgroundColor(dynamicColors)
            ViewCompat.setOnApplyWindowInsetsListener(root, CallbackAdapter(16))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled on STOP and
            // restarts on the next start; the two child launches collect both flows at the same
            // time.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect { item ->
                        binding!!.run {
                            summaryText.text = requireContext().getText(item.titleRes)
                            suggestionImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), item.iconRes))
                        }
                    }
                }
                launch {
                    viewModel.submitEvents.collect {
                        // The result comes back through onPermissionsResult.
                        contracter.permissionsLauncher.launch(contracter.permissions.toTypedArray())
                    }
                }
            }
        }

        val gradientBuilder = DrawableHelper.createGradientBuilder(
            requireContext(),
            GradientDrawable.Orientation.TOP_BOTTOM,
            ContextCompat.getColor(requireContext(), R.color.content_gradient_background_1),
            ContextCompat.getColor(requireContext(), R.color.content_gradient_background_2),
            ContextCompat.getColor(requireContext(), R.color.content_gradient_background_3),
            ContextCompat.getColor(requireContext(), R.color.content_gradient_background_4),
        )
        gradientBuilder.setCornerRadius(16)
        binding!!.apply {
            gradientBackground.background = gradientBuilder.build()
        }

        // Reading type here triggers the lazy argument parse before it is handed to the view
        // model.
        viewModel.provideConfiguration(type)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
