/*
 * Answers the feed list's entry events for a view model that implements the navigation, post
 * action, share, badge, subscription, reaction and donation delegates. Simple events go straight
 * to the model's delegate methods. Navigation goes through open, which wraps NavDirections in
 * ScreenData and passes it to the model's navigate. Work that needs data, such as loading an entry
 * for its menu, its donation or its browser URL, runs as a coroutine in the model's
 * viewModelScope. Subclasses supply how links open, are copied and are shown in a browser, and how
 * snackbars appear.
 */
package ru.galnelio.osnova.view.listitem.entry.feed

import android.content.Context
import android.graphics.Point
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.delegate.donation.DonationDelegate
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.subscribeActions.SubscribeActionsDelegate
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.entries.EntryObject
import ru.galnelio.osnova.modules.entries.PostMenuItemsProvider
import ru.galnelio.osnova.mvvm.model.entry.Action
import ru.galnelio.osnova.mvvm.model.entry.Menu
import ru.galnelio.osnova.provider.MediaOptionsNavDirectionsProvider
import ru.galnelio.osnova.usecase.entry.EntryUseCase
import ru.galnelio.osnova.usecase.quiz.QuizLoadUseCase
import ru.galnelio.osnova.usecase.quiz.QuizVoteUseCase
import ru.galnelio.osnova.user.UserUseCase
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.valueOrNull
import ru.galnelio.osnova.view.widget.blocks.providers.CodeBlockHelper
import ru.galnelio.osnova.view.widget.media.MediaItem

/** Copies a post's link and says so in a snackbar, for lists whose model shows its own snackbars. */
suspend fun SnackbarDelegate.copyLinkWithSnackbar(context: Context, url: String) {
    // The snackbar is shown only after the copy call returns.
    ShareHelper.copyDecodedUrl(context, url, null)
    showText(Text.Resource(R.string.message_url_copied), CustomSnackbarDuration.Short)
}

/**
 * A post list's entry events, answered through its [model]'s delegates: entries open under [tag],
 * and links and snackbars go where the screen collects them. Work runs in the model's scope.
 */
abstract class FeedDelegatesListener<M>(
    private val model: M,
    private val tag: String,
    private val entryUseCase: EntryUseCase,
    private val userUseCase: UserUseCase,
    private val quizLoadUseCase: QuizLoadUseCase,
    private val quizVoteUseCase: QuizVoteUseCase,
    private val postMenuItemsProvider: PostMenuItemsProvider,
    private val codeBlockHelper: CodeBlockHelper,
    private val mediaOptionsNavDirectionsProvider: MediaOptionsNavDirectionsProvider,
) : FeedListItem.Listener
    where M : ViewModel, M : NavigationEventBus, M : PostActionsDelegate, M : PostShareMenuDelegate, M : BadgesDelegate,
          M : SubscribeActionsDelegate, M : ReactionDelegate, M : DonationDelegate {

    /** A widget link or a button block's link. */
    protected abstract suspend fun openLink(url: String)
    // Called with the widget link that a long press gave.
    protected abstract suspend fun copyLink(url: String)
    // Called with an entry's URL once the entry has been loaded.
    protected abstract suspend fun openInBrowser(url: String)
    // Shows the elements built after code is shared.
    protected abstract suspend fun showSnackbars(elements: List<SnackbarElement<*>>)

    // Every coroutine started here lives in viewModelScope, so it is cancelled when the model is
    // cleared and starts on the main thread.
    protected fun launch(block: suspend () -> Unit) {
        model.viewModelScope.launch { block() }
    }

    // Open so a subclass can route navigation another way; the default passes the directions to
    // the model's navigate.
    protected open fun open(directions: NavDirections) = launch { model.navigate(ScreenData.ByNavDirections(directions)) }

    // The action travels as its ordinal and a missing comment id as 0; for example,
    // SCROLL_TO_COMMENT with comment 15 passes that action's ordinal and 15.
    private fun openEntry(entry: EntryObject) =
        open(GraphsDirections.toEntryReload(entry.key, entry.action.ordinal, entry.commentId ?: 0L))

    /** Builds the post menu of [id] for the screen's [onMenuClicked]. */
    protected fun postMenu(id: Int, point: Point, show: suspend (Menu) -> Unit) = launch {
        // A failed load gives null, and the menu is still built with author 0 and donations off.
        val entry = entryUseCase.executeCatching(EntryUseCase.Params(id, false)).valueOrNull()
        val items = postMenuItemsProvider.provide(
            entry?.authorId.intOrZero(), PostMenuItemsProvider.Type.FEED, entry?.subsite?.isDonationsEnabled.booleanOrFalse()
        )
        show(Menu(id, Menu.Type.POST, point, items))
    }

    // Opens the entry under this list's tag and asks it to scroll to the comment.
    override fun onCommentClicked(entryId: Int, commentId: Long) =
        openEntry(EntryObject(EntryKey(entryId, tag), Action.SCROLL_TO_COMMENT, commentId))
    // Reposts, share, badges, bookmarks, summaries and subscriptions go straight to the model's
    // delegates.
    override fun onRepostsClick(id: Int) = model.onRepostCountClicked(id)
    override fun onPostShareMenu(id: Int) = model.onPostShareClicked(id, PostShareMenuDelegate.Place.ISLAND)
    override fun onAuthClick() = open(GraphsDirections.toAuth())
    override fun onBadgeClick(badgeId: String) = model.showBadge(badgeId)
    override fun onBookmarkClick(id: Int) = model.onFavoriteClicked(id)
    override fun onSummaryClicked(postId: Int) = model.onSummaryClicked(postId)
    override fun onTelegramIndicatorClicked(postId: Int) = model.onTelegramIndicatorClicked(postId)
    override fun onSubscriptionChanged(subsiteId: Int, subscribed: Boolean) = model.setNewPostsNotifications(subsiteId, subscribed)
    // The post id is widened to Long for the reaction content.
    override fun onReactionClick(entryId: Int, reactionId: Int) = with(model) { showReaction(ReactionContent.Post(entryId.toLong()), reactionId) }
    // The donation goes to the post's author; a post that can't be read gets none.
    override fun onDonationRequested(entryId: Int) = launch {
        val entry = entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull() ?: return@launch
        model.showDonationFor(model, DonationDelegate.DonationContent.Post(entryId.toLong(), entry.authorId))
    }
    override fun onMediaLongClick(item: MediaItem?) {
        // Nothing opens when the item is null or the provider gives no directions for it.
        open(mediaOptionsNavDirectionsProvider.mediaOptionsDirections(item ?: return) ?: return)
    }
    override fun onReadMoreClick(entry: EntryObject?) = onEntryClick(entry)
    // A null hash loads nothing.
    override fun quizLoad(quizHash: String?) = launch { quizHash?.let { quizLoadUseCase(QuizLoadUseCase.Params(it, 0, "")) } }
    // Replying to a subsite opens that subsite.
    override fun onReplySubsite(subsiteId: Int) = onSubsiteClicked(subsiteId)
    override fun onCodeLongClick(value: String) = launch {
        // The copied snackbar shows only when shareCode reports true.
        if (codeBlockHelper.shareCode(value)) showSnackbars(codeBlockHelper.createCopiedSnackbarElements())
    }
    // A null URL is ignored, here and in the long-click handler below.
    override fun onWidgetLinkClick(url: String?) = launch { openLink(url ?: return@launch) }
    override fun onWidgetLinkLongClick(url: String?) = launch { copyLink(url ?: return@launch) }
    override fun onPostClicked(postId: Int) = openEntry(EntryObject(EntryKey(postId, tag), Action.NONE, null))
    override fun onSubsiteClicked(subsiteId: Int) = open(GraphsDirections.toSubsite(subsiteId))
    // A null entry opens nothing; onReadMoreClick ends here too.
    override fun onEntryClick(entry: EntryObject?) {
        openEntry(entry ?: return)
    }
    override fun onHideAdultBlur(id: Int) {}
    // The request runs on an IO thread and the callback, which gets whether the account is now
    // marked adult, on the main thread; a failed request calls nothing.
    override fun onAdultApproveClick(callback: ((Boolean) -> Unit)?) = launch {
        val isAdult = try {
            withContext(Dispatchers.IO) { userUseCase.setSubsiteIsAdult().isAdult }
        } catch (e: Exception) {
            return@launch
        }
        callback?.invoke(isAdult)
    }
    // The Long id is narrowed with toInt, which keeps its low 32 bits.
    override fun onOriginalPostClicked(id: Long) = onPostClicked(id.toInt())
    // A null quiz hash sends no vote.
    override fun quizVote(entryId: Int, quizHash: String?, itemHash: String) =
        launch { quizHash?.let { quizVoteUseCase(QuizVoteUseCase.Params(entryId, "", it, itemHash)) } }
    override fun onBlurContentStateChanged(callback: (() -> Unit)?) {
        // Unlike the other handlers, this callback runs on an IO thread, so it must not touch
        // views directly.
        model.viewModelScope.launch(Dispatchers.IO) { callback?.invoke() }
    }
    // A plain string click is treated as a link.
    override fun onClick(value: String) = launch { openLink(value) }
    override fun onViewsStatisticClicked(postId: Int) = open(GraphsDirections.toPostStatistic(postId))
    // Nothing opens when the entry can't be read or has no URL.
    override fun onOpenInBrowserClicked(entryId: Int) = launch {
        entryUseCase.executeCatching(EntryUseCase.Params(entryId, false)).valueOrNull()?.url?.let { openInBrowser(it) }
    }
    // Replying to an entry opens the entry itself with no action.
    override fun onReplyEntry(entryId: Int) = onPostClicked(entryId)
}
