/*
 * Runs email sign-in and the flows that branch from it. Field edits go to EmailSignInViewModel.
 * Its events open the frozen-account, restore-password and check-mail dialogs through the
 * navigation graph, after each dialog's data is written into that dialog's view model. The dialogs
 * report back through those same view models, and the restore request's state is shown in the
 * request dialog until the request succeeds. All collectors run only while the view is at least
 * STARTED.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignIn

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.databinding.FragmentEmailSignInBinding
import ru.galnelio.osnova.focus.base.FocusTag
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.mvvm.auth.applySubmitState
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialogViewModel
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel
import ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory.CheckMailDialogDataFactory
import ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory.RestorePasswordDialogDataFactory
import ru.galnelio.osnova.mvvm.auth.restorePassword.RestorePasswordViewModel
import ru.galnelio.osnova.mvvm.auth.toAuthRequestState
import ru.galnelio.osnova.mvvm.auth.useCases.UnfreezeAccountUiUseCase

/**
 * Sign-in by email and password, sent from the toolbar's tick; the forgotten-password request and
 * the frozen-account and check-mail dialogs open from here.
 */
@AndroidEntryPoint(Fragment::class)
class EmailSignInFragment : Hilt_EmailSignInFragment(R.layout.fragment_email_sign_in) {

    enum class EditTextFocusTag : FocusTag { EMAIL, PASSWORD }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var unfreezeAccountUiUseCase: UnfreezeAccountUiUseCase

    val viewModel: EmailSignInViewModel by viewModels()
    /**
     * Scoped to this fragment; it runs the password-restore request whose form is shown in the
     * request dialog.
     */
    private val restorePasswordViewModel: RestorePasswordViewModel by viewModels()

    // The dialogs read these from this screen's back stack entry (their ownerNavGraphId).
    private val simpleDialogViewModel: AuthSimpleDialogViewModel by navGraphViewModels(R.id.emailSignInFragment)
    private val requestDialogViewModel: AuthRequestDialogViewModel by navGraphViewModels(R.id.emailSignInFragment)

    private var binding: FragmentEmailSignInBinding? = null

    /**
     * Lazy, so the submit-state collector updates the same item that the toolbar shows.
     */
    private val submitItem by lazy {
        ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.osnova_theme_ic_menu_tick, position = ToolbarItem.Position.RIGHT, listener = { viewModel.signInClicked() }))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentEmailSignInBinding.bind(view)
        binding!!.apply {
            // The back item logs the tap before leaving the screen.
            toolbar.setItems(
                ToolbarIconItem(ToolbarIconItem.Data(res = R.drawable.osnova_theme_ic_back, position = ToolbarItem.Position.LEFT, listener = {
                    analyticsManager.trackEvent(AnalyticsEvent.Auth.EmailSignIn.BackTap)
                    findNavController().popBackStack()
                })),
                submitItem
            )
            emailEditText.doAfterTextChanged { viewModel.email.value = it.toString() }
            passwordEditText.doAfterTextChanged { viewModel.password.value = it.toString() }
            // Only notifies the view model; any dialog opens from the event it emits, which
            // onEvent handles.
            forgotPasswordTextView.setOnClickListener { viewModel.forgotPasswordClicked() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.submitButtonFlow.collect { submitItem.applySubmitState(it) } }
                launch {
                    viewModel.fieldErrorsFlow.collect { errors ->
                        binding?.apply {
                            // showError hides a label whose text is null.
                            emailErrorTextView.showError(errors.emailErrorText)
                            passwordErrorTextView.showError(errors.passwordErrorText)
                        }
                    }
                }
                launch { viewModel.eventsFlow.collect(::onEvent) }
                launch {
                    simpleDialogViewModel.events.collect { event ->
                        closeDialog(R.id.authSimpleDialog)
                        // The dialog is closed first if it is still on top. The event then goes to
                        // the use case, along with unfreezeAccountClicked as the action to run.
                        unfreezeAccountUiUseCase.onDialogConfirmed(event, simpleDialogViewModel) { viewModel.unfreezeAccountClicked() }
                    }
                }
                launch {
                    // Text changes go to the restore view model, confirm starts the request, and
                    // cancel closes the dialog.
                    requestDialogViewModel.eventFlow.collect { event ->
                        when (event) {
                            is AuthRequestDialogViewModel.Event.OnTextChanged -> restorePasswordViewModel.onEmailChanged(event.text)
                            AuthRequestDialogViewModel.Event.OnConfirmClick -> restorePasswordViewModel.startRestorePassword()
                            AuthRequestDialogViewModel.Event.OnCancel -> closeDialog(R.id.authEditTextRequestDialog)
                        }
                    }
                }
                launch {
                    restorePasswordViewModel.state.collect { state ->
                        if (state == RestorePasswordViewModel.State.Success) {
                            closeDialog(R.id.authEditTextRequestDialog)
                            viewModel.onRestorePasswordRequestSuccess()
                        } else {
                            state.toAuthRequestState()?.let(requestDialogViewModel::setState)
                        }
                    }
                }
            }
        }
    }

    private fun onEvent(event: EmailSignInViewModel.Event) {
        // Taken once, before the when, so the frozen-account lambda captures this controller.
        val navController = findNavController()
        when (event) {
            is EmailSignInViewModel.Event.ShowToast -> showToast(event.message)
            is EmailSignInViewModel.Event.ShowAccountFrozenDialog ->
                unfreezeAccountUiUseCase.showAccountFrozenDialog(event.date, simpleDialogViewModel, requireContext()) {
                    // The use case gets the dialog's view model and the context; navigating to the
                    // dialog is left to this lambda.
                    navController.navigate(EmailSignInFragmentDirections.ActionEmailSignInFragmentToAuthSimpleDialog())
                }
            EmailSignInViewModel.Event.ShowRestorePasswordDialog -> {
                // The data is written before navigating, so it is already in the shared view
                // model's saved state when the dialog opens.
                requestDialogViewModel.savedStateHandle[AuthRequestDialogViewModel.dataKey] = RestorePasswordDialogDataFactory(requireContext()).createData()
                navController.navigate(EmailSignInFragmentDirections.ActionEmailSignInFragmentToAuthEditTextRequestDialog())
            }
            EmailSignInViewModel.Event.ShowCheckMailDialog -> {
                simpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY] = CheckMailDialogDataFactory(requireContext()).createData()
                // Reset to null so that no value left by an earlier use of the simple dialog
                // remains.
                simpleDialogViewModel.savedStateHandle[AuthSimpleDialogViewModel.DATA_KEY_NAME] = null
                navController.navigate(EmailSignInFragmentDirections.ActionEmailSignInFragmentToAuthSimpleDialog())
            }
            // Pops up to and including the auth destination, leaving the whole auth flow.
            EmailSignInViewModel.Event.CloseAuth -> navController.popBackStack(R.id.auth, true)
        }
    }

    private fun closeDialog(id: Int) {
        // Pops only when that dialog is on top, so a dialog that is already gone does not make
        // this pop remove this screen instead.
        if (findNavController().currentDestination?.id == id) findNavController().popBackStack()
    }

    private fun TextView.showError(text: String?) {
        this.text = text
        isVisible = text != null
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed view; the collectors use binding?.
        // and stop with the view's lifecycle.
        binding = null
        super.onDestroyView()
    }
}
