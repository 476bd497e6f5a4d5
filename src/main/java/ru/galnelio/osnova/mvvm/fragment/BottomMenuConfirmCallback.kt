package ru.galnelio.osnova.mvvm.fragment

/**
 * Runs when the user confirms a bottom-menu action in its dialog.
 */
fun interface BottomMenuConfirmCallback {
    fun onConfirm()
}
