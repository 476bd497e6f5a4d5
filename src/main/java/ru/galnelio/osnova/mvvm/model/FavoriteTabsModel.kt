/*
 * Holds which favorites tab position should be expanded and exposes it as a replaying shared flow.
 * The constructor seeds the first value from network connectivity, and setExpandPosition pushes
 * later values.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.galnelio.osnova.util.NetworkManager

@HiltViewModel
class FavoriteTabsModel @Inject constructor(networkManager: NetworkManager) : ViewModel() {
    /**
     * Replays the latest position, so a collector that subscribes after it was emitted
     * still receives it.
     */
    private val positions = MutableSharedFlow<Int>(replay = 1)
    val positionsFlow: SharedFlow<Int> = positions

    init {
        // Seeds position 1 when the network is connected and 0 otherwise, so an offline start
        // emits 0.
        setExpandPosition(if (networkManager.isConnected()) 1 else 0)
    }

    /**
     * emit is a suspend call, so it runs in a coroutine tied to the ViewModel's lifetime, and the
     * launched Job is returned.
     */
    fun setExpandPosition(position: Int) = viewModelScope.launch {
        positions.emit(position)
    }
}
