package ru.galnelio.osnova.view.widget.blocks.subsiteItem

import ru.galnelio.core_utils.file.FileSource
import ru.galnelio.core_utils.text.Text

/**
 * A subsite row: avatar, name with badge, subscribers, and optionally its place in a rating and a
 * subscribe button.
 */
data class SubsiteItemState(
    val id: Int,
    val title: Text,
    val subscribers: Text,
    val avatar: FileSource,
    val badge: FileSource? = null,
    val ratingState: RatingState? = null,
    val subscribeButtonState: ButtonState? = null,
    val subscribed: Boolean = false,
    val category: ButtonState? = null
) {
    /** change is the places gained (negative when lost) since the last rating, null if none. */
    data class RatingState(val rank: Int, val change: Int?)

    data class ButtonState(val text: Text)
}
