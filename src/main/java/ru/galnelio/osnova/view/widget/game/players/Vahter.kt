package ru.galnelio.osnova.view.widget.game.players

import ru.galnelio.osnova.view.widget.game.GameItem

/**
 * Has the same avatar as on the game's start screen.
 */
class Vahter : GameItem.Player() {
    override val avatarUrl: String
        get() = "https://cdn.example/10401892-2320-42b5-1f29-ade53ba967c3/-/format/webp/"
}
