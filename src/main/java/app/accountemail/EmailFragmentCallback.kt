package app.accountemail

import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.mvvm.preference.accountemail.PreferencesAccountEmailFragment
import ru.galnelio.osnova.mvvm.preference.accountemail.PreferencesAccountEmailModel

/**
 * Callbacks of [PreferencesAccountEmailFragment]: going back, submitting the entered e-mail
 * and the positive button of the message dialog.
 *
 * @param fragment [PreferencesAccountEmailFragment] that will be referenced by the callbacks
 * @param caseIndex Selects which callback runs
 */
class EmailFragmentCallback(
    val fragment: PreferencesAccountEmailFragment,
    val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?) {
        when (caseIndex) {
            0 -> fragment.apply {
                findNavController().popBackStack()
            }

            1 -> fragment.apply {
                // A null field text becomes an empty string, so an empty e-mail is still passed
                // on; binding!! throws once the view is gone.
                val email = binding!!.text.text?.toString().orEmpty()
                // Without a known user id nothing is sent.
                val userId = viewModel.auth.userId() ?: return@apply
                // Nothing is sent while a request is still running
                if (viewModel.currentState.value is PreferencesAccountEmailModel.State.Loading) return@apply
                viewModel.onEmailChange(
                    userId = userId,
                    email = email
                )
            }

            else -> fragment.apply {
                findNavController().popBackStack()
            }
        }
    }
}
