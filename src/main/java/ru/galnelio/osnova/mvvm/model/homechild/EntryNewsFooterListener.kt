package ru.galnelio.osnova.mvvm.model.homechild

/**
 * The "show more" button under the news block.
 */
interface EntryNewsFooterListener {
    fun onShowMoreClicked()
}
