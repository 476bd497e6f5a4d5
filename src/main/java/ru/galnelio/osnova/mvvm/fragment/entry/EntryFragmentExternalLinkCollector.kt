/*
 * Opens each emitted link string through the fragment's context; when that context is null, the
 * link is skipped.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.ktx.openExternalLink

internal class EntryFragmentExternalLinkCollector(private val fragment: EntryFragment) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        fragment.context?.openExternalLink(value)
    }
}
