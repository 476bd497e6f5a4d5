package ru.galnelio.osnova.mvvm.model.homechild

import adult.AdultApproveCallback
import android.graphics.Point
import androidx.lifecycle.viewModelScope
import blur.BlurStateCallback
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.media.MediaItem
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Forwards feed item callbacks to HomeChildModel. Suspending work is launched in viewModelScope,
 * so it is cancelled when the model is cleared.
 */
internal class HomeChildModelEntryListener(
    private val model: HomeChildModel
) : FeedListItem.Listener {
    override fun onReadMoreClick(entry: EntryObject?) {
        // The explicit EmptyCoroutineContext and DEFAULT start equal a plain launch, so this runs
        // on viewModelScope's Main.immediate dispatcher.
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.readMoreClick(entry)
        }
    }

    /**
     * Non-suspending model calls are made directly on the caller's thread, with no coroutine.
     */
    override fun onMoreClicked() {
        model.showMore()
    }

    override fun onPostClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.postClicked(position)
        }
    }

    override fun onCommentsOpened(position: Int) {
        model.openComments(position)
    }

    override fun onReplyEntry(position: Int) {
        model.viewModelScope.launch {
            model.replyEntry(position)
        }
    }

    override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {
        model.changeSubscription(subsiteId, subscribed)
    }

    override fun onSubsiteClicked(subsiteId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.subsiteClicked(subsiteId)
        }
    }

    override fun onBadgeClick(badgeId: String) {
        model.badgeClicked(badgeId)
    }

    override fun onOriginalPostClicked(entryId: Long) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.originalPostClicked(entryId)
        }
    }

    override fun onHideEntry(position: Int) {
        model.hideEntry(position)
    }

    override fun onDismissEntry(position: Int) {
        model.dismissEntry(position)
    }

    override fun onShareEntry(position: Int) {
        model.shareEntry(position)
    }

    override fun onEntryClick(entry: EntryObject?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.entryClick(entry)
        }
    }

    /**
     * Both blur entry points share one path, so a change there applies to each.
     */
    override fun onBlurStateChangedEvent(callback: BlurStateCallback?) {
        onBlurContentStateChanged(callback)
    }

    override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
        // Runs on IO rather than the main dispatcher used by most handlers here.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.blurContentStateChanged(callback)
        }
    }

    /**
     * Takes the same single path as onHideAdultBlur, also on IO.
     */
    override fun onHideAdultBlurRequested(position: Int) {
        onHideAdultBlur(position)
    }

    override fun onHideAdultBlur(position: Int) {
        model.viewModelScope.launch(Dispatchers.IO) {
            model.hideAdultBlur(position)
        }
    }

    override fun onButtonClicked(url: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.buttonClicked(url)
        }
    }

    override fun onWidgetLinkClick(url: String?) {
        model.viewModelScope.launch {
            model.widgetLinkClick(url)
        }
    }

    override fun onWidgetLinkLongClick(url: String?) {
        model.viewModelScope.launch {
            model.widgetLinkLongClick(url)
        }
    }

    override fun onCodeBlockLongClick(content: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.codeBlockLongClick(content)
        }
    }

    override fun onAuthClick() {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.authClick()
        }
    }

    override fun onOpenInBrowserClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openInBrowserClicked(position)
        }
    }

    override fun onDonationRequested(entryId: Int) {
        // No amount chosen yet
        val post = DonationDelegate.DonationContent.Post(0, entryId)
        model.requestDonation(model, post)
    }

    override fun onReactionClick(entryId: Int, reactionId: Int) {
        val post = ReactionContent.Post(entryId)
        model.sendReaction(model, post, reactionId)
    }

    override fun onDonationClick(entryId: Int, amount: Int) {
        // Post takes the amount first, then the entry id; swapping them still compiles because
        // both are Int.
        val post = DonationDelegate.DonationContent.Post(amount, entryId)
        model.openDonation(model, post)
    }

    override fun onPostShareMenu(position: Int) {
        // The share menu opened from a feed item always uses the ISLAND place.
        model.showPostShareMenu(position, PostShareMenuDelegate.Place.ISLAND)
    }

    // The model's post actions toggle the bookmark and open the reposts screen.
    override fun onBookmarkClick(id: Int) = model.onFavoriteClicked(id)

    override fun onRepostsClick(id: Int) = model.onRepostCountClicked(id)

    override fun onCommentClicked(position: Int, commentId: Long) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.commentClicked(position, commentId)
        }
    }

    override fun onViewsStatisticClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.viewsStatisticClicked(position)
        }
    }

    /**
     * Runs on IO; the tap point is passed through unchanged.
     */
    override fun onMenuClicked(position: Int, point: Point) {
        model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            model.menuClicked(position, point)
        }
    }

    /**
     * Does nothing when there is no media item or no directions for it. Directions are resolved
     * before any coroutine starts.
     */
    override fun onMediaLongClick(mediaItem: MediaItem?) {
        if (mediaItem != null) {
            val directions = model.mediaOptionsNavDirectionsProvider.getNavDirections(mediaItem)
            if (directions != null) {
                model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    model.navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
                }
            }
        }
    }

    override fun quizLoad(response: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.quizLoad(response)
        }
    }

    override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
        // Dispatchers.Main always posts, so unlike Main.immediate this never runs inside the click
        // call itself.
        model.viewModelScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            model.adultApproveClick(callback)
        }
    }

    /**
     * Shares the approve path with onAdultApproveClick, including its Main dispatch.
     */
    override fun onAdultApproveRequested(callback: AdultApproveCallback?) {
        onAdultApproveClick(callback)
    }

    override fun quizVote(voteId: Int, voteHash: String?, itemHash: String) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.quizVote(voteId, voteHash, itemHash)
        }
    }

    /**
     * Answered synchronously, because the caller needs the result at once.
     */
    override fun canShowItem(position: Int): Boolean = model.itemsController.canShowItem(position)

    override fun onTabSelected(position: Int) {
        model.tabsController.selectTab(position)
    }

    override fun onReplySubsite(position: Int) {
        model.viewModelScope.launch {
            model.replySubsite(position)
        }
    }
}
