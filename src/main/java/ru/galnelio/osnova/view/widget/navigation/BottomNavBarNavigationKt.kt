/*
 * Helpers that find the tab navigation from a fragment and decide which back-stack entry is a
 * tab's root. An entry is a root when its arguments carry the boolean isNavRoot, which tab taps
 * add, or when it is the graph's start destination. The other root checks here are all built on
 * that test.
 */
@file:JvmName("BottomNavBarNavigationKt")

package ru.galnelio.osnova.view.widget.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination

/**
 * Walks up the parent chain until a fragment that is a BottomNavBarController supplies the
 * navigation; reaching a null parent returns null.
 */
fun Fragment?.findBottomNavBarNavigation(): BottomNavBarNavigation? {
    if (this == null) return null
    (this as? BottomNavBarController)?.let {
        return it.getNavigation()
    }
    return parentFragment.findBottomNavBarNavigation()
}

fun NavController.findRootDestination(): NavDestination {
    val backStack = currentBackStack.value
    // findLast picks the most recent tagged entry, so after tab A's root and then tab B's root,
    // B's wins; with no tagged entry the graph's start destination is used.
    val rootEntry = backStack.findLast { entry ->
        entry.arguments?.getBoolean("isNavRoot") == true
    }
    return rootEntry?.destination
        ?: graph.findStartDestination()
}

fun NavController.isRootEntry(entry: NavBackStackEntry?): Boolean {
    val isFirst = entry != null && graph.startDestinationId == entry.destination.id
    val isRoot = entry?.arguments?.getBoolean("isNavRoot") == true
    return isFirst || isRoot
}

fun NavController.isRootController(): Boolean =
    isRootEntry(currentBackStackEntry)

/**
 * True when destination is the tab's root screen, the one findRootDestination returns.
 */
fun isTopLevelDestination(navController: NavController, destination: NavDestination?): Boolean =
    destination != null && navController.findRootDestination().id == destination.id
