/*
 * Lets the user set a new password. The reset key comes from the arguments, and both fields feed
 * the view model. The view model's submit state, field errors and events drive the toolbar tick,
 * the error labels and navigation. The collectors run only while the view is at least STARTED and
 * restart each time it gets there again.
 */
package ru.galnelio.osnova.mvvm.auth.screens.changePassword

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.databinding.FragmentChangePasswordBinding
import ru.galnelio.osnova.focus.base.FocusTag
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.mvvm.auth.applySubmitState

/**
 * New password after a reset link: the password twice, sent from the toolbar's tick.
 */
class ChangePasswordFragment : Hilt_ChangePasswordFragment(R.layout.fragment_change_password) {

    enum class EditTextFocusTag : FocusTag { PASSWORD, APPROVE_PASSWORD }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    val viewModel: ChangePasswordViewModel by viewModels()

    /**
     * Set in onViewCreated and cleared in onDestroyView, so it holds a binding only while the view
     * exists.
     */
    private var binding: FragmentChangePasswordBinding? = null

    /**
     * Lazy, so the item added to the toolbar is the same one the submit-state collector updates.
     */
    private val submitItem by lazy {
        ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.osnova_theme_ic_menu_tick, position = ToolbarItem.Position.RIGHT, listener = RecoverClickListener(this)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentChangePasswordBinding.bind(view)
        // A missing resetKey argument passes null to the view model.
        viewModel.setResetKey(arguments?.getString("resetKey"))
        binding!!.apply {
            toolbar.setItems(
                ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.ic_auth_nav_close, position = ToolbarItem.Position.LEFT, listener = { findNavController().popBackStack() })),
                submitItem
            )
            // Every edit copies the field's full text into the view model's value.
            passwordEditText.doAfterTextChanged { viewModel.password.value = it.toString() }
            approvePasswordEditText.doAfterTextChanged { viewModel.approvePassword.value = it.toString() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.submitButtonState.collect { submitItem.applySubmitState(it) } }
                launch {
                    viewModel.fieldErrors.collect { errors ->
                        binding?.apply {
                            passwordErrorTextView.text = errors.passwordErrorText
                            // Each label is visible only while its error text is non-null.
                            passwordErrorTextView.isVisible = errors.passwordErrorText != null
                            approvePasswordErrorTextView.text = errors.approvePasswordErrorText
                            approvePasswordErrorTextView.isVisible = errors.approvePasswordErrorText != null
                        }
                    }
                }
                launch {
                    viewModel.eventsCopy.collect { event ->
                        when (event) {
                            is ChangePasswordViewModel.Event.ShowToast -> showToast(event.message)
                            // Pops up to and including the auth destination, leaving the whole
                            // auth flow.
                            ChangePasswordViewModel.Event.CloseAuth -> findNavController().popBackStack(R.id.auth, true)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view. The collectors reach the views
        // through binding?. and stop with the view's lifecycle.
        binding = null
        super.onDestroyView()
    }
}
