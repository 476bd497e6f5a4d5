/*
 * Creates the chat view model through the fragment's own model factory, keyed by the fragment's
 * channel id.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChatViewModelFactory(
    private val fragment: MessengerChatFragment
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the result is cast to T without a check.
        return fragment.modelFactory.create(fragment.channelId) as T
    }
}
