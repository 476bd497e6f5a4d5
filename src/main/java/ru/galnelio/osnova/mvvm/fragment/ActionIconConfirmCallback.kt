/*
 * Forwards a dialog confirmation to the chat fragment's view model, passing along the list given
 * at construction.
 */
package ru.galnelio.osnova.mvvm.fragment

import java.util.ArrayList

class ActionIconConfirmCallback(
    private val fragment: MessengerChatFragment,
    private val list: ArrayList<*>,
) : MessengerChatFragment.Dialogs.SimpleCallback {

    override fun onConfirm() {
        fragment.viewModel.onActionIconConfirmed(list)
    }
}
