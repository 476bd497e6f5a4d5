/*
 * Forwards a two-argument sign-in result to the view model's startSocialAuth, with kind 0
 * selecting Google and any other kind selecting Apple.
 */
package app.callbacks5

import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.auth.screens.startAuth.SignInSignUpViewModel

class SocialSignInAction(val viewModel: SignInSignUpViewModel, val kind: Int) : Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> run {
                val credential = p1 as String?
                val extra = p2 as String?
                viewModel.startSocialAuth(Socials.GOOGLE, credential, extra)
                return Unit
            }
            else -> run {
                // The Apple path needs a non-null credential, because a null fails the cast; its
                // second argument goes by name as authCode and may be null.
                val credential = p1 as String
                val authCode = p2 as String?
                viewModel.startSocialAuth(Socials.APPLE, credential, authCode = authCode)
                return Unit
            }
        }
    }
}
