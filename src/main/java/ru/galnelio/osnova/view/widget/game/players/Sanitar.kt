package ru.galnelio.osnova.view.widget.game.players

import ru.galnelio.osnova.view.widget.game.GameItem

/**
 * Has the same avatar as on the game's start screen.
 */
class Sanitar : GameItem.Player() {
    override val avatarUrl: String
        get() = "https://cdn.example/96b59e02-d785-5bc1-9229-cb6ea75c5187/-/format/webp/"
}
