/*
 * Jumps the list to each comment position the model emits, then shakes that comment's row to
 * highlight it.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.galnelio.osnova.view.listitem.comment.CommentListItem

suspend fun EntryFragment.observeScrollToComment() = model.scrollToCommentFlow.collect {
    // A position at or past the item count is dropped; for example, 12 is ignored when there are
    // 10 items.
    if (it < listAdapter.itemCount) {
        hasCommentsStart = true
        binding!!.list.stopScroll()
        layoutManager?.scrollToPositionWithOffset(it, 0)
        // This is launched separately so the delay doesn't block the collector, and the view
        // lifecycle cancels it if the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Give the list time to lay out before highlighting the comment
            delay(300)
            (binding!!.list.findViewHolderForAdapterPosition(it) as? CommentListItem.ViewHolder)?.shake()
        }
    }
}
