/*
 * Role with an Editor and a Citizen as players: a click passes on to the listener's perform, and a
 * lost outcome takes 3 coins and calls updateCoins.
 */
package ru.galnelio.osnova.view.widget.game.roles

import ru.galnelio.osnova.mvvm.fragment.GameFragmentListener
import ru.galnelio.osnova.view.widget.game.GameItem
import ru.galnelio.osnova.view.widget.game.players.Citizen
import ru.galnelio.osnova.view.widget.game.players.Editor

class GoodBoy : GameItem.Role() {
    /**
     * While this is null, perform and onOutcome do nothing.
     */
    var listener: GameFragmentListener? = null

    override val players: List<GameItem.Player>
        get() = listOf(
            Editor(),
            Citizen(),
        )

    override fun perform() {
        listener?.perform()
    }

    override fun onOutcome(won: Boolean) {
        if (!won) {
            listener?.game {
                coins -= 3

                updateCoins()
            }
        }
    }
}
