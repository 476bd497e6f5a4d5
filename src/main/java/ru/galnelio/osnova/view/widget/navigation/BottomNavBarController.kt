package ru.galnelio.osnova.view.widget.navigation

/**
 * Exposes only the navigation, not the BottomNavBar view itself.
 */
interface BottomNavBarController {

    /**
     * Returns the navigation of the bottom bar
     * */
    fun getNavigation(): BottomNavBarNavigation
}
