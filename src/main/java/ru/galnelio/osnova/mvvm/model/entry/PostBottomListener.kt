/*
 * Routes taps on the entry's bottom bar (votes, reactions and donations) to EntryModel methods,
 * and every action targets the model's current entryId.
 */
package ru.galnelio.osnova.mvvm.model.entry

import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.view.listitem.entry.screen.EntryBottomListItem

class PostBottomListener(private val model: EntryModel) : EntryBottomListItem.Listener {

    override fun onVotesClick() {
        model.showUserReactions(model.entryId)
    }

    override fun onReactionSelected(id: Int) {
        model.showPostReaction(model, ReactionContent.Post(model.entryId), id)
    }

    override fun onDonateClick() {
        // The donate action passes 0 as the first Post argument, while the donation-post action
        // below passes the author id.
        model.openDonation(model, DonationDelegate.DonationContent.Post(0, model.entryId.toLong()))
    }

    override fun onDonationPostClick() {
        model.showDonation(
            model,
            DonationDelegate.DonationContent.Post(
                model.entry?.authorId.intOrZero(),
                model.entryId.toLong()
            )
        )
    }
}
