/*
 * Suspends while passing each isPlaying value to PlayerPlaybackCollector for the icon.
 */
package ru.galnelio.osnova.mvvm.fragment

class PlayerPlaybackObserver(private val fragment: MainFragment) {
    suspend fun run() {
        fragment.mainModel.isPlaying
            .collect(PlayerPlaybackCollector(fragment))
    }
}
