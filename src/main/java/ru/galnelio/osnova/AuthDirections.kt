/*
 * Builds the navigation action from the auth screen to the change-password screen, with the reset
 * key passed as a string argument; the companion factory is the only way to create it.
 */
package ru.galnelio.osnova

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.artrobot.siliconrus.R

@Suppress("ClassName")
class AuthDirections private constructor() {
    private data class ActionAuthToChangePasswordFragment(val resetKey: String) :
        NavDirections {
        /**
         * A new Bundle is built on every read, and "resetKey" is the name the destination receives
         * the key under.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("resetKey", this.resetKey)
            return result
        }

        override val actionId: Int get() = R.id.action_auth_to_changePasswordFragment
    }

    companion object {
        fun actionAuthToChangePassword(resetKey: String): NavDirections =
            ActionAuthToChangePasswordFragment(
                resetKey
            )
    }
}
