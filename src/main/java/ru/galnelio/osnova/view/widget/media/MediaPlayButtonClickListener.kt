package ru.galnelio.osnova.view.widget.media

/** Takes the play button's press instead of the player, e.g. to open the entry. */
fun interface MediaPlayButtonClickListener {
    fun onPlayButtonClick()
}
