/*
 * Hides the bottom navigation while the activity's keyboard is open and shows it when the keyboard
 * is closed.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun MainFragment.observeKeyboardVisibility() {
    keyboardManager.observeKeyboardStatus(requireActivity())
        .collect(BottomNavVisibilityCollector(this))
}
