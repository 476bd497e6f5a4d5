/*
 * Keeps the bottom bar's highlighted tab in step with the nav controller. On a destination change
 * made while the current entry is a root, it selects without animation the tab whose menu item id
 * equals the destination id. Once the weakly held navigation is gone, the listener removes itself
 * instead.
 */
package ru.galnelio.osnova.view.widget.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import java.lang.ref.WeakReference

/**
 * Only navigationRef is kept: it decides when to unregister, and tab updates go through it.
 */
class NavDestinationListener(
    private val navigationRef: WeakReference<BottomNavBarNavigation>,
    private val navController: NavHostController,
    navigation: BottomNavBarNavigation
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Stop listening once the navigation has been released
        navigationRef.get() ?: return navController.removeOnDestinationChangedListener(this)

        // Screens pushed inside a tab leave the selected tab unchanged.
        if (controller.isRootController()) {
            updateSelectedTab(destination)
        }
    }

    private fun updateSelectedTab(destination: NavDestination) {
        val navigation = navigationRef.get() ?: return
        val menu = navigation.createMenu()
        val indices = 0 until menu.size()
        // Each menu item whose id matches is selected; if none matches, nothing changes.
        for (index in indices) {
            val menuItem = menu.getItem(index)
            when (destination.id) {
                menuItem.itemId -> navigation.navBar.selectTab(index, false, null)
            }
        }
    }
}
