package ru.galnelio.osnova.mvvm.post

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogFragmentPostHideBinding

class PostHideDialog : Hilt_PostHideDialog() {
    @Inject lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
    private var binding: DialogFragmentPostHideBinding? = null
    private val args: PostHideDialogArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // No parent is passed; the dialog window attaches the returned root itself.
        binding = DialogFragmentPostHideBinding.inflate(inflater, null, false)
        // A transparent window background lets the layout draw its own background instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; the binding!! calls are valid only between onCreateView and
        // onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.hidePostByAuthor.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.hidePostOnly.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.hidePostBySubsite.applyDynamicActiveRadioButtonColor(dynamicColors)
        binding!!.hidePostBySubsite.isVisible = args.isSubsiteHidingAvailable

        binding!!.cancelButton.setOnClickListener { dismiss() }
        // The radio states are read when confirm is tapped, not when the dialog opens.
        binding!!.confirmButton.setOnClickListener {
            // Any exception from building or performing the navigation is dropped, so a failed
            // navigate leaves the dialog open instead of crashing.
            runCatching {
                val action = PostHideDialogDirections.confirm(
                    contentId = args.contentId,
                    hideOnly = binding!!.hidePostOnly.isChecked,
                    hideByAuthor = binding!!.hidePostByAuthor.isChecked,
                    hideBySubsite = binding!!.hidePostBySubsite.isChecked
                )
                findNavController().navigate(action)
            }
        }

        binding!!.confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
    }

    companion object
}
