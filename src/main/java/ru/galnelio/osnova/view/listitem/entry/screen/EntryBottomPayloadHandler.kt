/*
 * Connects diff payloads of an entry's bottom bar to its views through one function object, with
 * behavior chosen by the action code. For action 0 it appends four pairs of payload class and
 * lambda to the handler list. Each lambda writes that payload's fields into item.binding and reads
 * the binding only when it runs, not when it is registered. Any other action sends an Int to the
 * counter view, and both paths return Unit.
 */
package ru.galnelio.osnova.view.listitem.entry.screen

import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultHandler

/**
 * Callbacks of [EntryBottomListItem]: action 0 registers the change handlers on a
 * [PayloadResultHandler], any other action passes a counter value on to the item's view.
 */
class EntryBottomPayloadHandler(
    val item: EntryBottomListItem,
    val action: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (action) {
            0 -> {
                // Action 0 requires a PayloadResultHandler; any other value fails this cast with
                // ClassCastException.
                val handlers = (value as PayloadResultHandler).handlers
                handlers.add(
                    Pair(
                        EntryBottomListItem.ChangedViewCounters::class,
                        { contentObject: EntryBottomListItem.ChangedViewCounters ->
                            item.binding.viewIcon.count = contentObject.viewCount
                            item.binding.viewIcon.maxCount = contentObject.maxViewCount
                        }
                    )
                )
                handlers.add(
                    Pair(
                        EntryBottomListItem.ChangedReactionCounters::class,
                        { contentObject: EntryBottomListItem.ChangedReactionCounters ->
                            item.binding.reactionsView.onCountChanged(contentObject.reactions)
                            // The reaction count is passed on first, and then the active state
                            // follows whether the user has voted.
                            item.binding.reactionsView.isActive = contentObject.isReactionVoted
                        }
                    )
                )
                handlers.add(
                    Pair(
                        EntryBottomListItem.ChangedGiftButtonState::class,
                        { contentObject: EntryBottomListItem.ChangedGiftButtonState ->
                            item.binding.giftIcon.count = contentObject.giftCount
                            // The gift button's enabled state follows canGift, so the count can
                            // still show while gifting is off.
                            item.binding.giftIcon.isEnabled = contentObject.canGift
                        }
                    )
                )
                // Repost payloads update only the count, with no enabled or active state.
                handlers.add(
                    Pair(
                        EntryBottomListItem.ChangedRepostCountState::class,
                        { contentObject: EntryBottomListItem.ChangedRepostCountState ->
                            item.binding.repostIcon.count = contentObject.repostCount
                        }
                    )
                )
            }
            else -> item.binding.counterView.setCount(value as Int)
        }
        // Unit is returned on both paths, so callers get no result from either action.
        return Unit
    }
}
