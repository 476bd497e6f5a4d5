package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import app.ui.callbacks5.CallbackDispatcher
import android.graphics.Point
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.blocks.view.BlurContentCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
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

/**
 * Routes feed item events from the search list to the view model. Coroutines started here run in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
class PostListener(
    private val model: DiscoverySearchViewModel,
    private val postActionsDelegate: PostActionsDelegate
) : FeedListItem.Listener {
    override fun onSaveClick(id: Int) {
        model.editPost(id)
    }

    override fun onDonationClick(postId: Int, userId: Int) {
        val content = DonationDelegate.DonationContent.Post(userId, postId)
        model.showDonationFor(model, content)
    }

    override fun onReactionClick(postId: Int, userId: Int) {
        val content = ReactionContent.Post(postId)
        model.showReaction(model, content, userId)
    }

    override fun onShareMenuClick(id: Int) {
        model.showPostShareMenu(id, PostShareMenuDelegate.Place.ISLAND)
    }

    override fun isPostHidden(id: Int): Boolean {
        return model.subscribeActionsDelegate.subscribeToSubsite(id)
    }

    override fun onPostMenuAction(id: Int) {
        postActionsDelegate.subscribeAuthor(id)
    }

    override fun onCommentsClick(id: Int) {
        model.blockAuthor(id)
    }

    override fun onVoteClick(id: Int) {
        model.reportAuthor(id)
    }

    override fun onReplyEntry(id: Int) {
        // collectLatest keeps running while editorData emits. Every non-null emission calls
        // entryReply again, and a newer emission cancels one still in progress.
        model.viewModelScope.launch {
            model.user.editorData
                .filterNotNull()
                .collectLatest {
                    model.entryReply(id, it.subsiteId)
                }
        }
    }

    override fun onReplySubsite(subsiteId: Int) {
        model.viewModelScope.launch {
            // Each emission of createEntry calls postNew again. The coroutine lives until the flow
            // completes or viewModelScope ends.
            model.subsite.createEntry(subsiteId)
                .collectLatest {
                    model.postNew(subsiteId, it)
                }
        }
    }

    override fun onBlurStateChanged(callback: BlurContentCallback) {
        onBlurContentStateChanged(callback)
    }

    override fun onRefresh() {
        model.reset()
    }

    override fun onReadMoreClick(entry: EntryObject) {
        model.viewModelScope.launch {
            // A null type or id drops the click entirely, while a null subsiteId skips only that
            // emission.
            model.entry.getNav(entry.type ?: return@launch, entry.id ?: return@launch)
                .collectLatest {
                    model.postNew(entry.subsiteId ?: return@collectLatest, it)
                }
        }
    }

    override fun onBadgeClick(badgeId: String) {
        model.showBadge(badgeId)
    }

    override fun onBrowserOpen(id: Int) {
        model.reportPost(id)
    }

    override fun onDonationPostClick(id: Int) {
        val content = DonationDelegate.DonationContent.Post(0, id)
        model.openDonationFor(model, content)
    }

    override fun onEntryClick(entry: EntryObject) {
        model.viewModelScope.launch {
            // first() takes a single emission and throws if the flow completes without one.
            val post = model.entry.getNav(entry.type ?: return@launch, entry.id ?: return@launch).first()
            model.postNew(entry.subsiteId ?: return@launch, post)
        }
    }

    override fun quizVote(id: Int, item: String?, itemHash: String) {
        model.viewModelScope.launch {
            model.quizVoteUseCase(QuizVoteUseCase.Params(id, "", item, itemHash))
        }
    }

    override fun quizLoad(quizId: String?) {
        model.viewModelScope.launch {
            model.quizLoadUseCase(QuizLoadUseCase.Params(quizId, 0, ""))
        }
    }

    override fun onHideAdultBlur(id: Int) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // firstOrNull ends the call quietly when no post is cached. The copy is stored before
            // onPostHideAdultBlur, so later reads of the feed post already see the blur hidden.
            var newPost = model.post.getFeedPost(id).firstOrNull() ?: return@launch
            newPost = newPost.copy(isAdultBlurHidden = true)
            model.post.setFeedPost(id, newPost)
            model.onPostHideAdultBlur(newPost)
        }
    }

    override fun onAdultBlurToggle() {
        model.popBack()
    }

    override fun onAdultApproveClick(callback: CallbackDispatcher) {
        // Forwards to the function-typed overload
        onAdultApproveClick(callback as (Boolean) -> Unit)
    }

    override fun onAdultBlurHide(id: Int) {
        onHideAdultBlur(id)
    }

    override fun onSubscribeChanged(userId: Int, value: Boolean) {
        model.setNewPostsNotifications(userId, value)
    }

    override fun onMediaClick(item: MediaItem) {

    }

    override fun onCodeBlockLongClick(code: String?) {
        model.viewModelScope.launch {
            ShareHelper.copyToClipboard(model.context, code, null)
            model.showText(model, Text.Resource(R.string.message_text_copy), CustomSnackbarDuration.Short)
        }
    }

    override fun onWidgetLinkClick(url: String?) {
        model.viewModelScope.launch {
            // A null url becomes an empty Uri rather than skipping the call.
            model.modules.content.withUri(url.orEmpty().toUri())
        }
    }

    override fun onWidgetLinkLongClick(url: String?) {
        model.viewModelScope.launch {
            ShareHelper.copyToClipboard(model.context, url, null)
            model.showText(model, Text.Resource(R.string.message_url_copied), CustomSnackbarDuration.Short)
        }
    }

    override fun onViewsStatisticClicked(postId: Int) {
        model.viewModelScope.launch {
            // The post and its statistic are fetched one after the other, so the statistic request
            // starts only after the post arrives.
            val post = model.post.getFeedPost(postId).first()
            val statistic = model.postViews.getStatistic(postId).first()
            model.openViewsStatistic(post, statistic)
        }
    }

    override fun onOriginalPostClicked(postId: Long) {
        model.viewModelScope.launch {
            model.openOriginalPost(postId)
        }
    }

    override fun onOpenInBrowserClicked(postId: Int) {
        model.viewModelScope.launch {
            val post = model.post.getFeedPost(postId).first()
            // A post without a url opens nothing.
            val url = post.url ?: return@launch
            model.modules.content.withUrl(url)
        }
    }

    override fun onButtonClicked(callback: String?) {
        model.viewModelScope.launch {
            model.modules.content.withCallback(callback)
        }
    }

    override fun onMenuClicked(id: Int, point: Point) {
        model.viewModelScope.launch(Dispatchers.IO) {
            val post = model.post.getFeedPost(id).firstOrNull() ?: return@launch
            model.showFeedOptions(model, point, post)
        }
    }

    override fun onSubsiteClicked(postId: Int) {
        model.viewModelScope.launch {
            val post = model.post.getFeedPost(postId).first()
            // A post without an author opens nothing.
            val subsiteId = post.author?.id ?: return@launch
            val subsite = model.subsite.get(subsiteId).first()
            model.openSubsite(subsite)
        }
    }

    override fun onPostClicked(postId: Int) {
        model.viewModelScope.launch {
            // filterNotNull makes this suspend until a non-null post is emitted, instead of
            // failing on a null first value.
            val post = model.post.getFeedPost(postId)
                .filterNotNull()
                .first()
            val subsiteId = post.author?.id ?: return@launch
            model.postNew(subsiteId, post)
        }
    }

    override fun onAdultApproveClick(callback: (Boolean) -> Unit) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // callback is invoked on Dispatchers.IO, not on the main thread.
            callback(model.approveAdultContent())
        }
    }

    override fun onBlurContentStateChanged(callback: () -> Unit) {
        model.viewModelScope.launch(Dispatchers.IO) {
            // The flag is true only while sendDataChanged runs, so observers reacting to that
            // change see the blur state. It is reset before callback runs.
            model.blurContentCallback.set(true)
            model.contentObserver.sendDataChanged()
            model.blurContentCallback.set(false)
            callback()
        }
    }
}
