/*
 * Click handler that starts a game round by resetting coins, lives and spawn delays and refreshing
 * their displays, then launching the game loop and hiding the hint and the clicked view.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GameStartListener(
    private val fragment: GameFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        fragment.coins = 0
        fragment.lives = 5
        fragment.minSpawnDelay = 300
        fragment.maxSpawnDelay = 1500
        fragment.updateLives()
        fragment.updateCoins()
        // The job is kept in gameJob and, being in lifecycleScope, is cancelled when the
        // fragment's lifecycle is destroyed.
        fragment.gameJob = fragment.lifecycleScope.launch {
            fragment.startGame()
        }
        fragment.binding!!.podskazka.isGone = true
        it.isGone = true
    }
}
