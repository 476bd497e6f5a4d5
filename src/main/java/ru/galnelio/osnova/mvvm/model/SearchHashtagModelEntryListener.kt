/*
 * Adapts feed item events from the search hashtag list into calls on the search hashtag model.
 * Simple actions such as bookmarks, badges, donations and reactions call model methods directly.
 * Most other actions launch a coroutine in the model's viewModelScope and run a top-level helper
 * that takes the model, so that work is cancelled when the model is cleared. Adult approval, blur
 * changes, hiding the adult blur and the post menu run on Dispatchers.IO, and the rest use the
 * scope's default dispatcher. Several alias callbacks forward to another handler so both entry
 * points share one path.
 */
package ru.galnelio.osnova.mvvm.model

import adult.AdultApproveCallback
import android.graphics.Point
import androidx.lifecycle.viewModelScope
import app.blocks.view.BlurContentCallback
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem.Listener

class SearchHashtagModelEntryListener(private val model: SearchHashtagModel) : Listener {
    override fun onAdultApproveClick(onAdultApproved: ((Boolean) -> Unit)?) {
        // Unlike most handlers here, this one runs on IO, and the optional callback is handed to
        // the helper unchanged.
        model.viewModelScope.launch(Dispatchers.IO) {
            adultApproveClick(model, onAdultApproved)
        }
    }

    override fun onAdultApproveRequested(callback: AdultApproveCallback?) {
        // Forwards to onAdultApproveClick so both kinds of request take the same IO-bound approval
        // path.
        onAdultApproveClick(callback)
    }

    override fun onBadgeClick(badgeId: String) {
        model.showBadge(badgeId)
    }

    override fun onBlurContentStateChanged(onBlurContentStateChanged: (() -> Unit)?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            blurContentStateChanged(model, onBlurContentStateChanged)
        }
    }

    override fun onBookmarkClick(id: Int) {
        model.favePost(id)
    }

    override fun onButtonClicked(url: String?) {
        model.viewModelScope.launch {
            buttonClicked(url, model)
        }
    }

    override fun onCodeBlockLongClick(code: String?) {
        model.viewModelScope.launch {
            codeBlockLongClick(code, model)
        }
    }

    override fun onDonationClick(postId: Int, amount: Int) {
        // The amount the user picked goes into the Post content together with the post id.
        model.showDonationFor(model, DonationDelegate.DonationContent.Post(
            amount,
            postId
        ))
    }

    override fun onDonationRequested(postId: Int) {
        // Opens donation for the post with amount 0, while onDonationClick carries the chosen
        // amount.
        model.openDonationFor(model, DonationDelegate.DonationContent.Post(
            0,
            postId
        ))
    }

    override fun onEntryChanged(entryId: Int) {
        model.subscribeAuthor(entryId)
    }

    override fun onEntryClick(entry: EntryObject?) {
        model.viewModelScope.launch {
            entryClick(model, entry)
        }
    }

    override fun onHideAdultBlur(entryId: Int) {
        model.viewModelScope.launch(Dispatchers.IO) {
            hideAdultBlur(entryId, model)
        }
    }

    override fun onItemDeleted(entryId: Int) {
        // Removes every entry with this id, or none if no entry matches. updatePostListItems is
        // called before getAllItems is read, so the published list reflects the removal. The list
        // is republished even when nothing was removed.
        model.itemsManager.entries.removeAll { it.entryId == entryId }
        model.itemsManager.updatePostListItems()
        model.items.value = model.itemsManager.getAllItems()
    }

    override fun onItemHidden(entryId: Int) {
        model.onPostHideClicked(entryId)
    }

    override fun onLoadMore() {
        model.loadMore()
    }

    override fun onMediaLongClick(item: MediaItem?) {
        // A null item, or a null result from the directions provider, ends the long press without
        // navigating.
        if (item == null) return
        model.mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item)?.let { directions ->
            model.viewModelScope.launch {
                mediaLongClick(model, directions)
            }
        }
    }

    override fun onMenuClicked(id: Int, point: Point) {
        // CoroutineStart.DEFAULT is already the launch default, so this behaves like the other IO
        // launches.
        model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            menuClicked(model, id, point)
        }
    }

    override fun onOpenInBrowserClicked(id: Int) {
        model.viewModelScope.launch {
            openInBrowserClicked(id, model)
        }
    }

    override fun onOriginalPostClicked(originalId: Long) {
        model.viewModelScope.launch {
            originalPostClicked(originalId, model)
        }
    }

    override fun onPostClicked(entryId: Int) {
        model.viewModelScope.launch {
            postClicked(entryId, model)
        }
    }

    override fun onQuizLoad(hash: String?) {
        model.viewModelScope.launch {
            quizLoad(hash, model)
        }
    }

    override fun onQuizVote(entryId: Int, type: String?, itemHash: String) {
        model.viewModelScope.launch {
            quizVote(model, entryId, type, itemHash)
        }
    }

    /**
     * This overload votes by answer id straight through the quiz use case, with no coroutine,
     * unlike the hash-based overload above.
     */
    override fun onQuizVote(answerId: Int) {
        model.quizVoteUseCase.vote(answerId)
    }

    override fun onReactionClick(postId: Int, reactionId: Int) {
        model.showReaction(model, ReactionContent.Post(postId), reactionId)
    }

    override fun onReadMoreClick(entry: EntryObject?) {
        model.viewModelScope.launch {
            readMoreClick(model, entry)
        }
    }

    override fun onReplyEntry(postId: Int) {
        model.viewModelScope.launch {
            replyEntry(postId, model)
        }
    }

    override fun onReplySubsite(subsiteId: Int) {
        model.viewModelScope.launch {
            replySubsite(subsiteId, model)
        }
    }

    override fun onShareMenuClick(id: Int) {
        // A share menu opened from a feed item always uses the ISLAND place.
        model.show(id, PostShareMenuDelegate.Place.ISLAND)
    }

    override fun onSubscribeChanged(subsiteId: Int, status: Boolean) {
        model.setNewPostsNotificationsDefault(subsiteId, status)
    }

    override fun onSubsiteClicked(subsiteId: Int) {
        model.viewModelScope.launch {
            subsiteClicked(subsiteId, model)
        }
    }

    override fun onViewsStatisticClicked(postId: Int) {
        model.viewModelScope.launch {
            viewsStatisticClicked(postId, model)
        }
    }

    override fun onWidgetLinkClick(url: String?) {
        model.viewModelScope.launch {
            widgetLinkClick(url, model)
        }
    }

    override fun onWidgetLinkLongClick(url: String?) {
        model.viewModelScope.launch {
            widgetLinkLongClick(url, model)
        }
    }

    override fun onAdultBlurTapped(entryId: Int) {
        // Tapping the blur is handled exactly like hiding it, including the IO dispatch.
        onHideAdultBlur(entryId)
    }

    override fun onAuthClick() {
        model.viewModelScope.launch {
            authClick(model)
        }
    }

    override fun onBlurContentToggled(callback: BlurContentCallback?) {
        // Forwards the toggle to onBlurContentStateChanged, so it runs the same IO helper.
        onBlurContentStateChanged(callback)
    }

    override fun isItemSelected(postId: Int): Boolean {
        // Answered synchronously from the subscribe actions delegate, without launching a
        // coroutine.
        return model.subscribeActionsDelegate.isSelected(postId)
    }
}
