package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import kotlinx.coroutines.flow.collect
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment

/**
 * Scrolls the list to every emitted position that lies within the adapter,
 * then reports the position once the scroll has had time to settle.
 */
internal suspend fun EntryFragment.collectNewCommentPositions(
    view: View
) {
    // Positions at or beyond itemCount are dropped, not retried later.
    viewModel.newCommentPositions.collect { position ->
        if (position < adapter.itemCount) {
            setHasNewComments(true)
            // Stops any running fling so it cannot carry the list past the target.
            binding.recyclerView.stopScroll()
            layoutManager?.scrollToPositionWithOffset(position, 0)
            view.postDelayed({ onPageChanged(position) }, 100)
        }
    }
}
