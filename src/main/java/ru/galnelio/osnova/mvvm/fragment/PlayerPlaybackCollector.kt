/*
 * Listens to the playing state and swaps the mini player's icon: true shows the pause outline,
 * false shows the play icon.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.appcompat.content.res.AppCompatResources
import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R

class PlayerPlaybackCollector(private val fragment: MainFragment): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The binding must exist when a value arrives, or the !! throws.
        val binding = fragment._binding!!

        binding.musicPlayIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                fragment.requireContext(),
                if (value) R.drawable.osnova_theme_ic_player_pause_outline else R.drawable.osnova_theme_ic_player_play
            )
        )
    }
}
