/*
 * Connects a PostHideDelegate's three event flows to a fragment's UI while the fragment's view is
 * at least STARTED. A hide request opens the hide-post dialog and registers a result listener for
 * that post, which passes the result on to onHideTypeSelected. Snackbar messages are shown
 * anchored to the bottom navigation. An author-hidden event opens a warning dialog, and its result
 * goes back to handleDialogButton.
 */
package ru.galnelio.osnova.delegate.postHide.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbar
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.common.dialogs.ktx.setWarningDialogResultListener
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.view.fragment.BaseFragment

fun BaseFragment.setupHidePostDelegate(postHideDelegate: PostHideDelegate) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is tied to the view lifecycle, so it is cancelled when the view drops below
        // STARTED and restarts from scratch when it becomes STARTED again.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each collect suspends for as long as its flow runs, so each flow needs its own child
            // coroutine; otherwise the later flows would never be collected.
            launch {
                postHideDelegate.requestDialogFlow.collect { dialog ->
                    findNavController().navigateTo(GraphsDirections.toHidePost(dialog.postId, dialog.authorPosts))

                    // The key contains the post id, so post 42 uses
                    // "post_hide_dialog_request_key:42" and each dialog's result reaches only the
                    // listener for its own post.
                    setFragmentResultListener(
                        "post_hide_dialog_request_key:${dialog.postId}",
                        PostHideResultListener(
                            postHideDelegate::onHideTypeSelected,
                            this@setupHidePostDelegate,
                            dialog
                        )
                    )
                }
            }

            launch {
                postHideDelegate.snackbarFlow.collect { message ->
                    showSnackbar(
                        message,
                        CustomSnackbarDuration.Long,
                        R.id.bottomNavigation
                    )
                }
            }

            launch {
                postHideDelegate.authorHiddenFlow.collect {
                    findNavController().navigateToId(
                        R.id.warningDialog,
                        WarningDialog.createArgs(
                            R.string.hide_author_posts_title,
                            R.string.hide_author_posts_message,
                            R.string.action_do_cancel,
                            R.string.action_block
                        )
                    )

                    // The lambda's receiver is forwarded unchanged to the delegate.
                    setWarningDialogResultListener {
                        postHideDelegate.handleDialogButton(this)
                    }
                }
            }
        }
    }
}
