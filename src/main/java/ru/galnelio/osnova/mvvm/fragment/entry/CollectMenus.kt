/*
 * Collects menu requests from the model, showing each through a MenuCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectMenus() {
    model.menuEvents.collect(MenuCollector(fragment = this@CollectMenus))
}
