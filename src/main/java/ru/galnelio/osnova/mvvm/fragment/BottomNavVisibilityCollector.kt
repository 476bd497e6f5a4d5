package ru.galnelio.osnova.mvvm.fragment

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.util.KeyboardStatus

/**
 * Collector for observeKeyboardVisibility: shows the bottom navigation only while the keyboard is closed
 */
internal class BottomNavVisibilityCollector(private val fragment: MainFragment):
    FlowCollector<KeyboardStatus> {

    override suspend fun emit(
        value: KeyboardStatus
    ) {
        // The non-null assertion throws if a status arrives after binding is cleared. Every status
        // except CLOSED hides the bar.
        fragment._binding!!.bottomNavBar.visibility = when (value) {
            KeyboardStatus.CLOSED -> {
                View.VISIBLE
            }
            else   -> {
                View.GONE
            }
        }
    }
}
