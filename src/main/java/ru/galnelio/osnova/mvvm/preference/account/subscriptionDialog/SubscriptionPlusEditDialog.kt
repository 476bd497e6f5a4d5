/*
 * Shows a dialog with a message and one or two buttons, set up from a Parcelable navigation
 * argument. The positive button navigates by action_subscription_plus and the optional negative
 * button only dismisses. The view binding exists only between onCreateView and onDestroyView, and
 * onViewCreated depends on onCreateView having set it. The positive button's text color comes from
 * the injected dynamic color resources.
 */
package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog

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
import ru.artrobot.siliconrus.R
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.applyDynamicTextActiveColorToTextColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.DialogSubscriptionPlusEditBinding

class SubscriptionPlusEditDialog : Hilt_SubscriptionPlusEditDialog() {
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    private val navArgs: SubscriptionPlusEditDialogArgs by navArgs()
    /**
     * Null outside the view lifecycle, so the !! calls below hold only while the view exists.
     */
    private var binding: DialogSubscriptionPlusEditBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogSubscriptionPlusEditBinding.inflate(inflater, null, false)
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            negativeTextButton.isVisible = navArgs.param.isShowNegativeButton

            messageTextView.setText(navArgs.param.messageResId)

            // When a negative button is shown, the positive button gets the close label; when it
            // is the only button, it gets the ok label.
            positiveTextButton.setText(
                if (navArgs.param.isShowNegativeButton) {
                    R.string.subscription_plus_dialog_positive_button_close
                } else {
                    R.string.subscription_plus_dialog_positive_button_ok
                }
            )

            negativeTextButton.setOnClickListener {
                dismiss()
            }

            positiveTextButton.setOnClickListener {
                findNavController().navigate(R.id.action_subscription_plus)
            }

            positiveTextButton.applyDynamicTextActiveColorToTextColor(dynamicColors)
        }
    }

    companion object {
        const val defaultArg = 0
    }
}
