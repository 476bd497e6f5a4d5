/*
 * Handles user actions on a comment: muting or unmuting its author, marking a hidden comment as
 * peeked, and removing a comment after a warning dialog. Each action runs in a coroutine on the
 * injected scope. One-shot UI events go out through three shared flows, while list refreshes and
 * some snackbars go to the optional callback. Hiding a visible comment takes two steps:
 * onHideComment stores pendingCommentId and emits on hideStateEvents, then a positive click in
 * onDialogButtonClicked passes that id to handleHideComment. Removal starts in
 * emitRemoveCommentWarningDialogData and ends in onRemoveComment.
 */
package ru.galnelio.osnova.delegate.commentActions

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.extentions.intOrZero
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarButtonElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarCountDownTimerElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.db.entities.DBComment
import ru.galnelio.osnova.delegate.commentActions.model.RemoveCommentWarningData
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.entry.CommentActionsDelegateCallback
import ru.galnelio.osnova.storage.CommentsRepo
import ru.galnelio.osnova.Either as UseCaseEither
import ru.galnelio.osnova.usecase.entry.RemoveCommentUseCase
import ru.galnelio.osnova.usecase.subsite.SubsiteMuteUseCase
import javax.inject.Inject

class CommentActionsDelegateImpl @Inject constructor(
    private val context: Context,
    private val ioCoroutineScope: CoroutineScope,
    private val auth: Auth,
    private val subsiteMuteUseCase: SubsiteMuteUseCase,
    private val commentsRepo: CommentsRepo,
    private val analyticsManager: AnalyticsManager,
    private val removeCommentUseCase: RemoveCommentUseCase,
    private val navigationEventBus: NavigationEventBus,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : CommentActionsDelegate {
    /**
     * Every use is a safe call, so with no callback set, refreshes and callback snackbars are
     * skipped while database writes still happen.
     */
    var callback: CommentActionsDelegateCallback? = null

    /**
     * These shared flows have no replay or buffer. emit suspends until every current collector
     * takes the value, and an event emitted while nothing collects is lost.
     */
    private val warningDialogFlow: MutableSharedFlow<RemoveCommentWarningData?> = MutableSharedFlow()
    val warningDialogEvents: Flow<RemoveCommentWarningData?> = warningDialogFlow
    private val snackbarFlow: MutableSharedFlow<SnackbarData> = MutableSharedFlow()
    val snackbarEvents: Flow<SnackbarData> = snackbarFlow
    private val hideStateFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val hideStateEvents: Flow<Unit> = hideStateFlow

    /**
     * Holds the last id that passed the login check in onHideComment. It is only overwritten by
     * the next such call, so onDialogButtonClicked acts on that most recent id.
     */
    internal var pendingCommentId: Long? = null

    fun onHideComment(commentId: Long) {
        ioCoroutineScope.launch {
            // A logged-out user is asked to sign in instead of hiding anything.
            if (!auth.isLoggedIn()) {
                navigationEventBus.onAuthRequested()
                return@launch
            }

            pendingCommentId = commentId

            // если комментарий уже скрыт, не надо спрашивать подтверждения
            val commentPojo = commentsRepo.commentsDao.getCommentById(commentId)
            if (commentPojo?.isIgnored == true) {
                // handleHideComment reads the comment again, sees isIgnored true and unmutes the
                // author, so no confirmation is needed. A comment missing from the database takes
                // the else branch.
                handleHideComment(commentId, true)
            } else {
                hideStateFlow.emit(Unit)
            }
        }
    }

    fun onPeekComment(commentId: Long) {
        ioCoroutineScope.launch {
            // The list is refreshed only after the peeked mark is written, so the re-read list
            // shows it.
            commentsRepo.commentsDao.markPeeked(commentId)
            callback?.refreshCommentList()
        }
    }

    fun onRemoveComment(data: RemoveCommentWarningData, button: WarningDialog.Button) {
        when (button) {
            WarningDialog.Button.NEGATIVE -> Unit
            WarningDialog.Button.POSITIVE -> ioCoroutineScope.launch {
                // The first block reacts to success and the second reports failure. If refreshing
                // throws, the catch turns the result into a Failure, so the error is shown as a
                // snackbar too.
                var result = removeCommentUseCase.executeCatching(
                    RemoveCommentUseCase.Params(data.commentId, data.allowUndo)
                )
                try {
                    when (result) {
                        is UseCaseEither.Success<*> -> callback?.refreshCommentList()
                        is UseCaseEither.Failure -> Unit
                    }
                } catch (e: Exception) {
                    result = UseCaseEither.Failure(e)
                }
                // Reached for both a failed use case and a failed refresh. Any exception while
                // building or showing the snackbar is swallowed.
                try {
                    when (result) {
                        is UseCaseEither.Success<*> -> Unit
                        is UseCaseEither.Failure ->
                            callback?.showSnackbar(result.exception.toSnackbarData(context, R.string.error_while_request).elements)
                    }
                } catch (e: Exception) {
                    // errors while showing the failure are ignored
                }
            }
        }
    }

    /**
     * Only the positive button acts, and only when an id is pending.
     */
    override fun onDialogButtonClicked(button: WarningDialog.Button) {
        when (button) {
            WarningDialog.Button.NEGATIVE -> Unit
            WarningDialog.Button.POSITIVE -> pendingCommentId?.let { handleHideComment(it, true) }
        }
    }

    internal fun handleHideComment(commentId: Long, showUnblockMessage: Boolean) = ioCoroutineScope.launch {
        val comment: DBComment? = commentsRepo.commentsDao.getCommentById(commentId)
        // A comment missing from the database counts as not hidden, so the action mutes its
        // author.
        val isCommentAuthorHidden: Boolean = comment?.isIgnored ?: false
        val authorId: Int = comment?.authorId.intOrZero()

        // The event name follows the state before the action: an author already hidden logs the
        // unignore tap, because this call unmutes them.
        val analyticsEvent: String = if (isCommentAuthorHidden)
            "comments_more_unignore_tap"
        else
            "comments_more_ignore_tap"
        // The requested mute state is the inverse of the current one. With isIgnored false, the
        // params carry true, and on success the block snackbar is emitted.
        val result = subsiteMuteUseCase(
            SubsiteMuteUseCase.Params(
                authorId,
                !isCommentAuthorHidden
            )
        )
        when (result) {
            is Either.Success -> {
                val showBlockMessage: Boolean = !isCommentAuthorHidden

                if (showBlockMessage) {
                    // The block snackbar holds a countdown, a message and a cancel button. The
                    // button's handler receives this delegate and the comment id. It goes out
                    // through snackbarEvents, not the callback.
                    val units = listOf(
                        SnackbarCountDownTimerElement(
                            SnackbarCountDownTimerElement.Data(),
                        ),
                        SnackbarTextElement(
                            SnackbarTextElement.Data(
                                Text.Resource(R.string.block_author_message)
                            )
                        ),
                        SnackbarButtonElement(
                            SnackbarButtonElement.Data(
                                Text.Resource(R.string.action_do_cancel),
                                Color.Raw(dynamicColors.getPrototype(ColorResources.Variants.DARK).accent),
                                listener = HideCommentClickHandler(this@CommentActionsDelegateImpl, commentId)
                            )
                        )
                    )
                    val snackbarData = SnackbarData(units, CustomSnackbarDuration.Long)
                    snackbarFlow.emit(snackbarData)
                } else {
                    // Both callers shown here pass true, so an unmute always shows this message.
                    if (showUnblockMessage) {
                        callback?.showSnackbar(
                            context.createSnackbarItems(
                                Text.Resource(R.string.unblock_author_message),
                                R.drawable.ic_unban_outline
                            )
                        )
                    }
                }
                // The local author state is written only after the mute request succeeded. The
                // list is refreshed after both writes so it reflects the new hidden flag.
                commentsRepo.commentsDao.resetAuthorComments(authorId)
                commentsRepo.commentsDao.setAuthorHidden(authorId, !isCommentAuthorHidden)
                callback?.refreshCommentList()
                analyticsManager.logEvent(eventName = analyticsEvent)
            }
            is Either.Failure -> {
                callback?.showSnackbar(result.exception.toSnackbarData(context, R.string.error_while_request).elements)
                // The same event is logged on failure, so the analytics count taps rather than
                // successful changes.
                analyticsManager.logEvent(eventName = analyticsEvent)
            }
        }
    }

    /**
     * Builds an untitled dialog whose commentId and allowUndo are returned to onRemoveComment.
     * There they become RemoveCommentUseCase.Params. The emit is launched because it suspends
     * until collectors take it.
     */
    fun emitRemoveCommentWarningDialogData(
        commentId: Long,
        allowUndo: Boolean,
        iconRes: Int,
        messageRes: Int
    ) {
        ioCoroutineScope.launch {
            warningDialogFlow.emit(
                RemoveCommentWarningData(
                    commentId = commentId,
                    warningDialogData = WarningDialog.Data(
                        title = null,
                        message = Text.Resource(messageRes),
                        positiveButton = R.string.action_remove,
                        negativeButton = R.string.action_cancel
                    ),
                    allowUndo = allowUndo
                )
            )
        }
    }
}
