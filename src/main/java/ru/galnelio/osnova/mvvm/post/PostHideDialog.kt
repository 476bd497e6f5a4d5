package ru.galnelio.osnova.mvvm.post

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicActiveRadioButtonColor
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogFragmentPostHideBinding
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate

@AndroidEntryPoint(DialogFragment::class)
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
            // Any exception from handing on the result is dropped, so a failure leaves the dialog
            // open instead of crashing.
            runCatching {
                // The chosen type goes back under the key the post's hide listener waits on
                // (setupHidePostDelegate's PostHideResultListener).
                val type = when {
                    binding!!.hidePostByAuthor.isChecked -> PostHideDelegate.Type.HIDE_AUTHOR_POSTS
                    binding!!.hidePostBySubsite.isChecked -> PostHideDelegate.Type.HIDE_SUBSITE_POSTS
                    else -> PostHideDelegate.Type.HIDE_CURRENT_POST
                }
                // The dialog leaves the back stack before the answer goes out, as the first commit's confirm navigated
                // away from it: the author's block warning then opens over the screen, and no later pop takes it away.
                findNavController().popBackStack()
                setFragmentResult("post_hide_dialog_request_key:${args.contentId}", bundleOf("post_hide_dialog_type_key" to type))
            }
        }

        binding!!.confirmButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
        binding!!.cancelButtonText.applyDynamicTextActiveColorToTextColor(dynamicColors)
    }

    companion object
}
