/*
 * Applies a ChangedCommentsCount payload: stores the new count in the item's Data, then redraws
 * the title and shows the sorting icon only for five or more comments.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentsStartCommentsCountHandler(
    private val item: CommentsStartListItem
) : PayloadResultHandler.ChangeHandler<CommentsStartListItem.ViewHolder> {

    override fun handleChange(holder: CommentsStartListItem.ViewHolder, payload: ChangedPayload): Boolean {
        payload as CommentsStartListItem.ChangedCommentsCount
        item.data.run {
            commentsCount = payload.value
            holder.updateTitle(isLoading, commentsCount)
            // This is the same five-comment threshold that bindViewHolder uses.
            holder.showSorting(commentsCount >= 5)
        }
        return true
    }
}
