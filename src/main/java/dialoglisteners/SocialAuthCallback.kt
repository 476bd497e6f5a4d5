/*
 * Receives the result of a social sign-in as two untyped values and starts authorization in the
 * model's viewModelScope. The branch picks the provider. Branch 0 tags the request as Google and
 * passes only its first value, and any other branch tags it as Apple and passes both values.
 */
package dialoglisteners

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.preference.account.AuthorizeLaunchOnScope
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountModel

class SocialAuthCallback(private val model: PreferencesAccountModel, private val branch: Int) : (Any?, Any?) -> Unit {
    override operator fun invoke(o: Any?, p1: Any?) {
        when (branch) {
            0 -> {
                val openId = o as String?
                val idToken = p1 as String?
                model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, AuthorizeLaunchOnScope(null, model, Socials.GOOGLE, openId, null))
            }

            else -> {
                // The cast to a non-null String throws if the token is null, unlike the nullable
                // casts used in the Google branch.
                val token = o as String
                val idToken = p1 as String?
                model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT, AuthorizeLaunchOnScope(null, model, Socials.APPLE, token, idToken))
            }
        }
    }
}
