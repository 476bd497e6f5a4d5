/*
 * Shows a bottom sheet for picking how often the cache is cleared automatically, with the radio
 * button for the period passed in the navigation arguments checked at start. onCreateView inflates
 * the layout into binding, onViewCreated sets the checked state, the click handlers and the
 * dynamic colors, and onDestroyView drops the binding. Every click goes to an
 * AutoClearCacheClickListener built from this dialog and an index. Colors come from the injected
 * DynamicResources.
 */
package ru.galnelio.osnova.mvvm.preference.cache.autoClearCacheDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import listeners.AutoClearCacheClickListener
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_cache.model.AutoClearCachePeriod
import ru.galnelio.osnova.databinding.DialogAutoClearCacheBinding

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AutoClearCacheDialog : Hilt_AutoClearCacheDialog() {
    /**
     * Holds views only between onCreateView and onDestroyView, so the dialog keeps no views after
     * they are destroyed; the !! uses below rely on onCreateView having run first.
     */
    private var binding: DialogAutoClearCacheBinding? = null
    /**
     * Built on first access from the fragment arguments through
     * AutoClearCacheDialogArgs.fromBundle, which throws if "param" is missing or null.
     */
    private val args: AutoClearCacheDialogArgs by navArgs()

    /**
     * Hilt injects this when the fragment attaches, which is before the view is created, so it is
     * ready in onViewCreated.
     */
    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAutoClearCacheBinding.inflate(inflater).apply {
            // A transparent window background means only the inflated layout's own drawing shows;
            // if dialog is still null, the safe call skips this step.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // The index selects the listener's action: 0 for the button, 1-4 for the period options
            positiveTextButton.setOnClickListener(AutoClearCacheClickListener(this@AutoClearCacheDialog, 0))
            // At most one of these four buttons ends up checked; if args.param matches none of the
            // four periods, no button starts checked.
            radioButtonNever.isChecked = args.param == AutoClearCachePeriod.NEVER
            radioButtonOneDay.isChecked = args.param == AutoClearCachePeriod.ONE_DAY
            radioButtonThreeDays.isChecked = args.param == AutoClearCachePeriod.THREE_DAYS
            radioButtonOneWeek.isChecked = args.param == AutoClearCachePeriod.ONE_WEEK
            // Each button gets its own listener instance, for example tapping radioButtonOneWeek
            // runs a listener that was built with index 4.
            radioButtonNever.setOnClickListener(
                AutoClearCacheClickListener(
                    this@AutoClearCacheDialog,
                    1
                )
            )
            radioButtonOneDay.setOnClickListener(
                AutoClearCacheClickListener(
                    this@AutoClearCacheDialog,
                    2
                )
            )
            radioButtonThreeDays.setOnClickListener(
                AutoClearCacheClickListener(
                    this@AutoClearCacheDialog,
                    3
                )
            )
            radioButtonOneWeek.setOnClickListener(
                AutoClearCacheClickListener(
                    this@AutoClearCacheDialog,
                    4
                )
            )
            // The colors are applied after the checked states are set, and they use the same
            // injected dynamicColors for all four buttons and the text button.
            radioButtonNever.applyDynamicActiveRadioButtonColor(dynamicColors)
            radioButtonOneDay.applyDynamicActiveRadioButtonColor(dynamicColors)
            radioButtonThreeDays.applyDynamicActiveRadioButtonColor(dynamicColors)
            radioButtonOneWeek.applyDynamicActiveRadioButtonColor(dynamicColors)
            positiveTextButton.applyDynamicTextActiveColorToTextColor(dynamicColors)
        }
    }
}
