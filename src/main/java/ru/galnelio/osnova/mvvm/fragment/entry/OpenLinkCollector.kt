/*
 * Hands each emitted link string to Main.openOsnovaLink, along with the fragment's context and the
 * flag true.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.Main

internal class OpenLinkCollector constructor(
    private val fragment: EntryFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Throws if the fragment is not attached to a context.
        val context: Context = fragment.requireContext()
        Main.openOsnovaLink(context, value, true)
    }
}
