/*
 * Shows a dialog where the user picks one of three GIF autoplay modes (Never, Always, WifiOnly)
 * from a radio group, and keeps the choice in a view model shared across a navigation graph. The
 * view model is looked up by the graph id in the navigation arguments, and seeded from the
 * argument's type id string. A collector turns each emitted type into a checked radio button.
 * Confirm notifies the view model and then closes the dialog, while cancel only closes it. The
 * injected dynamic colors tint the radio buttons and the button labels.
 */
package ru.galnelio.osnova.mvvm.preference.autoplaygif

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.dialogs.RadioSelectionListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogFragmentGifAutoplayBinding

@AndroidEntryPoint(DynamicDialogFragment::class)
class PreferencesAutoPlayGifDialog : Hilt_PreferencesAutoPlayGifDialog() {
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    private val navArgs by navArgs<PreferencesAutoPlayGifDialogArgs>()

    // Scoped to the navigation graph passed in the arguments
    internal val viewModel: PreferencesAutoPlayGifViewModel by lazy {
        val graphViewModel: PreferencesAutoPlayGifViewModel by navGraphViewModels(navArgs.ownerNavGraphId)
        graphViewModel
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses only hold while the view
     * exists.
     */
    private var binding: DialogFragmentGifAutoplayBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentGifAutoplayBinding.inflate(inflater, null, false)
        // Clears the dialog window's default background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.autoplayGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 0))

        binding!!.autoplayNeverType.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.autoplayAlwaysType.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.autoplayWifiOnlyType.applyDynamicActiveRadioButtonColor(dynamicColors)

        binding!!.cancelButton.setOnClickListener { cancelCurrentDialog() }
        // The view model is notified first, and only then is the dialog confirmed.
        binding!!.confirmButton.setOnClickListener { viewModel.notifyAboutChangingType(); confirmCurrentDialog() }

        binding!!.confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts on each return
            // to STARTED; for example WifiOnly checks R.id.autoplay_wifi_only_type.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.autoPlayTypeState.collect { selectedType ->
                        binding!!.autoplayGroup.check(
                            when (selectedType) {
                                AutoPlayGifType.Never -> R.id.autoplay_never_type
                                AutoPlayGifType.Always -> R.id.autoplay_always_type
                                AutoPlayGifType.WifiOnly -> R.id.autoplay_wifi_only_type
                            }
                        )
                    }
                }
            }
        }

        // Runs on every view creation, after the collector is launched, so whatever state this
        // produces is shown by the radio group.
        viewModel.initWithAutoPlayTypeId(navArgs.autoPlayTypeId)
    }
}
