package ru.galnelio.osnova.mvvm.model.homechild

import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem

/**
 * What the timeline's list items report to the home feed model, beside the feed items' own clicks.
 */
interface TimelineCallback : FeedListItem.Listener {
    fun load(data: ReactionDelegate)
    fun notifyItem(position: Int)
    fun onMenuClicked(entryId: Int)
    fun onPromoClicked(promoId: Int)
    fun subscribeAuthor(subsiteId: Int)
    fun react(delegate: ReactionDelegate, reactionContent: ReactionContent)
}
