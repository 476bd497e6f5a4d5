/*
 * Turns bottom-bar tab taps into navigation on the tab's controller. A tap first goes to the outer
 * tabsListener. It then navigates to the menu item's destination, tagged with isNavRoot so later
 * root lookups stop there, using single-top launch and restored state. Non-secondary items also
 * pop back to the graph start and save what was popped. Reselecting a tab pops back to its root
 * entry.
 */
package ru.galnelio.osnova.view.widget.navigation

import android.os.Bundle
import android.view.Menu
import androidx.core.os.bundleOf
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.MainFragment

class NavTabsListener(
    private val fragment: MainFragment,
    private val navigation: BottomNavBarNavigation,
    private val navController: NavHostController
) : BottomNavBar.TabsListener {

    override fun interceptTabClick(position: Int): Boolean =
        navigation.tabsListener.interceptTabClick(position)

    override fun onTabSelected(tabId: Int, animated: Boolean, bundle: Bundle?): Boolean {
        // Tabs at positions 2 and 3 are only available to authorized users
        val requiresAuth = tabId in listOf(2, 3)

        // Without login, these tabs open the auth flow on the fragment's own controller and return
        // false, so the outer listener is never told of the tap.
        if (requiresAuth && !fragment.auth.isLoggedIn()) {
            fragment.navController.navigate(GraphsDirections.toAuth())
            return false
        }

        navigation.tabsListener.onTabSelected(tabId, animated, bundle)
        // The menu is inflated again on each tap, and tabId is used as the item's position.
        val menuItem = navigation.createMenu().getItem(tabId)

        val controller = this.navController

        val currentDestination = controller.currentDestination
        val destination = currentDestination?.parent
            ?.findNode(menuItem.itemId)

        // Activity destinations get view animations from R.anim and all others the R.animator set,
        // so destructuring always yields four ids in enter, exit, pop-enter, pop-exit order.
        val isFirstLevelScreen = destination is ActivityNavigator.Destination
        val (enterAnim, exitAnim, popEnterAnim, popExitAnim) = if (isFirstLevelScreen) {
            listOf(R.anim.nav_default_enter_anim,
                R.anim.nav_default_exit_anim,
                R.anim.nav_default_pop_enter_anim,
                R.anim.nav_default_pop_exit_anim)
        } else {
            listOf(R.animator.nav_default_enter_anim,
                R.animator.nav_default_exit_anim,
                R.animator.nav_default_pop_enter_anim,
                R.animator.nav_default_pop_exit_anim)
        }

        val navOptionsBuilder = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setEnterAnim(enterAnim)
            .setExitAnim(exitAnim)
            .setPopEnterAnim(popEnterAnim)
            .setPopExitAnim(popExitAnim)
        // Unless the item is secondary, pop up to the graph's start destination and save the popped state
        if ((menuItem.order and Menu.CATEGORY_SECONDARY) == 0) {
            val startDestination = controller.graph.findStartDestination()
            navOptionsBuilder
                .setPopUpTo(startDestination.id, inclusive = false, saveState = true)
        }
        val navOptions = navOptionsBuilder.build()
        // An IllegalArgumentException from navigate is swallowed, and control falls through to the
        // flag below.
        try {
            // The caller's bundle is put after the flag, so its keys override isNavRoot.
            controller.navigate(
                resId = menuItem.itemId,
                args = bundleOf("isNavRoot" to true).apply { bundle?.let { putAll(it) } },
                navOptions = navOptions
            )

            controller.currentDestination?.run {
                // Success means the item's id is the current destination or one of its parent
                // graphs; that returns early and skips the flag below.
                if (hierarchy.any { it.id == menuItem.itemId }) {
                    return true
                }
            }
        } catch (ignore: IllegalArgumentException) {}

        (fragment.navController.currentBackStackEntry)
            ?.savedStateHandle?.set("nav_anim_is_retained", true)

        return true
    }

    override fun onTabReselected(tabId: Int) {
        navigation.tabsListener.onTabReselected(tabId)
        // Pops everything above the tab's root and keeps the root itself.
        navController.popBackStack(navController.findRootDestination().id, false)
    }

    override fun onTabLongClicked(position: Int) = false
}
