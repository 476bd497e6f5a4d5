package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import app.blocks.view.BlurContentCallback
import app.ui.callbacks5.CallbackDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.media.MediaItem

/**
 * Routes feed item events to DiscoveryFeedViewModel; coroutine work runs in viewModelScope, so it
 * is cancelled once the view model is cleared.
 */
class PostListener(
  private val viewModel: DiscoveryFeedViewModel,
  private val postActionsDelegate: PostActionsDelegate
) : FeedListItem.Listener {
  override fun onBack() = viewModel.popBack()

  override fun onPostClicked(postId: Int) {
    viewModel.viewModelScope.launch {
      onPostClickedBlock(postId, viewModel)
    }
  }

  override fun onEntryClick(entry: EntryObject) {
    viewModel.viewModelScope.launch {
      onEntryClickBlock(viewModel, entry)
    }
        }
  override fun onMediaClick(item: MediaItem) {}

  override fun onAdultApproveClick(action: (Boolean) -> Unit) {
    // Runs on Dispatchers.IO, unlike the plain launches here, which use viewModelScope's main
    // dispatcher.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      onAdultApproveClickBlock(viewModel, action)
    }
  }

  override fun onHideAdultBlur(postId: Int) {
    // Also launched on Dispatchers.IO.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      onHideAdultBlurBlock(postId, viewModel)
    }
  }

  /**
   * Click and non-click hide go through the same IO launch.
   */
  override fun onHideAdultBlurClick(postId: Int) = onHideAdultBlur(postId)

  override fun onBlockAuthor(postId: Int) {
    viewModel.blockAuthor(postId)
  }

  override fun onReportAuthor(userId: Int) {
    viewModel.reportAuthor(userId)
  }

  override fun onSubscribeToSubsite(subsiteId: Int) =
    viewModel.subscribeActionsDelegate.subscribeToSubsite(subsiteId)

  override fun onReportPost(postId: Int) {
    viewModel.reportPost(postId)
  }

  override fun onSubsiteClicked(subsiteId: Int) {
    viewModel.viewModelScope.launch {
      onSubsiteClickedBlock(subsiteId, viewModel)
    }
  }

  override fun onOpenInBrowserClicked(postId: Int) {
    viewModel.viewModelScope.launch {
      onOpenInBrowserClickedBlock(postId, viewModel)
    }
  }

  override fun onWidgetLinkClick(link: String) {
    viewModel.viewModelScope.launch {
      onWidgetLinkClickBlock(link, viewModel)
    }
  }

  override fun onWidgetLinkLongClick(link: String) {
    viewModel.viewModelScope.launch {
      onWidgetLinkLongClickBlock(link, viewModel)
    }
  }

  override fun onReadMoreClick(entry: EntryObject) {
    viewModel.viewModelScope.launch {
      onReadMoreClickBlock(viewModel, entry)
    }
  }

  override fun onButtonClicked(url: String) {
    viewModel.viewModelScope.launch {
      onButtonClickedBlock(url, viewModel)
    }
  }

  override fun onBadgeClicked(badgeId: String) = viewModel.showBadge(badgeId)

  override fun onCodeBlockLongClick(result: String) {
    viewModel.viewModelScope.launch {
      onCodeBlockLongClickBlock(result, viewModel)
    }
  }

  override fun onViewsStatisticClicked(postId: Int) {
    viewModel.viewModelScope.launch {
      onViewsStatisticClickedBlock(postId, viewModel)
    }
  }

  override fun onEditPost(postId: Int) = viewModel.editPost(postId)

  override fun onSubscribeAuthor(userId: Int) = postActionsDelegate.subscribeAuthor(userId)

  override fun onReaction(entryId: Int, serverId: Int) {
    viewModel.showReaction(viewModel, ReactionContent.Post(entryId), serverId)
  }

  override fun onDonateToUser(userId: Int) {
    // Entry id is 0 here; onDonation below passes the real entryId and calls showDonationFor
    // instead.
    viewModel.openDonationFor(viewModel, DonationDelegate.DonationContent.Post(0, userId))
  }

  override fun onDonation(userId: Int, entryId: Int) {
    viewModel.showDonationFor(viewModel, DonationDelegate.DonationContent.Post(entryId, userId))
  }

  override fun onShare(entryId: Int) {
    // Opens the place menu with ISLAND rather than sharing directly.
    viewModel.showSharePlaceMenu(entryId, PostShareMenuDelegate.Place.ISLAND)
  }

  override fun onBlurContentStateChanged(onToggle: () -> Unit) {
    // Launched on Dispatchers.IO, the same as the adult-approval path.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      onBlurContentStateChangedBlock(viewModel, onToggle)
    }
  }

  override fun onNewPostsNotificationChanged(postId: Int, value: Boolean) {
    viewModel.setNewPostsNotifications(postId, value)
  }

  override fun onOriginalPostClicked(originalPostId: Long) {
    // CoroutineStart.DEFAULT is what a plain launch uses, so this starts the same way as the
    // others.
    viewModel.viewModelScope.launch(start = CoroutineStart.DEFAULT) {
      onOriginalPostClickedBlock(originalPostId, viewModel)
    }
  }

  override fun onMenuClicked(id: Int, point: Point) {
    // The menu block is launched on Dispatchers.IO.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
      onMenuClickedBlock(viewModel, id, point)
    }
  }

  override fun onQuizLoad(guid: String) {
    viewModel.viewModelScope.launch {
      // Only guid comes from the caller; the other two params are fixed, and the result is not
      // used here.
      viewModel.quizLoadUseCase(QuizLoadUseCase.Params(guid, 0, ""))
    }
  }

  override fun onQuizVote(quizGuid: Int, itemId: String, itemHash: String) {
    viewModel.viewModelScope.launch {
      // The second param is always empty from this listener.
      viewModel.quizVoteUseCase(QuizVoteUseCase.Params(quizGuid, "", itemId, itemHash))
    }
  }

  override fun onReplyEntry(entryId: Int) {
    viewModel.viewModelScope.launch {
      onReplyEntryBlock(entryId, viewModel)
    }
  }

  override fun onReplySubsite(subsiteId: Int) {
    viewModel.viewModelScope.launch {
      onReplySubsiteBlock(subsiteId, viewModel)
    }
  }

  override fun onBlurContentCallback(callback: BlurContentCallback) {
    // Reuses the IO launch of onBlurContentStateChanged with the callback as onToggle.
    onBlurContentStateChanged(callback)
  }

  override fun onAdultApproveCallback(callback: CallbackDispatcher) {
    // Reuses the IO launch of onAdultApproveClick with the callback as action.
    onAdultApproveClick(callback)
  }

  override fun onReset() = viewModel.reset()
}
