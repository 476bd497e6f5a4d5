/*
 * Opens each emitted link string from the fragment's activity with the Chrome Custom Tabs action;
 * requireActivity throws if the fragment is detached.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink

class ShowLinkCollector(
    private val fragment: MessengerChatFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        openLink(fragment.requireActivity(), value, LinkAction.CHROME_CUSTOM_TABS)
    }
}
