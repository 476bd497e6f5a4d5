/*
 * Registers two handlers on a PayloadResultHandler, keyed by payload class, so element-list
 * changes and branch-line-type changes of the bound comment item each reach their own handler.
 */
package ru.galnelio.osnova.view.listitem.comment

import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentPayloadHandler(
  private val commentListItem: CommentListItem
) : (PayloadResultHandler) -> Unit {

  override fun invoke(handler: PayloadResultHandler) {
    handler.handlers.add(
      Pair(CommentListItem.ChangedElementsList::class, ChangedElementsHandler(commentListItem))
    )
    handler.handlers.add(
      Pair(CommentListItem.ChangedBranchLineTypes::class, ChangedBranchLineTypesHandler(commentListItem))
    )
  }
}
