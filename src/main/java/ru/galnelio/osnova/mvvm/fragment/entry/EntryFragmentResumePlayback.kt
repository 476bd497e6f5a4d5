/*
 * Waits 100 ms, then resumes playback, choosing the first visible position first when no view
 * holder is set.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.delay

suspend fun EntryFragment.resumePlayback() {
    delay(100)

    if (playbackViewHolder == null) {
        // Falls back to 0 when layoutManager is null.
        currentPlaybackIndex = layoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    playbackViewHolder?.startPlayback()
}
