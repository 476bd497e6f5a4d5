/*
 * Watches the entry list's scrolling to decide whether the new-comments banner should be visible.
 * Each scroll calls markCommentsSeen(false) and recomputes showComments from the last visible
 * position, the header position stored in fragment.pendingCount and the model's state. When
 * scrolling goes idle, markCommentsSeen(true) is called. updateCommentsLayout then shows or hides
 * commentsNewContainer, animating only when its isShowing flag actually changes.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.listitem.CommentsStartListItem

class EntryFragmentNewCommentsScrollListener constructor(
    private val fragment: EntryFragment
) : RecyclerView.OnScrollListener() {

    /**
     * This holds the outcome of the last onScrolled, which updateCommentsLayout reads.
     */
    var showComments: Boolean = false

    /**
     * This must also be true for the banner to appear, and while it is false, updateCommentsLayout
     * hides the banner.
     */
    var autoShowEnabled: Boolean = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) fragment.markCommentsSeen(true)
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val adapter = fragment.listAdapter
        fragment.markCommentsSeen(false)

        // The cast fails if the list uses a different layout manager.
        val layoutManager = view.layoutManager as LinearLayoutManager
        layoutManager.findFirstVisibleItemPosition()
        val position = layoutManager.findLastVisibleItemPosition()
        // Remember the position right after the comments header once it is reached
        if (position > 0 && adapter.itemCount > position &&
            adapter.getItems()[position] is CommentsStartListItem && fragment.pendingCount == 0
        ) {
            // pendingCount == 0 means the header has not been found yet, so storing position + 1
            // keeps the value non-zero, for example a header at 12 stores 13.
            fragment.pendingCount = position + 1
        }

        // When the fragment reports a comments start and no position is stored yet, the banner is
        // wanted wherever the list is scrolled.
        val commentsStartPlusScrollPastIt =
            fragment.hasCommentsStart && fragment.pendingCount == 0

        showComments = if (commentsStartPlusScrollPastIt) {
            true
        } else {
            // Otherwise the banner needs State.NORMAL, a stored position and a last visible item
            // at or past it, so with pendingCount 13, position 13 shows the banner and 12 does
            // not.
            val commentsAreNormal =
                fragment.model.stateLiveData.value?.first == BaseViewModel.State.NORMAL
            commentsAreNormal && fragment.pendingCount != 0 && position >= fragment.pendingCount
        }

        updateCommentsLayout()
    }

    fun updateCommentsLayout() {
        // binding!! throws if this runs after the view binding has been cleared.
        fragment.binding!!.commentsNewContainer.apply {
            if (showComments && autoShowEnabled) {
                // Showing also requires a positive count, and the isShowing check keeps the
                // animation from restarting on every scroll frame.
                if (!isShowing && count > 0) {
                    isShowing = true
                    animationType.start(this)
                }
            } else {
                if (isShowing) {
                    isShowing = false
                    animationType.hide(this)
                }
            }
        }
    }
}
