/*
 * Forwards every FeedListItem.Listener callback from feed rows to HomeChildModel, and keeps no
 * state beyond the model reference. Most callbacks launch a coroutine in the model's
 * viewModelScope, so suspend model calls and one-shot command objects such as
 * HomeChildModelButtonClick run only while the model is alive and are cancelled with it. The
 * subscription, summary, telegram, badge, donation, reaction, share, bookmark and reposts
 * callbacks call the model synchronously on the caller's thread. Most nullable arguments are
 * checked inside the launched coroutine and end it early, so the model does not receive null.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import android.graphics.Point
import androidx.lifecycle.viewModelScope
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

internal class HomeChildModelEntryListener(
    private val model: HomeChildModel
) : FeedListItem.Listener {
    override fun onReadMoreClick(entry: EntryObject?) {
        // Passing EmptyCoroutineContext and CoroutineStart.DEFAULT is the same as launch's
        // defaults, so this behaves like the bare launch in onReplyEntry and runs on
        // viewModelScope's own dispatcher. A null entry returns from the coroutine without calling
        // readMoreClick.
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.readMoreClick(entry ?: return@launch)
        }
    }


    override fun onPostClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.navigateToPost(position)
        }
    }


    override fun onReplyEntry(position: Int) {
        model.viewModelScope.launch {
            model.replyEntry(position)
        }
    }

    override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) {
        model.subscribeToSubsite(subsiteId)
    }

    override fun onSummaryClicked(postId: Int) = model.onSummaryClicked(postId)

    override fun onTelegramIndicatorClicked(postId: Int) = model.onTelegramIndicatorClicked(postId)

    override fun onSubsiteClicked(subsiteId: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.subsiteClicked(subsiteId)
        }
    }

    override fun onBadgeClick(badgeId: String) {
        model.showBadge(badgeId)
    }

    override fun onOriginalPostClicked(entryId: Long) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.navigateToOriginalPost(entryId)
        }
    }




    override fun onEntryClick(entry: EntryObject?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.onEntryClickNavigation(entry ?: return@launch)
        }
    }


    override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
        // Runs the blur job on the IO dispatcher. The lambda wraps the nullable callback, so the
        // job always gets a non-null function and a null callback is simply skipped when it is
        // invoked.
        model.viewModelScope.launch(Dispatchers.IO) {
            BlurContentStateChangedJob(model) { callback?.invoke() }.run()
        }
    }


    override fun onHideAdultBlur(position: Int) {
        // resetAdultBlur runs on IO rather than on the scope's default dispatcher.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.resetAdultBlur(position)
        }
    }

    override fun onClick(value: String) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            HomeChildModelButtonClick(value, model).run()
        }
    }

    override fun onWidgetLinkClick(url: String?) {
        model.viewModelScope.launch {
            // A null url ends the coroutine without calling widgetLinkClick. The long-click
            // handler below does the same.
            model.widgetLinkClick(url ?: return@launch)
        }
    }

    override fun onWidgetLinkLongClick(url: String?) {
        model.viewModelScope.launch {
            model.widgetLinkLongClick(url ?: return@launch)
        }
    }

    override fun onCodeLongClick(value: String) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            HomeChildModelCodeBlockLongClick(model, value).run()
        }
    }

    override fun onAuthClick() {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            HomeChildModelAuthClick(model).run()
        }
    }

    override fun onOpenInBrowserClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.openInBrowser(position)
        }
    }

    override fun onDonationRequested(entryId: Int) {
        // The Int entry id is widened to Long for DonationContent.Post. This call is synchronous
        // and starts no coroutine.
        model.openDonationFor(model, DonationDelegate.DonationContent.Post(entryId.toLong(), 0))
    }

    override fun onReactionClick(entryId: Int, reactionId: Int) {
        // with(model) makes the model the implicit receiver for the block. The post id is widened
        // to Long for ReactionContent.Post, and the call runs synchronously.
        with(model) { model.showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
    }


    override fun onPostShareMenu(position: Int) {
        model.onPostShareClicked(position, PostShareMenuDelegate.Place.ISLAND)
    }

    // The model's post actions toggle the bookmark and open the reposts screen.
    override fun onBookmarkClick(id: Int) = model.onFavoriteClicked(id)

    override fun onRepostsClick(id: Int) = model.onRepostCountClicked(id)

    override fun onCommentClicked(position: Int, commentId: Long) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            HomeChildModelCommentClick(model, position, commentId).run()
        }
    }

    override fun onViewsStatisticClicked(position: Int) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            model.viewsStatisticClicked(position)
        }
    }

    override fun onMenuClicked(position: Int, point: Point) {
        // showPostMenu runs on the IO dispatcher and receives the tapped position and the screen
        // Point.
        model.viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            model.showPostMenu(position, point)
        }
    }

    override fun onMediaLongClick(mediaItem: MediaItem?) {
        if (mediaItem != null) {
            // The directions are resolved synchronously, before any coroutine starts. A null
            // mediaItem or null directions means the long-click does nothing; only the navigation
            // event is sent inside the scope.
            val directions = model.mediaOptionsNavDirectionsProvider.mediaOptionsDirections(mediaItem)
            if (directions != null) {
                model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
                    model.navigationEventBus.navigate(ScreenData.ByNavDirections(directions))
                }
            }
        }
    }

    override fun quizLoad(quizHash: String?) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            // Unlike quizVote below, a null hash skips the load entirely.
            model.quizLoad(quizHash ?: return@launch)
        }
    }

    override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) {
        // Pinned to Dispatchers.Main. approveAdult always runs, and its Boolean result is passed
        // to the callback only when a callback was given.
        model.viewModelScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT) {
            model.approveAdult { callback?.invoke(it) }
        }
    }


    override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) {
        model.viewModelScope.launch(EmptyCoroutineContext, CoroutineStart.DEFAULT) {
            // A null quizHash is not skipped here. It is replaced with an empty string, so
            // quizVote still runs with the given entryId and itemHash.
            model.quizVote(entryId, quizHash ?: "", itemHash)
        }
    }



    override fun onReplySubsite(position: Int) {
        model.viewModelScope.launch {
            model.replySubsite(position)
        }
    }
}
