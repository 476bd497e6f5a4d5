/*
 * Shows each model menu event in one menu, created lazily and then reused, and sends the picked
 * item back along with its event.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

internal suspend fun HomeChildFragment.observeMenu() {
    model.menuEvents.collect {
        if (menu == null) {
            menu = OsnovaMenu(binding!!.root)
        }

        menu?.onItemSelected = { item -> model.onMenuItemSelected(it, item) }
        menu?.show(it.anchor, it.items)
    }
}
