/*
 * Suspends while passing each isShowMiniPlayer value to PlayerVisibilityCollector.
 */
package ru.galnelio.osnova.mvvm.fragment

class PlayerVisibilityObserver(private val fragment: MainFragment) {
    suspend fun run() {
        fragment.mainModel.isShowMiniPlayer
            .collect(PlayerVisibilityCollector(fragment))
    }
}
