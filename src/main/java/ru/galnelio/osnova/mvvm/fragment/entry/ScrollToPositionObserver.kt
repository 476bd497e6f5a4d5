/*
 * Smoothly scrolls the list to each emitted position and hands the scroll call a callback that
 * shakes the comment row there.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import ru.galnelio.core_utils.view.recycleview.ktx.fastSmoothScrollToPosition
import ru.galnelio.osnova.view.listitem.comment.CommentListItem

suspend fun EntryFragment.observeScrollToPosition(): Nothing = model.scrollToPosition.collect {
    if (it < listAdapter.itemCount) {
        hasCommentsStart = true
        binding!!.list.stopScroll()

        // The callback uses safe calls because the binding may already be cleared when it runs.
        binding!!.list.fastSmoothScrollToPosition(it) { _, _ ->
            (binding?.list?.findViewHolderForAdapterPosition(it) as? CommentListItem.ViewHolder)?.shake()
        }
    }
}
