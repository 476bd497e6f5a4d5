/*
 * Carries out navigation requests for the main fragment. Auth actions go to the model with their
 * token, destination ids go through the fragment's navigation and then unwind the back stack, and
 * URLs open through the activity in Chrome Custom Tabs. navigateToUser only shows a toast.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.galnelio.core_utils.context.ktx.getStringSafe
import ru.galnelio.core_utils.toast.ktx.showToastMessage
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.util.deeplinks.NavigationCallback
import ru.galnelio.osnova.view.widget.navigation.findRootDestination

internal class OnCreateNavigationCallback(
    private val fragment: MainFragment,
) : MainFragmentNavigator {
    override fun navigateToAuthAction(action: NavigationCallback.AuthAction) {
        when (action) {
            is NavigationCallback.AuthAction.ConfirmEmailChange ->
                fragment.mainModel.confirmEmailChange(action.token)
            is NavigationCallback.AuthAction.ConfirmEmailOnSignUp ->
                fragment.mainModel.confirmEmailOnSignUp(action.token)
            is NavigationCallback.AuthAction.StartChangePassword ->
                fragment.mainModel.startChangePassword(action.token)
        }
    }

    /**
     * Same as the args variant, with null args.
     */
    override fun navigateToDestination(id: Int) =
        navigateToDestinationWithArgs(id, null)

    override fun navigateToFragment(id: Int) =
        fragment.navController.navigateToId(id)

    override fun navigateToUser(id: Int?) {
        // Nothing happens when the view is gone or the id is null. Otherwise the id is resolved as
        // a string resource and shown as a toast, with no navigation.
        if (fragment.view != null && id != null) {
            fragment.context?.let { context ->
                getStringSafe(id, context)?.let {
                    fragment.context?.showToastMessage(0, it)
                }
            }
        }
    }

    override fun navigateToDestinationWithArgs(id: Int, args: Bundle?) {
        fragment.getNavigation().navigate(id, args)
        // popBackStack with inclusive false removes every entry above the root destination found
        // on this controller and keeps the root itself.
        fragment.navController.run {
            val topLevelDestination = findRootDestination().id
            popBackStack(topLevelDestination, false)
        }
    }

    override fun navigate(directions: NavDirections) =
        fragment.navController.navigateTo(directions)

    override fun openUrl(url: String) =
        fragment.activity?.let { openLink(it, url, LinkAction.CHROME_CUSTOM_TABS) } ?: Unit
}
