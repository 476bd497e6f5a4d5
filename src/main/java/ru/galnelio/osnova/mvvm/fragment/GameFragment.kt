/*
 * Hosts a mini game in which startGame drops items into the arena, and each shared listener call
 * to perform adds one coin. Score, lives and spawn delays are plain mutable fields that both the
 * spawner and the listener read and change. gameJob marks whether a game is running: every update
 * method returns early when it is null or cancelled, so the display only changes while a job is
 * active. The view also hides the bottom navigation bar, makes the bars transparent and light, and
 * loads two round avatar images.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil3.load
import coil3.request.transformations
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.RoundedTransformation
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.core_utils.window.ktx.setLightNavigationBar
import ru.galnelio.core_utils.window.ktx.setLightStatusBar
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.FragmentGameBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.view.widget.game.GameItem
import ru.galnelio.osnova.view.widget.game.roles.GoodBoy
import ru.galnelio.osnova.view.widget.game.roles.Moderator

class GameFragment : Fragment(R.layout.fragment_game) {
    /**
     * Null before the first game and cancelled after endGame. In both cases the guards in
     * showMessage, updateLives, updateCoins and endGame skip all work.
     */
    var gameJob: Job? = null
    var binding: FragmentGameBinding? = null
    var coins = 0
    var lives = 5
    /**
     * The delays are in milliseconds. 3000 / 10 gives 300 and 15000 / 10 gives 1500, so the first
     * spawn waits between 0.3 s and 1.5 s. startGame lowers these values as coins grow.
     */
    var minSpawnDelay = 3000 / 10
    var maxSpawnDelay = 15000 / 10
    val roles = arrayOf<GameItem.Role>(
        Moderator(),
        GoodBoy()
    )

    init {
        // Every tapped item adds one coin
        val listener = object : GameFragmentListener {
            override fun perform() {
                coins++
                updateCoins()
            }

            override fun game(block: GameFragment.() -> Unit) = block(this@GameFragment)
        }
        // Only Moderator and GoodBoy instances get the listener, through safe casts. Any other
        // role type in the array would be left without one.
        roles.forEach {
            (it as? Moderator)?.listener = listener
            (it as? GoodBoy)?.listener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onDestroy() = run {
        binding = null
        super.onDestroy()
    }

    /**
     * Clears the arena and forces lives to 0. If a game is running, updateLives then calls
     * endGame, which cancels the job. The explicit endGame call after that returns early. binding
     * must still be set here.
     */
    override fun onStop() {
        binding!!.arena.removeAllViews()
        lives = 0
        updateLives()
        endGame()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentGameBinding.bind(view)
        requireActivity().window.setLightNavigationBar(true)
        requireActivity().window.setLightStatusBar(true)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requireActivity().window.navigationBarDividerColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
        }
        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = false

        val borderColor = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_Brand)
        val borderWidth = 1f.dpToPxFloatSystem()
        val circleRadius = 48f.dpToPxFloatSystem()
        val transformationRadius = RoundedTransformation(borderWidth, circleRadius, borderColor)
        // Both avatars share one RoundedTransformation: a 1 dp border in the brand color and a 48
        // dp radius.
        with(binding!!.avatarSanitar) {
            load("https://cdn.example/96b59e02-d785-5bc1-9229-cb6ea75c5187/-/format/webp/") {
                size(200)
                transformations(transformationRadius)
            }
        }
        with(binding!!.avatarVahter) {
            load("https://cdn.example/10401892-2320-42b5-1f29-ade53ba967c3/-/format/webp/") {
                size(200)
                transformations(transformationRadius)
            }
        }

        binding!!.gameStartButton.setDebounceOnClickListener(GameStartListener(this))
    }

    fun showMessage(text: String) {
        // The condition is true when gameJob is null or cancelled, so messages only appear during
        // an active game. The clearing coroutine does not re-check this and blanks the text 1.5 s
        // later in any case.
        if (gameJob?.isCancelled != false) return
        binding!!.gameMessage.text = text
        lifecycleScope.launch {
            delay(1500)
            binding!!.gameMessage.text = ""
        }
    }

    fun updateLives() {
        if (gameJob?.isCancelled != false) return
        binding!!.gameHealth.text = "\u2764\uFE0F $lives"
        if (lives < 1) {
            endGame()
        }
    }

    fun updateCoins() {
        if (gameJob?.isCancelled != false) return
        binding!!.gameScore.text = "\uD83D\uDCB8 $coins"
        // Coins rise by one per perform call, so the exact match with 100 fires this message only
        // once per game.
        if (coins == 100) {
            showMessage("Круто, но это не на долго!")
        }
    }

    fun endGame() {
        if (gameJob?.isCancelled != false) return
        // The message is shown while the job is still active, showMessage skips it otherwise
        showMessage(
            if (coins > 50) "Очень хорошо, попробуй еще раз!"
            else "Вот и твоя песенка спета!"
        )
        gameJob?.cancel()
        // Ending the game brings the start button back. The game job stays cancelled, so later
        // updates are ignored until a new job is set.
        binding!!.gameStartButton.visibility = View.VISIBLE
    }
}
