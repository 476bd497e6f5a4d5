package ru.galnelio.osnova.delegate.postHide

import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.parcelize.Parcelize
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.osnova.common.dialogs.WarningDialog

/**
 * Hides a post, its author's posts or its subsite's posts from the lists (the hide dialog, the
 * cancel snackbar, then the mute request).
 */
interface PostHideDelegate {

    @Parcelize
    enum class Type : Parcelable { HIDE_CURRENT_POST, HIDE_AUTHOR_POSTS, HIDE_SUBSITE_POSTS }

    data class HiddenPost(val postId: Int, val authorId: Int, val subsiteId: Int)

    /** The ids whose posts the lists leave out. */
    data class HiddenPosts(val postIds: List<Int>, val authorIds: List<Int>, val subsiteIds: List<Int>)

    /** authorPosts: the post's subsite is not its author, so both can be hidden. */
    data class RequestDialog(val postId: Int, val authorPosts: Boolean)

    fun interface Callback {
        fun invoke(hiddenPosts: HiddenPosts)
    }

    var callback: Callback?
    var viewScope: CoroutineScope?

    val snackbarFlow: Flow<List<SnackbarElement<*>>>
    val requestDialogFlow: Flow<RequestDialog>
    val authorHiddenFlow: Flow<Unit>

    fun onPostHideClicked(postId: Int)
    fun onHideTypeSelected(type: Type)
    fun handleDialogButton(button: WarningDialog.Button)
}
