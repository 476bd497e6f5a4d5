/*
 * Turns taps and long presses on feed items in the discovery search results into calls on the
 * search view model or on the shared PostActionsDelegate. Most handlers pass one id or value
 * straight through, and a null argument is dropped without any call. Reply, read-more and
 * original-post handlers reuse the plain post, entry and subsite navigation. Two handlers do more
 * work: the donation handler loads the entry in the view model's coroutine scope before it shows
 * anything, and comment clicks build an entry target that carries the comment id.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.media.MediaItem

class PostListener(
    private val model: DiscoverySearchViewModel,
    private val postActionsDelegate: PostActionsDelegate
) : FeedListItem.Listener {
    override fun onPostClicked(postId: Int) {
        model.navigateToPost(postId)
    }

    override fun onEntryClick(entry: EntryObject?) {
        // A null entry causes no navigation.
        entry?.let(model::navigateToEntry)
    }

    /**
     * Read-more opens the same entry screen as a tap on the entry itself.
     */
    override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)

    /**
     * Long presses on media are ignored in these results.
     */
    override fun onMediaLongClick(item: MediaItem?) {

    }

    override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
        // The callback is optional; the result of approveAdult is passed on only when a callback
        // is given.
        model.postHelper.approveAdult { callback?.invoke(it) }
    }

    override fun onHideAdultBlur(id: Int) {
        model.postHelper.hideAdultBlur(id)
    }

    override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
        model.postHelper.unblurAdult { callback?.invoke() }
    }

    override fun onSubsiteClicked(subsiteId: Int) {
        model.navigateTo(GraphsDirections.toSubsite(subsiteId))
    }

    override fun onOpenInBrowserClicked(entryId: Int) {
        model.emitOpenInBrowser(entryId)
    }

    override fun onWidgetLinkClick(url: String?) {
        model.emitLink(url)
    }

    override fun onWidgetLinkLongClick(url: String?) {
        url?.let(model.postHelper::copyWidgetLinkAndShowText)
    }

    // A button block's value is a link, opened in the browser.
    override fun onClick(value: String) {
        model.emitLink(value)
    }

    override fun onBadgeClick(badgeId: String) {
        model.showBadge(badgeId)
    }

    override fun onCodeLongClick(value: String) {
        model.postHelper.showCodeBlockSnackbar(value)
    }

    override fun onViewsStatisticClicked(postId: Int) {
        model.navigateTo(GraphsDirections.toPostStatistic(postId))
    }

    override fun onReactionClick(entryId: Int, reactionId: Int) {
        // Reactions here always target posts, so the Int entry id is widened to Long, e.g. 42
        // becomes 42L.
        with(model) { showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
    }

    override fun onDonationRequested(entryId: Int) {
        // The coroutine runs in viewModelScope, so loading the entry stops when the view model is
        // cleared.
        model.viewModelScope.launch {
            // The donation goes to the post's author; a post that can't be read gets none.
            val entry = model.entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull() ?: return@launch
            // The donation content carries the clicked entry id together with the author id read
            // from the loaded entry, and the view model itself is passed as the first argument.
            model.showDonationFor(model, DonationDelegate.DonationContent.Post(entryId.toLong(), entry.authorId))
        }
    }

    override fun onPostShareMenu(id: Int) {
        // Every share menu opened from these results uses place ISLAND.
        model.onPostShareClicked(id, PostShareMenuDelegate.Place.ISLAND)
    }

    override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {
        model.setNewPostsNotifications(subsiteId, subscribed)
    }

    override fun onOriginalPostClicked(id: Long) {
        // navigateToPost takes an Int, so the Long id is narrowed, e.g. 42L becomes 42.
        model.navigateToPost(id.toInt())
    }

    override fun onMenuClicked(id: Int, point: Point) {
        model.emitMenu(id, point)
    }

    override fun onSummaryClicked(postId: Int) = postActionsDelegate.onSummaryClicked(postId)

    override fun onTelegramIndicatorClicked(postId: Int) = postActionsDelegate.onTelegramIndicatorClicked(postId)

    override fun onAuthClick() {
        model.navigateTo(GraphsDirections.toAuth())
    }

    override fun quizLoad(quizHash: String?) {
        // A null hash skips loading, and 0 is passed as the second argument.
        quizHash?.let { model.postHelper.quizLoad(it, 0) }
    }

    override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
        // A null quiz hash skips the vote; the item hash is never null here.
        quizHash?.let { model.postHelper.quizVote(entryId, it, itemHash) }
    }

    /**
     * Replying to an entry opens that post, the same as a post click.
     */
    override fun onReplyEntry(entryId: Int) = onPostClicked(entryId)

    override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)

    /**
     * Bookmark clicks go to the delegate's favorite handling.
     */
    override fun onBookmarkClick(id: Int) = postActionsDelegate.onFavoriteClicked(id)

    override fun onCommentClicked(entryId: Int, commentId: Long) {
        // The entry key is built from entryId alone, and SCROLL_TO_COMMENT with commentId asks the
        // entry screen to go to that comment.
        model.navigateToEntry(EntryObject(EntryKey(entryId, ""), Action.SCROLL_TO_COMMENT, commentId))
    }

    override fun onRepostsClick(id: Int) = postActionsDelegate.onRepostCountClicked(id)
}
