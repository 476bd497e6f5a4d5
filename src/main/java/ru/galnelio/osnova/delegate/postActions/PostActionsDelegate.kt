/*
 * Sets out how post actions are handled. Views forward clicks by post id and get results back
 * through an attached Callback. They also observe flows for share links, remove-post warnings,
 * messages, Telegram source state and summaries. A share-menu adapter maps each PostShareMenuItem
 * to the matching click method, and WRITE_ANSWER goes to onRepostClicked.
 */
package ru.galnelio.osnova.delegate.postActions

import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramAction
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.postActions.model.RemovePostWarningData
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate
import ru.galnelio.osnova.delegate.postShareMenu.model.PostShareMenuItem
import ru.galnelio.osnova.usecase.FaveUseCase

interface PostActionsDelegate {

    /**
     * onDismissed and onFavorite have empty defaults, so an implementer needs to supply only
     * onDone and onSnackbars.
     */
    interface Callback {
        fun onDone()
        fun onDismissed() {}
        fun onSnackbars(snackbars: List<SnackbarElement<*>>)
        fun onFavorite(data: FaveUseCase.FavoriteData) {}
    }

    /**
     * The parameter is nullable, so a caller may pass null in place of a callback.
     */
    fun attach(callback: Callback?)

    val shareLinkFlow: Flow<String>
    val removePostWarningFlow: Flow<RemovePostWarningData>
    val messageFlow: Flow<String>
    val telegramStateFlow: Flow<PostSourceTelegramState>
    val summaryFlow: Flow<PostSummaryParam>

    fun onPostSourceTelegramAction(action: PostSourceTelegramAction)

    /**
     * Post actions from the post's menus and buttons, each for a post id.
     */
    fun onSummaryClicked(postId: Int)
    fun onDonationsListClicked(postId: Int)
    fun onRepostClicked(postId: Int)
    fun onPostShareViaClicked(postId: Int)
    fun onFavoriteClicked(postId: Int)
    fun onSendToTelegramClicked(postId: Int)
    fun onAuthorGiftClicked(postId: Int)
    fun onRepostCountClicked(postId: Int)
    fun onRemovePostClicked(postId: Int)
    fun onCopyPostUrlClicked(postId: Int)
    fun onEditPostClicked(postId: Int)
    fun onTelegramIndicatorClicked(postId: Int)

    /**
     * Takes the pressed WarningDialog.Button together with the RemovePostWarningData it refers to.
     */
    fun onWarningButton(data: RemovePostWarningData, type: WarningDialog.Button)
    fun dismissWarning()
}

/** The share menu's items as these post actions (what the feeds and the post screen attach to their share menu). */
fun PostActionsDelegate.shareMenuCallback() = object : PostShareMenuDelegate.Callback {
    // The when is an expression over PostShareMenuItem with no else branch, so adding an enum
    // entry breaks compilation until that entry is mapped here.
    override fun onPostShareMenuItemSelected(item: PostShareMenuItem, entryId: Int) = when (item) {
        PostShareMenuItem.COPY_LINK -> onCopyPostUrlClicked(entryId)
        PostShareMenuItem.SEND_TO_TELEGRAM -> onSendToTelegramClicked(entryId)
        PostShareMenuItem.SHARE_VIA -> onPostShareViaClicked(entryId)
        PostShareMenuItem.FAVORITE -> onFavoriteClicked(entryId)
        PostShareMenuItem.WRITE_ANSWER -> onRepostClicked(entryId)
    }
}
