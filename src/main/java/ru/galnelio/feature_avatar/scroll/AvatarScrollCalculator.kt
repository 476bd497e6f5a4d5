/*
 * Starts or pauses playback in the avatar holders a RecyclerView currently shows. It reads the
 * visible position range from a LinearLayoutManager, looks up the holder at each adapter position,
 * keeps only PlayableAvatarViewHolder ones and calls playIfVisible or pause on their playable
 * views.
 */
package ru.galnelio.feature_avatar.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.feature_avatar.player.PlayableAvatarViewHolder

class AvatarScrollCalculator {

    fun applyPlaybackToVisibleHolders(
        recyclerView: RecyclerView,
        play: Boolean
    ) {
        // Other layout managers make this return without doing anything.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        (first..last)
            .mapNotNull { recyclerView.findViewHolderForAdapterPosition(it) }
            .filterIsInstance<PlayableAvatarViewHolder>()
            .apply {
                if (play) {
                    forEach { it.playableView?.playIfVisible() }
                } else {
                    forEach { it.playableView?.pause() }
                }
            }
    }
}
