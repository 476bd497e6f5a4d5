/*
 * Applies a ChangedSubscribeThread payload: it stores the new flag in the item's Data and repaints
 * the thread icon from the full Data together with the item's dynamic colours and listener.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentsStartSubscribeThreadHandler(
    private val item: CommentsStartListItem
) : PayloadResultHandler.ChangeHandler<CommentsStartListItem.ViewHolder> {

    override fun handleChange(holder: CommentsStartListItem.ViewHolder, payload: ChangedPayload): Boolean {
        payload as CommentsStartListItem.ChangedSubscribeThread
        item.data.run {
            subscribedToThreads = payload.value
            holder.updateThreadIcon(
                isLoading = isLoading,
                commentsCount = commentsCount,
                subscribedToThreads = subscribedToThreads,
                dynamicColors = item.dynamicColors,
                animate = true,
                listener = item.listener
            )
        }
        return true
    }
}
