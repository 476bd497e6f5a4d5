/*
 * Scrolls the comment list so the emitted adapter position sits at the top, then schedules the
 * unhighlighting of the visible comment.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToCommentCollector(private val fragment: EntryFragment) : FlowCollector<Number> {
    override suspend fun emit(value: Number) {
        // Truncates non-integers, so 3.7 becomes 3.
        val position = value.toInt()
        // Positions at or past itemCount are ignored, so 10 with 10 items does nothing.
        if (position < fragment.listAdapter.itemCount) {
            fragment.hasCommentsStart = true
            fragment.binding!!.list.stopScroll()
            fragment.layoutManager?.scrollToPositionWithOffset(position, 0)
            fragment.unhighlightVisibleCommentSafelyWithDelay()
        }
    }
}
