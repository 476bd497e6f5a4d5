/*
 * Shows a simple dialog with a title and a description, built from a Data object stored in a view
 * model shared across the owner navigation graph. That view model is found through the graph id in
 * the navigation args. onViewCreated reads Data from the view model's SavedStateHandle and picks
 * the vertical or horizontal button set. It also forwards confirm, cancel and back-press or
 * outside-touch actions to the view model. The binding exists only between onCreateView and
 * onDestroyView.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogAuthSimpleBinding

class AuthSimpleDialog : Hilt_AuthSimpleDialog() {
    private var binding: DialogAuthSimpleBinding? = null

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    val args: AuthSimpleDialogArgs by navArgs()

    // Scoped to the owner navigation graph so the data survives across the graph's destinations
    private val viewModel: AuthSimpleDialogViewModel by lazy {
        val graphViewModel: AuthSimpleDialogViewModel by navGraphViewModels(args.ownerNavGraphId)
        graphViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAuthSimpleBinding.inflate(layoutInflater)
        // Clears the window background, so only the inflated layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the destroyed view hierarchy. The binding!! calls
        // elsewhere are valid only while the view exists.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Data must be stored under DATA_KEY before the view is created, or this line throws. When
        // isCancelable is false, neither a back press nor an outside touch dismisses the dialog.
        if (!viewModel.savedStateHandle.get<Data>(AuthSimpleDialogViewModel.DATA_KEY)!!.isCancelable) {
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
        }
        // Back press or outside touch is a cancel of its own kind, told apart from the cancel button.
        dialog?.setOnCancelListener { viewModel.onBackPressOrClickOutside() }

        val data = viewModel.savedStateHandle.get<Data>(AuthSimpleDialogViewModel.DATA_KEY)!!
        with(binding!!) {
            titleTextView.text = data.title
            descriptionTextView.text = data.description

            // With isAlternate true, the vertical layout's buttons and texts are used and the
            // horizontal layout is hidden. With false, the reverse happens.
            val confirmButton = if (data.isAlternate) verticalConfirmButton else horizontalConfirmButton
            val cancelButton = if (data.isAlternate) verticalCancelButton else horizontalCancelButton
            val confirmButtonText = if (data.isAlternate) verticalConfirmButtonText else horizontalConfirmButtonText
            val cancelButtonText = if (data.isAlternate) verticalCancelButtonText else horizontalCancelButtonText

            verticalButtonsLayout.visibility = if (data.isAlternate) View.VISIBLE else View.GONE
            horizontalButtonsLayout.visibility = if (data.isAlternate) View.GONE else View.VISIBLE

            confirmButtonText.text = data.confirmButtonText
            confirmButton.setOnClickListener { viewModel.onConfirmClick() }

            // A null secondaryText hides the cancel button and leaves it with no click listener.
            if (data.secondaryText == null) {
                cancelButton.visibility = View.GONE
            } else {
                cancelButtonText.text = data.secondaryText
                cancelButton.setOnClickListener { viewModel.onCancelClick() }
            }

            // Both button texts get the injected dynamic colors, even when the cancel button is
            // hidden.
            confirmButtonText.apply(dynamicColors)
            cancelButtonText.apply(dynamicColors)
        }
    }

    /**
     * Parcelable so that it can be kept in a SavedStateHandle. Its defaults give a horizontal,
     * cancelable dialog with no cancel button.
     */
    @Parcelize
    class Data @Suppress("unused") constructor(
        val title: String,
        val description: String,
        val isAlternate: Boolean = false,
        val isCancelable: Boolean = true,
        val confirmButtonText: String,
        val secondaryText: String? = null,
    ) : Parcelable
}
