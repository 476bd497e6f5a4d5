/*
 * Applies a ChangedIsLoading payload by storing the flag in the item's Data and redrawing the
 * title from that flag plus the stored comment count.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentsStartIsLoadingHandler(
    private val item: CommentsStartListItem
) : PayloadResultHandler.ChangeHandler<CommentsStartListItem.ViewHolder> {

    override fun handleChange(holder: CommentsStartListItem.ViewHolder, payload: ChangedPayload): Boolean {
        payload as CommentsStartListItem.ChangedIsLoading
        item.data.run {
            isLoading = payload.value
            // The title depends on both fields; for example, loading true with a count of 0 shows
            // the loading text.
            holder.updateTitle(isLoading, commentsCount)
        }
        return true
    }
}
