/*
 * This is the contract for a delegate that is attached to a coroutine scope with a callback, shows
 * reactions for some content at an anchor view id, and reports snackbars through Callback. Both
 * members are extensions on ReactionDelegate, so callers need a ReactionDelegate receiver in
 * scope.
 */
package ru.galnelio.feature_reaction.delegate

import kotlinx.coroutines.CoroutineScope
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_model.reaction.ReactionContent

interface ReactionDelegate {
    fun ReactionDelegate.attach(scope: CoroutineScope, callback: Callback)
    fun ReactionDelegate.showReaction(content: ReactionContent, anchorViewId: Int)

    interface Callback {
        fun onSnackbar(snackbar: SnackbarData)
    }
}
