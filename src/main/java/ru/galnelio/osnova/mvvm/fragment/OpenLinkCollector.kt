/*
 * Flow collector for the chat's link events: each value is cast to String and handed, with the
 * fragment's context, to Main.openOsnovaLink.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.Main

/**
 * Opens every link emitted by the chat model
 */
class OpenLinkCollector<T>(
    private val fragment: MessengerChatFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is not checked, so a non-String value throws ClassCastException here.
        val url = value as String
        // requireContext throws if the fragment is not attached.
        val context: Context = fragment.requireContext()
        Main.openOsnovaLink(context, url, true)
    }
}
