/*
 * Turns clicks and long presses on discovery feed list items into calls on DiscoveryFeedViewModel:
 * navigation, emitted events and postHelper actions. Summary, Telegram indicator, bookmark and
 * repost taps go to PostActionsDelegate instead. Some handlers reuse others, so a read-more tap
 * acts as an entry click and reply taps act as post or subsite clicks. A null entry, long-pressed
 * URL or quiz hash is ignored. The donation handler launches a coroutine in the view model's scope
 * to load the post before it shows anything.
 */
package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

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
  private val viewModel: DiscoveryFeedViewModel,
  private val postActionsDelegate: PostActionsDelegate
) : FeedListItem.Listener {
  override fun onPostClicked(postId: Int) {
    viewModel.navigateToPost(postId)
  }

  override fun onEntryClick(entry: EntryObject?) {
    // A null entry is ignored; otherwise the entry object goes unchanged to navigateToEntry.
    entry?.let(viewModel::navigateToEntry)
  }

  override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)

  /**
   * Long presses on media do nothing here.
   */
  override fun onMediaLongClick(item: MediaItem?) {}

  override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
    // The optional callback gets approveAdult's Boolean result; with a null callback the approval
    // still runs, but nobody is told.
    viewModel.postHelper.approveAdult { callback?.invoke(it) }
  }

  override fun onHideAdultBlur(id: Int) {
    viewModel.postHelper.hideAdultBlur(id)
  }

  override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
    viewModel.postHelper.unblurAdult { callback?.invoke() }
  }

  override fun onSubsiteClicked(subsiteId: Int) {
    viewModel.navigateTo(GraphsDirections.toSubsite(subsiteId))
  }

  override fun onOpenInBrowserClicked(entryId: Int) {
    viewModel.emitOpenInBrowser(entryId)
  }

  override fun onWidgetLinkClick(url: String?) {
    // The URL is forwarded even when null, whereas the long-click handler below ignores a null
    // URL.
    viewModel.emitRefreshEvent(url)
  }

  override fun onWidgetLinkLongClick(url: String?) {
    url?.let(viewModel.postHelper::copyWidgetLinkAndShowText)
  }

  // A button block's value is a link, opened in the browser.
  override fun onClick(value: String) {
    viewModel.emitRefreshEvent(value)
  }

  override fun onBadgeClick(badgeId: String) = viewModel.showBadge(badgeId)

  override fun onCodeLongClick(value: String) {
    viewModel.postHelper.showCodeBlockSnackbar(value)
  }

  override fun onViewsStatisticClicked(postId: Int) {
    viewModel.navigateTo(GraphsDirections.toPostStatistic(postId))
  }

  override fun onReactionClick(entryId: Int, reactionId: Int) {
    // The Int entry id is widened to Long for ReactionContent.Post, so 42 becomes 42L.
    with(viewModel) { showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
  }

  override fun onDonationRequested(entryId: Int) {
    viewModel.viewModelScope.launch {
      // The donation goes to the post's author; a post that can't be read gets none.
      val entry = viewModel.entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull() ?: return@launch
      // The view model is passed as its own argument, and the donation content pairs the widened
      // post id with the loaded author id.
      viewModel.showDonationFor(viewModel, DonationDelegate.DonationContent.Post(entryId.toLong(), entry.authorId))
    }
  }

  /**
   * Opens the share menu tagged with the ISLAND place.
   */
  override fun onPostShareMenu(id: Int) = viewModel.onPostShareClicked(id, PostShareMenuDelegate.Place.ISLAND)

  override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {
    viewModel.setNewPostsNotifications(subsiteId, subscribed)
  }

  override fun onOriginalPostClicked(id: Long) {
    // Narrowing Long to Int keeps only the low 32 bits, so 2147483648 becomes -2147483648.
    viewModel.navigateToPost(id.toInt())
  }

  override fun onMenuClicked(id: Int, point: Point) {
    viewModel.emitMenu(id, point)
  }

  override fun onSummaryClicked(postId: Int) = postActionsDelegate.onSummaryClicked(postId)

  override fun onTelegramIndicatorClicked(postId: Int) = postActionsDelegate.onTelegramIndicatorClicked(postId)

  override fun onAuthClick() {
    viewModel.navigateTo(GraphsDirections.toAuth())
  }

  override fun quizLoad(quizHash: String?) {
    // A null hash skips loading; otherwise loading starts with 0 as the second argument.
    quizHash?.let { viewModel.postHelper.quizLoad(it, 0) }
  }

  override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
    quizHash?.let { viewModel.postHelper.quizVote(entryId, it, itemHash) }
  }

  /**
   * Replying to an entry opens that post, the same as a post click.
   */
  override fun onReplyEntry(entryId: Int) = onPostClicked(entryId)

  override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)

  /**
   * A bookmark tap goes to the delegate's favorite handler.
   */
  override fun onBookmarkClick(id: Int) = postActionsDelegate.onFavoriteClicked(id)

  override fun onCommentClicked(entryId: Int, commentId: Long) {
    // The entry object carries Action.SCROLL_TO_COMMENT and commentId along with the entry id.
    viewModel.navigateToEntry(EntryObject(EntryKey(entryId, ""), Action.SCROLL_TO_COMMENT, commentId))
  }

  override fun onRepostsClick(id: Int) = postActionsDelegate.onRepostCountClicked(id)
}
