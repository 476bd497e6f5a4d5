/*
 * Serves a CommentsStartListItem in two roles chosen by kind. Kind 0 registers one lambda per
 * change-payload class on a PayloadResultHandler, so that only the changed field is set again. Any
 * other kind treats the argument as a Point and forwards it to the item listener's onClick.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Point
import kotlin.Pair
import kotlin.jvm.functions.Function1
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

class CommentsStartPayloadHandler(
    val item: CommentsStartListItem,
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val handler = o as PayloadResultHandler
                // Each lambda reads the item's property when it runs, not when it is registered.
                with(item) { handler.payloadHandlers.add(Pair(CommentsStartListItem.ChangedSortPosition::class, { setSortPosition(sortPosition) })) }
                with(item) { handler.payloadHandlers.add(Pair(CommentsStartListItem.ChangedIsLoading::class, { setIsLoading(isLoading) })) }
                with(item) { handler.payloadHandlers.add(Pair(CommentsStartListItem.ChangedCommentsCount::class, { setCommentCount(commentCount) })) }
                with(item) { handler.payloadHandlers.add(Pair(CommentsStartListItem.ChangedSubscribeThread::class, { setSubscribeThread(subscribeThread) })) }
            }
            else -> {
                val point = o as Point
                item.listener.onClick(point)
            }
        }
    }
}
