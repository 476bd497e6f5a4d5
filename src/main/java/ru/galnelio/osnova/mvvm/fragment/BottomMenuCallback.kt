/*
 * Forwards a bottom menu dialog confirmation to the chat fragment's view model.
 */
package ru.galnelio.osnova.mvvm.fragment

class BottomMenuCallback(
    private val fragment: MessengerChatFragment
) : MessengerChatFragment.Dialogs.SimpleCallback {

    override fun onConfirm() {
        fragment.viewModel.onBottomMenuConfirmed()
    }
}
