package ru.galnelio.osnova.mvvm.fragment

/**
 * How the game's roles act on the game screen: perform() for a tapped good item, game for any
 * other change of the screen's state.
 */
interface GameFragmentListener {
    fun perform()

    fun game(block: GameFragment.() -> Unit)
}
