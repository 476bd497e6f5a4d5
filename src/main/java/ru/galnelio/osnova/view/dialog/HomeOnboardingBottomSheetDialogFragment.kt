/*
 * Shows a two-screen onboarding bottom sheet and reports progress through screenListener. The
 * binding is inflated in onCreateDialog, setupDialog then sets screen 0, which binds the button
 * and animation listeners, and the show listener expands the sheet. On STATE_EXPANDED the first
 * animation starts after a short delay, and the next button moves to screen 1 by crossfading the
 * two layouts and then playing the second animation. The close button, or dragging the sheet down
 * to collapsed, dismisses it, and the binding is dropped in onDestroyView.
 */
package ru.galnelio.osnova.view.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.BaseBSDF
import ru.galnelio.osnova.databinding.DialogFragmentMainOnboardingBinding
import ru.galnelio.osnova.ktx.CustomAnimatorListener
import ru.galnelio.osnova.ktx.applyLightWindowBackground
import ru.galnelio.osnova.util.dpToPx

class HomeOnboardingBottomSheetDialogFragment : BaseBSDF() {

    interface OnScreenListener {
        fun onScreenChanged(screen: Int)
    }

    var dismissListener: BaseBSDF.OnDismissListener? = null
    var screenListener: OnScreenListener? = null
    /**
     * Kept so onDestroyView can remove bottomSheetCallback from the same behavior it was added to.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var animatorSet: AnimatorSet? = null

    private var _binding: DialogFragmentMainOnboardingBinding? = null
    private val binding: DialogFragmentMainOnboardingBinding
        get() = _binding!!

    private var firstScreenCycles = 0
    private var secondScreenCycles = 0
    private var secondScreenShown = false

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when(newState) {
                // Expansion is requested in the show listener, so this branch is what starts the
                // first screen's animation.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        delay(300)
                        binding.startAnimationView.playAnimation()
                    }
                }
                // With peekHeight 0 and isHideable false, collapsing means the sheet was dragged
                // fully off screen, so it is treated as closing.
                BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                    dismissListener?.onDismiss()
                    dismiss()
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Starts at -1 so the first assignment of 0 in setupDialog counts as a change and binds the
     * first screen; assigning the same value again does nothing.
     */
    private var screen: Int = -1
        set(value) {
            if (field == value) return
            field = value
            bindScreen()
        }

    private fun bindScreen() {
        // Values outside the two screens, such as the initial -1 or 2 after next is pressed on the
        // second screen, bind nothing.
        if (screen !in 0..1) return

        // The container's tag holds the screen whose listeners are already bound
        val root = binding.rootContainer
        val model = root.tag as? Int
        if (model == screen) return

        binding.nextButton.setOnClickListener {
            screen += 1
            playScreenAnimation()
        }

        binding.closeButton.setOnClickListener {
            // -2 tells the listener the user closed the sheet, as opposed to the screen indices 0
            // and 1.
            screenListener?.onScreenChanged(-2)
            dismiss()
        }

        binding.startAnimationView.addAnimatorListener(object : CustomAnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                if (screen == 0) {
                    firstScreenCycles++
                }
            }

            // This fires once per play, not on repeats, so the first screen is reported each time
            // its animation is started.
            override fun onAnimationStart(animation: Animator) {
                if (screen == 0) {
                    screenListener?.onScreenChanged(0)
                }
            }
        })

        binding.endAnimationView.addAnimatorListener(object : CustomAnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                if (screen == 1) {
                    secondScreenCycles++
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // secondScreenShown makes the second screen report only once, even if its
                // animation is started again.
                if (screen == 1 && !secondScreenShown) {
                    screenListener?.onScreenChanged(1)
                    secondScreenShown = true
                }
            }
        })

        binding.rootContainer.tag = screen
    }

    private fun playScreenAnimation() {
        // A transition already in progress is cancelled before a new one is built, so two sets
        // never drive the same views.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
            animatorSet = null
        }

        animatorSet = AnimatorSet().apply {
            // The first layout slides from 0 to -20dp and fades out in 350 ms while the second
            // slides from +20dp to 0 and fades in over 500 ms, so the set finishes after 500 ms.
            playTogether(
                ObjectAnimator
                    .ofFloat(binding.startLayout, View.TRANSLATION_X, 0f, dpToPx(-20f, requireContext()))
                    .setDuration(350),
                ObjectAnimator
                    .ofFloat(binding.startLayout, View.ALPHA, 1f, 0f)
                    .setDuration(350),
                ObjectAnimator
                    .ofFloat(binding.endLayout, View.TRANSLATION_X, dpToPx(20f, requireContext()), 0f)
                    .setDuration(500),
                ObjectAnimator
                    .ofFloat(binding.endLayout, View.ALPHA, 0f, 1f)
                    .setDuration(500)
            )

            interpolator = LinearOutSlowInInterpolator()

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The second layout is made visible at the start so its fade-in from alpha 0
                    // can be seen.
                    binding.endLayout.isVisible = true
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                // Animator.cancel also calls onAnimationEnd, so a cancelled transition still hides
                // the first layout and starts the second animation.
                override fun onAnimationEnd(animation: Animator) {
                    binding.startLayout.isInvisible = true
                    binding.startAnimationView.clearAnimation()
                    binding.endAnimationView.playAnimation()
                }
            })
        }
        animatorSet?.start()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener?.onDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated before super.onCreateDialog because setupDialog, which runs after it, sets the
        // screen and the content view from this binding.
        _binding = DialogFragmentMainOnboardingBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Back presses and outside touches cannot close the sheet; it closes through the close
        // button or by being dragged down.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet)).state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.applyLightWindowBackground()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelled before _binding is cleared, since the end listener still reads the binding.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
            animatorSet = null
        }

        // Without this the behavior could call back into a fragment whose binding is null.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        _binding = null
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // Needs the binding from onCreateDialog, since the setter calls bindScreen.
        screen = 0

        dialog.setContentView(binding.root)

        // The content's parent is the bottom sheet container, whose CoordinatorLayout params hold
        // the BottomSheetBehavior.
        val parent = binding.root.parent as View

        val params = (parent.layoutParams as CoordinatorLayout.LayoutParams?)

        params?.let {
            bottomSheetBehavior = it.behavior as? BottomSheetBehavior<*>

            bottomSheetBehavior?.apply {
                addBottomSheetCallback(bottomSheetCallback)
                // Zero peek height leaves nothing visible when collapsed, which is why the
                // callback dismisses on STATE_COLLAPSED.
                peekHeight = 0
                isHideable = false
            }
        }
    }

    companion object
}
