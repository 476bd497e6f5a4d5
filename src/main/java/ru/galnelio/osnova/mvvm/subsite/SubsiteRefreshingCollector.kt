/*
 * Reacts to each refreshing value. False stops the swipe-refresh spinner. True asks each
 * SubsiteChildFragment held by the tabs adapter's fragment to reload.
 */
package ru.galnelio.osnova.mvvm.subsite

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.mvvm.fragment.SubsiteChildFragment

internal class SubsiteRefreshingCollector(
    private val fragment: SubsiteFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) {
            with(fragment) {
                // binding must be non-null whenever false arrives, or the !! throws.
                binding!!.swipeRefreshLayout.isRefreshing = false
            }
        } else {
            // When tabsAdapter is null, a true value does nothing.
            with(fragment) {
                // Ask every child tab fragment to reload its content
                tabsAdapter?.let { adapter ->
                    adapter.fragment.childFragmentManager.fragments
                        .filterIsInstance<SubsiteChildFragment>()
                        .forEach { it.refreshContent() }
                }
            }
        }
    }
}
