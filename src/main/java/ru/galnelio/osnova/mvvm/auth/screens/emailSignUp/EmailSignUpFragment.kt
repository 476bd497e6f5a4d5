/*
 * Sign-up form for name, email and password. Each keystroke copies the field's text into the view
 * model. While the view is started, three collectors run: one drives the toolbar tick's submit
 * state, one shows or hides each field's error text, and one handles one-shot events, either a
 * toast or navigation to the email-sent screen with the address. The binding lives only between
 * onViewCreated and onDestroyView, so the collectors reach it through a null check.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignUp

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.databinding.FragmentEmailSignUpBinding
import ru.galnelio.osnova.focus.base.FocusTag
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.mvvm.auth.applySubmitState

/**
 * Sign-up by email: name, email and password, sent from the toolbar's tick.
 */
@AndroidEntryPoint(Fragment::class)
class EmailSignUpFragment : Hilt_EmailSignUpFragment(R.layout.fragment_email_sign_up) {

    /**
     * One FocusTag value for each of the three input fields.
     */
    enum class EditTextFocusTag : FocusTag { NAME, EMAIL, PASSWORD }

    /**
     * Hilt sets this before the view is created, so the back listener can use it.
     */
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Scoped to this fragment, so the inputs survive a configuration change.
     */
    val viewModel: EmailSignUpViewModel by viewModels()

    /**
     * Null outside the view's lifetime; onDestroyView clears it so the destroyed view is not held.
     */
    private var binding: FragmentEmailSignUpBinding? = null

    /**
     * Built once and kept, because the same instance is put into the toolbar and later restyled by
     * applySubmitState. A new item at that point would not be the one on screen. It is lazy
     * because its listener takes the fragment itself.
     */
    private val submitItem by lazy {
        ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.osnova_theme_ic_menu_tick, position = ToolbarItem.Position.RIGHT, listener = SignUpButtonClickListener(this)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentEmailSignUpBinding.bind(view)
        binding!!.apply {
            // Back tracks its analytics event and pops this screen. The tick is the shared
            // submitItem.
            toolbar.setItems(
                ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.osnova_theme_ic_back, position = ToolbarItem.Position.LEFT, listener = {
                    analyticsManager.trackEvent(AnalyticsEvent.Auth.EmailSignUp.BackTap)
                    findNavController().popBackStack()
                })),
                submitItem
            )
            // Each edit writes the whole current text, not a delta, so the model always holds
            // exactly what the fields show.
            nameEditText.doAfterTextChanged { viewModel.nameInput.value = it.toString() }
            emailEditText.doAfterTextChanged { viewModel.emailInput.value = it.toString() }
            passwordEditText.doAfterTextChanged { viewModel.passwordInput.value = it.toString() }
        }
        // The coroutine is tied to the view's lifecycle, and repeatOnLifecycle cancels the three
        // collectors on stop and restarts them on start. No update reaches a stopped or destroyed
        // view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.submitButtonState.collect { submitItem.applySubmitState(it) } }
                launch {
                    viewModel.fieldErrors.collect { errors ->
                        binding?.apply {
                            nameErrorTextView.showError(errors.nameErrorText)
                            emailErrorTextView.showError(errors.emailErrorText)
                            passwordErrorTextView.showError(errors.passwordErrorText)
                        }
                    }
                }
                launch {
                    // Navigation passes the address under "email" for the email-sent screen.
                    viewModel.events.collect { event ->
                        when (event) {
                            is EmailSignUpViewModel.Event.ShowToast -> showToast(event.message)
                            is EmailSignUpViewModel.Event.NavigateToEmailSent -> findNavController().navigate(
                                R.id.action_emailSignUpFragment_to_emailSentFragment, bundleOf("email" to event.email)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A null text hides the label. Any non-null text, even an empty one, shows it.
     */
    private fun TextView.showError(text: String?) {
        this.text = text
        isVisible = text != null
    }

    override fun onDestroyView() {
        // Cleared before super, so the binding is already gone by the time the view is torn down.
        binding = null
        super.onDestroyView()
    }
}
