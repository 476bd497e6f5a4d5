/*
 * Shows an OsnovaMenu for each menu request and keeps the fragment's menu-open state in sync with
 * it.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class MenuCollector(

    private val fragment: EntryFragment

) : FlowCollector<Menu> {

    override suspend fun emit(value: Menu) {
        // The menu is created on first use, then kept on the fragment and reused for every later
        // request.
        if (fragment.osnovaMenu == null) {
            fragment.osnovaMenu = OsnovaMenu(fragment.binding.root)
        }

        fragment.osnovaMenu?.apply {
            // The selection handler is replaced on each request, so selections are routed together
            // with the menu currently shown.
            onItemSelected = { item ->
                fragment.handleOsnovaMenuAction(value, item)
            }
            show(
                value.anchor,
                value.items,
                dismissAction = { fragment.updateMenuState(menu = value, isOpen = false) }
            )
        }

        // The menu is marked open after show, and the dismissAction marks it closed again.
        fragment.updateMenuState(menu = value, isOpen = true)
    }
}
