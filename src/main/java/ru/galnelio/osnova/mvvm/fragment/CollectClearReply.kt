/*
 * Resets the message input on each clear event, emptying the text and dropping any reply target.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun MessengerChatFragment.collectClearReply(): Nothing = viewModel.clearInputEvents.collect { _ ->
   binding!!.messageEnterView.apply {
      setText("")
      setReplyToMessageMode(false)
      setReplyData(null)
   }
}
