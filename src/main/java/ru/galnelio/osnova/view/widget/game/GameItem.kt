/*
 * Binds one game item view: setPlayer stores a GameData, loads an avatar from a random player of
 * its role through Coil, and sets a debounced click that disables further clicks and calls the
 * role's perform. Role supplies the players, the click action and an outcome hook, and Player
 * supplies an avatar URL. Each setPlayer call clears the ended and caught flags.
 */
package ru.galnelio.osnova.view.widget.game

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.WidgetGameItemBinding

/**
 * Only the three-argument constructor exists, so this view is built in code rather than inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class GameItem(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    abstract class Role {
        abstract val players: List<Player>
        abstract fun perform()
        abstract fun onOutcome(won: Boolean)
    }

    data class GameData(
        val action: Role
    ) {
        /**
         * Equality rests on action alone, compared with the role's own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GameData) return false
            if (action != other.action) return false

            return true
        }
    }

    abstract class Player {
        abstract val avatarUrl: String
    }

    private val binding = WidgetGameItemBinding.inflate(LayoutInflater.from(context), this, true)

    var gameData: GameData? = null
        private set

    var ended = false
    var caught = false

    init {
        id = View.generateViewId()
    }

    fun setPlayer(gameData: GameData) {
        this.gameData = gameData

        val avatarView = binding.gameAvatar
        // The players getter may build a fresh list on each read, and avatarUrl may pick again on
        // each read, so the avatar is chosen at random twice, first the player and then its URL.
        val avatarUrl = gameData.action.players.random().avatarUrl
        val imageLoader = SingletonImageLoader.get(avatarView.context)
        val request = ImageRequest.Builder(avatarView.context)
            .data(avatarUrl)
            .target(avatarView)
            .build()
        imageLoader.enqueue(request)

        ended = false
        caught = false

        // Set clicks
        setDebounceOnClickListener {
            // Turn off interaction for the next action
            isClickable = false

            // Call the role handler
            gameData.action.perform()
        }
    }
}
