/*
 * Attaches per-payload update callbacks to a diff result, so that a list item can redraw only the
 * changed part of its row. The adapter's diff code passes in a `PayloadResultHandler`, and
 * `invoke` chooses one branch from `handlerType`. That branch casts `item` to the matching list
 * item class and pairs each payload class with a callback. Each callback casts the view holder and
 * forwards the payload to an update method on the item.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

/**
 * Registers payload change handlers for [item]; [handlerType] selects the item kind:
 * 0 - [EntryBlockListItem], 1 - [EntryQuizListItem], anything else - [PostTopListItem].
 */
class PayloadHandler(
    val item: ListItem,
    val handlerType: Int,
) : (PayloadResultHandler<RecyclerView.ViewHolder>) -> Unit {

    /**
     * Runs once per payload handling pass. For example, `PostTopListItem.handlePayloads` builds
     * `PayloadHandler(this, 2)`, and 2 falls to the else branch.
     */
    override fun invoke(result: PayloadResultHandler<RecyclerView.ViewHolder>) {
        when (handlerType) {
            0 -> onBindEntryBlock(result)
            1 -> onBindEntryQuiz(result)
            else -> onBindPostTop(result)
        }
    }

    private fun onBindEntryBlock(result: PayloadResultHandler<RecyclerView.ViewHolder>) {
        // Precondition: `item` must be an `EntryBlockListItem`, or this cast throws
        // `ClassCastException`.
        val handler = item as EntryBlockListItem
        val changedBlockHandler = PayloadResultHandler.ChangeHandler<RecyclerView.ViewHolder> { h, p -> handler.updateWithChangedBlock(h as EntryBlockListItem.ViewHolder, p) }
        // Pairs the payload class with its callback, so a `ChangedBlock` payload reaches
        // `updateWithChangedBlock`.
        result.changeHandlers += EntryBlockListItem.ChangedBlock::class to changedBlockHandler
    }

    private fun onBindEntryQuiz(result: PayloadResultHandler<RecyclerView.ViewHolder>) {
        val handler = item as EntryQuizListItem
        // Quiz items register two independent callbacks, one per payload class, so each kind of
        // change is routed separately.
        val changedIsHiddenHandler = PayloadResultHandler.ChangeHandler<RecyclerView.ViewHolder> { h, p -> handler.updateWithChangedIsHidden(h as EntryQuizListItem.ViewHolder, p) }
        result.changeHandlers += EntryQuizListItem.ChangedIsHidden::class to changedIsHiddenHandler
        val changedBlockHandler = PayloadResultHandler.ChangeHandler<RecyclerView.ViewHolder> { h, p -> handler.updateWithChangedBlock(h as EntryQuizListItem.ViewHolder, p) }
        result.changeHandlers += EntryQuizListItem.ChangedBlock::class to changedBlockHandler
    }

    private fun onBindPostTop(result: PayloadResultHandler<RecyclerView.ViewHolder>) {
        // Precondition: `item` must be a `PostTopListItem`, and the holder passed to the callback
        // must be its `ViewHolder`.
        val handler = item as PostTopListItem
        val isSubscriptionStateChangedPayloadChangeHandler =
            PayloadResultHandler.ChangeHandler<RecyclerView.ViewHolder> { h, p -> handler.updateSubscriptionState(h as PostTopListItem.ViewHolder, p) }
        result.changeHandlers += PostTopListItem.IsSubscriptionStateChangedPayload::class to isSubscriptionStateChangedPayloadChangeHandler
    }
}
