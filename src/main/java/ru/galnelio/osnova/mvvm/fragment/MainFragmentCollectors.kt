/*
 * Runs the fragment's flow collectors and observers side by side, each in its own coroutine, while
 * the view lifecycle is at least STARTED.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun MainFragment.collectWhileStarted() {
    // repeatOnLifecycle cancels every child coroutine when the view drops below STARTED and
    // launches them all again on the next start, so this call suspends until the view lifecycle is
    // destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        launchCollectors(fragment = this@collectWhileStarted)
    }
}

private fun CoroutineScope.launchCollectors(
    fragment: MainFragment
) {
    // Bottom bar tabs
    launch {
        fragment.mainModel.tabsUpdateFlow.collect(TabsUpdateCollector(fragment))
    }

    // Current media title and cover
    launch {
        fragment.mainModel.currentMediaMetadata.collect(MediaMetadataCollector(fragment))
    }

    launch { PlayerPlaybackObserver(fragment).run() }

    launch { PlayerVisibilityObserver(fragment).run() }

    launch { ScreenDataObserver(fragment).run() }

    launch { ScreenEventObserver(fragment).run() }

    launch { WebSocketNotificationObserver(fragment).run() }
}
