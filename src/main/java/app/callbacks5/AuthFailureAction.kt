package app.callbacks5

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel

class AuthFailureAction(val viewModel: SignInSignUpViewModel, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        // Both kinds behave the same: loadingState is set to false before the toast event is sent, so
        // this failure path always ends with loadingState false.
        when (kind) {
            0 -> {
                viewModel.loadingState.value = false
                val string = viewModel.context.getString(R.string.error_while_auth)
                viewModel.emitEvent(SignInSignUpViewModel.Event.ShowToast(string))
            }
            else -> {
                viewModel.loadingState.value = false
                val string = viewModel.context.getString(R.string.error_while_auth)
                viewModel.emitEvent(SignInSignUpViewModel.Event.ShowToast(string))
            }
        }
    }
}
