/*
 * Player with its own three fixed image addresses, one of them picked at random.
 */
package ru.galnelio.osnova.view.widget.game.players

import ru.galnelio.osnova.view.widget.game.GameItem

class Editor : GameItem.Player() {
    companion object {
        private val avatarUrls = arrayOf(
            "https://cdn.example/42e5e953-dead-91af-1c75-35a2a8c5227c/-/format/webp/",
            "https://cdn.example/5af6d696-1ef4-ef2a-de20-91b0678ba8d2/-/format/webp/",
            "https://cdn.example/6c155d38-b79c-fb3c-e423-43f380920a5f/-/format/webp/",
        )
    }

    /**
     * No caching: every read of avatarUrl picks again from the array.
     */
    override val avatarUrl: String
        get() = avatarUrls.random()
}
