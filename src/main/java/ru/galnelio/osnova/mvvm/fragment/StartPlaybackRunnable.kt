/*
 * Starts playback in the current holder; with none, playingPosition first becomes the first
 * visible item, or 0.
 */
package ru.galnelio.osnova.mvvm.fragment

private class StartPlaybackRunnable(
    private val fragment: HomeChildFragment
) : Runnable {
    override fun run() {
        if (fragment.playableHolder == null) {
            fragment.playingPosition = fragment.layoutManager?.findFirstVisibleItemPosition() ?: 0
        }
        fragment.playableHolder?.startPlayback()
    }
}
