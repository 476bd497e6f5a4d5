/*
 * Shows a complaint dialog whose radio group is rebuilt from every list of reasons the view model
 * emits. Cancel and confirm share one click-listener class told apart by the integer passed in,
 * and check changes go to a selection listener. The reasons are requested only once collection has
 * begun, and the dialog dismisses itself when the view model reports the complaint sent.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialogs.RadioSelectionListener
import app.ui.clicks.ComplaintDialogClickListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogFragmentComplaintBinding
import ru.galnelio.osnova.mvvm.model.entry.ComplaintViewModel
import ru.galnelio.osnova.util.ComplaintReasons

/**
 * Complaint about a post or a blog: one radio button per reason, sent on confirm.
 */
@AndroidEntryPoint(DialogFragment::class)
class ComplaintDialog : Hilt_ComplaintDialog() {

    /**
     * What the complaint is about; passed as the "complaintType" argument.
     */
    enum class Type { POST, SUBSITE }

    /**
     * Colors the two button texts and every radio button added to the group.
     */
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * Scoped to this dialog, so the selected reason survives view recreation.
     */
    val viewModel: ComplaintViewModel by viewModels()

    private var binding: DialogFragmentComplaintBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFragmentComplaintBinding.inflate(inflater, null, false)
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons use the same listener class; the second argument tells cancel (0) from
        // confirm (1).
        binding!!.cancelButton.setOnClickListener(ComplaintDialogClickListener(this, 0))
        binding!!.confirmButton.setOnClickListener(ComplaintDialogClickListener(this, 1))
        binding!!.confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.complaintGroup.setOnCheckedChangeListener(RadioSelectionListener(this, 2))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The reasons flow has no replay, so they are asked for once collection has started.
                    viewModel.reasons.onSubscription { viewModel.provideConfiguration() }.collect { reasons ->
                        val group = binding!!.complaintGroup
                        // Each emission replaces the buttons, so a repeated list does not add
                        // duplicates.
                        group.removeAllViews()
                        reasons.forEach { reason ->
                            group.addView(RadioButton(requireContext()).apply {
                                // The button id comes from the ComplaintReasons entry with the
                                // same reasonId; a reason with no such entry makes first() throw.
                                id = ComplaintReasons.entries.first { it.reasonId == reason.reasonId }.buttonId
                                setText(reason.reasonResId)
                                // Rebuilt buttons are checked from the view model's
                                // selectedReason, so the selection shows again after recreation.
                                isChecked = reason.reasonId == viewModel.selectedReason.reasonId
                                applyDynamicActiveRadioButtonColor(dynamicColors)
                            })
                        }
                    }
                }
                // Any emission closes the dialog.
                launch { viewModel.sent.collect { dismiss() } }
            }
        }
    }
}
