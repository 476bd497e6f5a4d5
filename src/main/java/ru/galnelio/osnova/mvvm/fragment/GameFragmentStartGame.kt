/*
 * Spawns falling items into the arena in an endless loop that stops only when the coroutine is
 * cancelled, for example through gameJob.cancel(), and the pending delay throws. Each pass picks a
 * random role and reuses an invisible item or creates a new one. It then animates the item down
 * with a random spin and waits a random delay, and that delay shrinks as coins grow.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.widget.FrameLayout
import androidx.core.view.children
import kotlinx.coroutines.delay
import kotlin.random.Random
import kotlin.random.nextInt
import ru.galnelio.osnova.view.widget.game.GameItem

internal suspend fun GameFragment.startGame() {
    // Items spawn faster as the score grows
    if (coins > 50) {
        minSpawnDelay = 1500 / 10
        maxSpawnDelay = 8000 / 10
    }
    // This check comes second, so it overrides the first one. With 200 coins the delay range is
    // 100 to 400 ms.
    if (coins > 150) {
        minSpawnDelay = 1000 / 10
        maxSpawnDelay = 4000 / 10
    }
    delay(
        Random.nextInt(minSpawnDelay..maxSpawnDelay).toLong()
    )
    do {
        val role = roles.random()
        val player = GameItem.GameData(role)
        // Reuse an item whose fall has finished
        val existingView = binding!!.arena.children.filter { it.alpha == 0f }.firstOrNull() as? GameItem
        val view = existingView ?: GameItem(binding!!.arena.context, null, 0)
        view.setPlayer(player)
        // The item starts at a random x inside the arena width minus its own width, and just above
        // the top edge.
        view.translationX = Random.nextInt(0..binding!!.arena.width - view.measuredWidth).toFloat()
        view.translationY = -view.measuredHeight.toFloat()
        view.alpha = 1f
        if (existingView == null) {
            binding!!.arena.addView(view)
            view.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // Each fall spins 300 to 600 degrees over 2 to 3 s. The end action sets alpha to 0, which
        // marks the view for reuse by the filter above.
        val rotation = Random.nextInt(300..600).toFloat()
        val duration = Random.nextInt(2000..3000).toLong()
        view.animate()
            .translationY(view.rootView.rootView.height.toFloat())
            .rotation(rotation)
            .setDuration(duration)
            .withEndAction {
                view.alpha = 0f
                view.translationY = -view.measuredHeight.toFloat()
            }
            .start()

        // The thresholds are checked again on every pass, so coins earned during play speed up the
        // following spawns.
        if (coins > 50) {
            minSpawnDelay = 1500 / 10
            maxSpawnDelay = 8000 / 10
        }
        if (coins > 150) {
            minSpawnDelay = 1000 / 10
            maxSpawnDelay = 4000 / 10
        }
        delay(
            Random.nextInt(minSpawnDelay..maxSpawnDelay).toLong()
        )
    } while (true)
}
