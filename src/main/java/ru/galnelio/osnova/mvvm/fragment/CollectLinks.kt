/*
 * Opens the link menu for every hyperlink click the view model emits.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.ktx.showLinkMenu

internal suspend fun MessengerChatFragment.collectLinks(): Nothing = viewModel.linkClicks.collect { hyperlink ->
   showLinkMenu(hyperlink)
}
