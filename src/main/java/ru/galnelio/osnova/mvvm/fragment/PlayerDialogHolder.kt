package ru.galnelio.osnova.mvvm.fragment

import androidx.navigation.NavController
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.modules.music.MusicConnection

/**
 * The player sheet's clicks: the title opens the track's post, the summary its author, the rest
 * drive the player (rewind and forward as the notification's REWIND and FORWARD, speed 1 → 1.25 →
 * 1.5 → 1 as the audio block).
 */
class PlayerDialogHolder(val navController: Lazy<NavController>, private val music: MusicConnection) : MainFragmentPlayerDialogListener {
    private fun extra(key: String) = music.metadata.value?.extras?.getInt(key) ?: 0

    override fun onTitleClicked() = navController.value.navigate(GraphsDirections.toEntry(EntryKey(extra("ru.galnelio.POST_ID"), "")))
    override fun onSummaryClicked() = navController.value.navigate(GraphsDirections.toSubsite(extra("ru.galnelio.AUTHOR_ID")))
    override fun onPlayClicked() = music.togglePlayPause()
    override fun onPrevClicked() { music.mediaController?.seekBack() }
    override fun onNextClicked() { music.mediaController?.seekForward() }
    override fun onSpeedClicked() {
        music.mediaController?.setPlaybackSpeed(when (music.speed.value) { 1f -> 1.25f; 1.25f -> 1.5f; else -> 1f })
    }
}
