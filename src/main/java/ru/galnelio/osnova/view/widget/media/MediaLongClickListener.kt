/*
 * A long press on a media item; VideoView consumes it only when set.
 */
package ru.galnelio.osnova.view.widget.media

fun interface MediaLongClickListener {
    fun onMediaLongClick(item: MediaItem)
}
