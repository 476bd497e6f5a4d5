/*
 * Runs four collectors in parallel child coroutines while the view lifecycle is at least RESUMED;
 * repeatOnLifecycle cancels them on pause and relaunches them on resume.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal suspend fun EntryFragment.observeResumedFlows() = viewLifecycleOwner.lifecycle.repeatOnLifecycle(
    Lifecycle.State.RESUMED
) {
    launch { collectUpdateCommentsListAction() }
    launch { collectAddScrollingListener() }
    launch { collectUpdateSubscribeButtonAction() }
    launch { collectCloseScreenAction() }
}
