package ru.galnelio.osnova.view.widget.navigation

import android.content.Context
import android.os.Bundle
import android.view.MenuInflater
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.findFragment
import androidx.navigation.NavHostController
import ru.artrobot.siliconrus.R

class BottomNavBarNavigation(
    val navBar: BottomNavBar,
    val tabsListener: BottomNavBar.TabsListener
) {
    private val context: Context = navBar.context

    /**
     * Builds a fresh menu from R.menu.home on every call, so the order of items in that menu
     * defines the tab indices.
     */
    fun createMenu(): MenuBuilder {
        val menu = MenuBuilder(context)
        MenuInflater(context).inflate(R.menu.home, menu)
        return menu
    }

    private var navController: NavHostController? = null

    /**
     * Tab taps go through NavTabsListener, which switches the controller's destinations and then
     * tells tabsListener.
     */
    fun setNavController(navController: NavHostController) {
        this.navController = navController
        navBar.tabsListener = NavTabsListener(navBar.findFragment(), this, navController)
    }

    /** Opens the tab of [id] as a tap would (its root entry, with [args]), so a pop to the root keeps it. */
    fun navigate(@IdRes id: Int, args: Bundle?) {
        selectTabById(id, args)
    }

    @Deprecated(message = "")
    fun selectTabById(@IdRes tabId: Int, bundle: Bundle?) {
        val menu = createMenu()
        // Gives -1 when no item has tabId, and that value is passed to selectTab unchanged.
        val index = (0 until menu.size()).indexOfFirst { menu.getItem(it).itemId == tabId }
        navBar.selectTab(index, true, bundle)
    }

    companion object {
        const val defaultTabIndex = 0
    }
}
