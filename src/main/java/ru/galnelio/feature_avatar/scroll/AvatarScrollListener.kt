package ru.galnelio.feature_avatar.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Pauses the animated avatars of a list while it scrolls and plays the visible ones once it is idle.
 */
class AvatarScrollListener : RecyclerView.OnScrollListener() {
    val calculator = AvatarScrollCalculator()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        calculator.applyPlaybackToVisibleHolders(recyclerView, newState == RecyclerView.SCROLL_STATE_IDLE)
    }
}
