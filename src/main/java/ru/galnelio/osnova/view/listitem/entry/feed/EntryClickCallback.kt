package ru.galnelio.osnova.view.listitem.entry.feed

import android.view.View
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaPlayButtonClickListener

/**
 * In a draft card a tap on media or on its play button opens the entry of the holder instead.
 */
class EntryClickCallback(val holder: EntryFeedContentListItem.ViewHolder) :
    MediaClickListener<View>, MediaPlayButtonClickListener {

    override fun onClick(view: View) = holder.onMediaTapped()

    override fun onPlayButtonClick() = holder.onMediaTapped()
}
