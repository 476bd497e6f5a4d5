package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.ktx.showLinkMenu

/**
 * Every link click coming from the view model opens the link menu.
 */
private suspend fun MessengerChatFragment.collectLinks() = viewModel.linkClicks.collect { hyperlink ->
   showLinkMenu(hyperlink)
}
