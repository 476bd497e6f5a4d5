package ru.galnelio.osnova.mvvm.model

import ru.galnelio.osnova.view.widget.media.MediaLongClickListener

/**
 * Long clicks on the photos, videos and embeds of a chat message.
 */
fun interface ChatMediaLongClickListener : MediaLongClickListener
