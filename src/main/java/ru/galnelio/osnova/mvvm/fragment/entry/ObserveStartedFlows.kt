/*
 * Starts twenty-one collectors for loading, navigation, subscription and comment events, each in
 * its own child coroutine while the view lifecycle is at least STARTED. repeatOnLifecycle cancels
 * them when the view stops and relaunches them on restart, so unlike observeResumedFlows they stay
 * active while the screen is paused.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun EntryFragment.observeStartedFlows() = viewLifecycleOwner.lifecycle.repeatOnLifecycle(
    Lifecycle.State.STARTED
) {
    // Separate launches keep one suspended collector from blocking the others.
    launch { collectLoadingState() }
    launch { collectLoadedAction() }
    launch { collectLoadingErrorState() }
    launch { collectNavigateToUserSubscribers() }
    launch { collectNavigateToUserSubscriptions() }
    launch { collectNavigateToHub() }
    launch { collectNavigateToBound() }
    launch { collectNavigateToComments() }
    launch { collectDisableSubscribeButton() }
    launch { collectEnableSubscribeButton() }
    launch { collectUpdateSubscription() }
    launch { collectFetchAllComments() }
    launch { collectNavigateToEditCommentDialog() }
    launch { collectMarkCommentAsDoubtful() }
    launch { collectUnmarkCommentAsDoubtful() }
    launch { collectRemoveComment() }
    launch { collectNavigateToRemoveCommentDialog() }
    launch { collectUpdateCommentPomAction() }
    launch { collectShowMessageAction() }
    launch { collectOpenUrlAction() }
    launch { collectScrollToCommentAction() }
}
