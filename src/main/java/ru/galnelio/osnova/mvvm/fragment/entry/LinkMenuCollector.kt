/*
 * Forwards each hyperlink emitted to this collector to the fragment's showLinkMenu extension, one
 * menu call per emission.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.ktx.showLinkMenu

internal class LinkMenuCollector constructor(
    private val fragment: EntryFragment
) : FlowCollector<Hyperlink> {
    override suspend fun emit(value: Hyperlink) {
        fragment.showLinkMenu(value)
    }
}
