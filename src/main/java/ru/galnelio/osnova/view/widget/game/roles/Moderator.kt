/*
 * Role with a Sanitar and a Vahter as players that works the reverse way from GoodBoy: clicking it
 * is the penalty, which shows a message, takes one life and calls updateLives, while a lost
 * outcome calls the listener's perform.
 */
package ru.galnelio.osnova.view.widget.game.roles

import ru.galnelio.osnova.mvvm.fragment.GameFragmentListener
import ru.galnelio.osnova.view.widget.game.GameItem
import ru.galnelio.osnova.view.widget.game.players.Sanitar
import ru.galnelio.osnova.view.widget.game.players.Vahter

class Moderator : GameItem.Role() {
    var listener: GameFragmentListener? = null

    override val players: List<GameItem.Player>
        get() = listOf(
            Sanitar(),
            Vahter(),
        )

    override fun perform() {
        listener?.game {
            showMessage("Ай! Не лови Санитара и Вахтера!")

            lives--

            updateLives()
        }
    }

    override fun onOutcome(won: Boolean) {
        if (!won) {
            listener?.perform()
        }
    }
}
