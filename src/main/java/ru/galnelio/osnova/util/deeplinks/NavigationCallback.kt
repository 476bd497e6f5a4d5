/*
 * Abstracts the moves a handler can trigger, so rules only pick a target and the implementer
 * performs the navigation.
 */
package ru.galnelio.osnova.util.deeplinks

import android.os.Bundle
import androidx.navigation.NavDirections

interface NavigationCallback {
    fun navigate(directions: NavDirections)

    fun navigateToUser(userId: Int?)

    fun navigateToDestination(id: Int)

    fun navigateToFragment(id: Int)

    @Deprecated("use navigate(directions)")
    fun navigateToDestinationWithArgs(id: Int, args: Bundle?)

    fun navigateToAuthAction(authAction: AuthAction)

    /**
     * Each auth action carries the token taken from the link, so the implementer chooses the
     * password or email flow by subtype.
     */
    sealed interface AuthAction {
        class StartChangePassword(val token: String): AuthAction

        class ConfirmEmailOnSignUp(val token: String): AuthAction

        class ConfirmEmailChange(val token: String): AuthAction
    }
}
