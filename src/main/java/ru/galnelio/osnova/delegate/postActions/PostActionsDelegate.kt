package ru.galnelio.osnova.delegate.postActions

import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramAction
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryParam
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.postActions.model.RemovePostWarningData
import ru.galnelio.osnova.usecase.FaveUseCase

interface PostActionsDelegate {

    /**
     * onDismissed and onFavorite default to no-ops, so implementers must supply only onDone and
     * onSnackbars.
     */
    interface Callback {
        fun onDone()
        fun onDismissed() {}
        fun onSnackbars(snackbars: List<SnackbarElement<*>>)
        fun onFavorite(data: FaveUseCase.FavoriteData) {}
    }

    fun attach(delegate: PostActionsDelegate, callback: Callback)

    val summaryFlow: Flow<PostSummaryParam>
    val copyLinkFlow: Flow<String>
    val removeWarningFlow: Flow<RemovePostWarningData>

    /**
     * Post actions take a post id, while author actions below take a user id.
     */
    fun sharePost(postId: Int)
    fun copyPostLink(postId: Int)
    fun favePost(postId: Int)
    fun hidePost(postId: Int)
    fun editPost(postId: Int)
    fun reportPost(postId: Int)
    fun deletePost(postId: Int)

    fun subscribeAuthor(userId: Int)
    fun unsubscribeAuthor(userId: Int)
    fun ignoreAuthor(userId: Int)
    fun reportAuthor(userId: Int)
    fun blockAuthor(userId: Int)

    fun dismissWarning()
    /**
     * button is nullable, so implementations must handle a result with no button.
     */
    fun handleWarningResult(data: RemovePostWarningData, button: WarningDialog.Button?)

    val messageFlow2: Flow<String>

    fun onTelegramSourceAction(data: PostSourceTelegramAction)
    val telegramStateFlow: Flow<PostSourceTelegramState>
}
