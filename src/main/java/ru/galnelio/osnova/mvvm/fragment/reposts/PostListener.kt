/*
 * Forwards each feed-item callback from FeedListItem.Listener to RepostsViewModel, or to
 * PostActionsDelegate for hiding an entry, and keeps no state of its own. Most handlers wrap their
 * call in a coroutine on the view model's viewModelScope, so the callback returns at once and
 * pending work is cancelled when the view model is cleared. The blur, adult-content and entry-menu
 * handlers launch on Dispatchers.IO, while the rest use the scope's default main dispatcher.
 * Delete, pin, hide, bookmark, badge, share-menu, refresh and subscription calls are made
 * directly, on the caller's thread.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.listitem.entry.feed.FeedListItem
import ru.galnelio.osnova.view.widget.media.MediaItem
import app.blocks.view.BlurContentCallback
import app.ui.callbacks5.CallbackDispatcher

/**
 * Two instances over the same model and delegate behave the same, since every call reads only
 * these two references.
 */
class PostListener(
    private val model: RepostsViewModel,
    private val delegate: PostActionsDelegate
) : FeedListItem.Listener {
    /**
     * Answers synchronously, without a coroutine, because the caller needs the Boolean
     * immediately.
     */
    override fun isItemSelected(entryId: Int): Boolean = model.selectionState.isSelected(entryId)

    override fun onEntryClick(entry: EntryObject?) {
        // A null entry is passed through as is, so navigateToEntry decides what happens when no
        // entry is given.
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.navigateToEntry(entry)
        }
    }

    /**
     * Reuses the blur-state handler below, so both callbacks end in the same IO launch.
     */
    override fun onBlockClicked(id: BlurContentCallback?) {
        onBlurContentStateChanged(id)
    }

    override fun onBlurContentStateChanged(onChanged: (() -> Unit)?) {
        // changeBlurContentState starts on an IO thread rather than the main thread.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.changeBlurContentState(onChanged)
        }
    }

    override fun onDonationClicked(userId: Int, entryId: Int) {
        with(model) {
            model.openDonationFor(DonationDelegate.DonationContent.Post(entryId, userId))
        }
    }

    /**
     * Wrapping the id as ReactionContent.Post tells the shared reaction handler that a post, not
     * another content type, is the target.
     */
    override fun onReactionClicked(entryId: Int, reactionId: Int) {
        with(model) {
            model.onReactionClicked(ReactionContent.Post(entryId), reactionId)
        }
    }

    override fun onDeleteClicked(entryId: Int) {
        model.deletePost(entryId)
    }

    override fun onShareMenuOpened(entryId: Int) {
        model.showShareMenu(entryId, PostShareMenuDelegate.Place.ISLAND)
    }

    override fun onRefreshRequested() {
        model.pop()
    }

    override fun onListRefreshed() {
        model.reload()
    }

    override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {
        model.setNewPostsNotifications(subsiteId, subscribed)
    }

    /**
     * Same path as onHideAdultBlur, so dismissal also runs hideAdultBlur from an IO coroutine.
     */
    override fun onAdultBlurDismissed(entryId: Int) {
        onHideAdultBlur(entryId)
    }

    override fun onWidgetLinkClick(widgetUrl: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openUrl(widgetUrl)
        }
    }

    override fun onMediaItemClicked(item: MediaItem?) {
        // Not handled here
    }

    /**
     * Copy and snackbar run in one coroutine, so the confirmation is shown only after
     * copyDecodedUrl returns.
     */
    override fun onWidgetLinkLongClick(widgetUrl: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            ShareHelper.copyDecodedUrl(model.application, widgetUrl, null)
            with(model) {
                model.showSnackbar(Text.Resource(R.string.message_url_copied), CustomSnackbarDuration.Short)
            }
        }
    }

    /**
     * Reuses onAdultApproveClick, sharing its IO launch.
     */
    override fun onAdultContentChanged(onChanged: CallbackDispatcher?) {
        onAdultApproveClick(onChanged)
    }

    override fun onDonationRequested(entryId: Int) {
        with(model) {
            model.prepareDonationFor(DonationDelegate.DonationContent.Post(0, entryId))
        }
    }

    override fun onAdultApproveClick(onApproved: ((approved: Boolean) -> Unit)?) {
        model.viewModelScope.launch(Dispatchers.IO) {
            model.approveAdult(onApproved)
        }
    }

    override fun onButtonClicked(url: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openUrl(url)
        }
    }

    override fun onReplyEntry(entryId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.replyToEntry(entryId)
        }
    }

    /**
     * A plain launch uses the same defaults as the explicit EmptyCoroutineContext and
     * CoroutineStart.DEFAULT passed elsewhere.
     */
    override fun onReplySubsite(subsiteId: Int) {
        model.viewModelScope.launch {
            model.replyToSubsite(subsiteId)
        }
    }

    override fun onBadgeClicked(badgeId: String) {
        model.showBadge(badgeId)
    }

    override fun onCodeBlockLongClick(code: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.copyCode(code)
        }
    }

    override fun onOpenInBrowserClicked(entryId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openInBrowser(entryId)
        }
    }

    /**
     * The vote goes through the use case held by the model; its result is not read here.
     */
    override fun onQuizVote(entryId: Int, quizId: String?, itemHash: String) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.quizVoteUseCase.execute(QuizVoteUseCase.Params(entryId, "", quizId, itemHash))
        }
    }

    override fun onSubsiteClicked(subsiteId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openSubsite(subsiteId)
        }
    }

    override fun onHideAdultBlur(entryId: Int) {
        model.viewModelScope.launch(Dispatchers.IO) {
            model.hideAdultBlur(entryId)
        }
    }

    /**
     * Called without a coroutine, so toggleEntryFavorite runs on the caller's thread.
     */
    override fun onBookmarkClicked(entryId: Int) {
        model.toggleEntryFavorite(entryId)
    }

    /**
     * Only quizId comes from the item; the other two parameters are fixed.
     */
    override fun onQuizLoad(quizId: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.quizLoadUseCase.execute(QuizLoadUseCase.Params(quizId, 0, ""))
        }
    }

    /**
     * Takes a Long id, unlike the Int ids elsewhere, and passes it to goToEntryPage unchanged.
     */
    override fun onOriginalPostClicked(entryId: Long) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.goToEntryPage(entryId)
        }
    }

    override fun onReadMoreClick(entry: EntryObject?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.navigateToEntry(entry)
        }
    }

    override fun onViewsStatisticClicked(entryId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openViewsStatistic(entryId)
        }
    }

    override fun onHideClicked(entryId: Int) {
        model.hidePost(entryId)
    }

    override fun onPinClicked(entryId: Int) {
        model.pinPost(entryId)
    }

    /**
     * Goes to PostActionsDelegate, whereas onHideClicked calls model.hidePost.
     */
    override fun onHideEntryClicked(entryId: Int) {
        delegate.onHideClicked(entryId)
    }

    /**
     * Navigates by id, whereas onEntryClick and onReadMoreClick pass the whole entry.
     */
    override fun onPostClicked(entryId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.navigateToEntry(entryId)
        }
    }

    /**
     * The tap point travels with the id so showEntryMenu receives both; the call starts on an IO
     * thread.
     */
    override fun onMenuClicked(entryId: Int, point: Point) {
        model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            model.showEntryMenu(entryId, point)
        }
    }
}
