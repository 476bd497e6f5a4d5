package ru.galnelio.osnova.mvvm.fragment

/**
 * The player sheet's clicks, handled by the main screen that opened it.
 */
interface MainFragmentPlayerDialogListener {
    fun onTitleClicked()
    fun onSummaryClicked()
    fun onPlayClicked()
    fun onPrevClicked()
    fun onNextClicked()
    fun onSpeedClicked()
}
