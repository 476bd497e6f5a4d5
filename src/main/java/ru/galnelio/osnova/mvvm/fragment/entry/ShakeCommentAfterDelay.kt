/*
 * After 300 ms, shakes the row at the given adapter position if its holder is a
 * CommentListItem.ViewHolder.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.delay
import ru.galnelio.osnova.view.listitem.comment.CommentListItem

internal suspend fun EntryFragment.shakeCommentAfterDelay(position: Int) {
    delay(300)

    val holder = binding!!.list.findViewHolderForAdapterPosition(position)

    // A row that isn't laid out yields null and is skipped.
    if (holder is CommentListItem.ViewHolder) {
        holder.shake()
    }
}
