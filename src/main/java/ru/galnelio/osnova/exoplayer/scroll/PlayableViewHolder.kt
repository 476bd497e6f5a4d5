/*
 * A base RecyclerView holder that is Playable, with no-op playback hooks; subclasses may override
 * getPlayableViews, which returns an empty list.
 */
package ru.galnelio.osnova.exoplayer.scroll

import android.view.View

import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

abstract class PlayableViewHolder(itemView: View): BaseViewHolder(itemView), Playable, PlayableView {
    open fun getPlayableViews(): List<Playable> = listOf()
    override fun startPlayback() {}
    override fun stopPlayback() {}
}
