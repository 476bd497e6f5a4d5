/*
 * Replaces the tabs adapter's items with each emitted list and refreshes the whole adapter.
 * Emissions that arrive before the adapter exists, or that equal its current items, are skipped.
 */
package ru.galnelio.osnova.mvvm.subsite

import kotlinx.coroutines.flow.FlowCollector

class TabsItemsCollector(private val fragment: SubsiteFragment) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        val adapter = fragment.tabsAdapter ?: return
        if (value == adapter.items) return

        adapter.items = value
        adapter.notifyDataSetChanged()
    }
}
