/*
 * Shows each contextual menu the view model emits as a popup at its point over the fragment root
 * view.
 */
package ru.galnelio.osnova.mvvm.subsite

import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

/**
 * The return type is Nothing because this collect only ends by cancellation; the item-click
 * handler is attached before show.
 */
internal suspend fun SubsiteFragment.collectContextualMenu(): Nothing = subsiteViewModel.contextualMenuFlow.collect {
    OsnovaMenu(binding!!.root).also { menu ->
        menu.onItemSelected = this::onContextualMenuItemClick
    }.show(it.point, it.items)
}
