/*
 * Applies a ChangedSortPosition payload by storing the new position in the item's Data; no view on
 * the holder is redrawn, since none of them reads sortPosition.
 */
package ru.galnelio.osnova.view.listitem

import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentsStartSortPositionHandler(
    private val item: CommentsStartListItem
) : PayloadResultHandler.ChangeHandler<CommentsStartListItem.ViewHolder> {

    override fun handleChange(holder: CommentsStartListItem.ViewHolder, payload: ChangedPayload): Boolean {
        payload as CommentsStartListItem.ChangedSortPosition
        item.data.sortPosition = payload.value
        return true
    }
}
