package ru.galnelio.osnova.mvvm.fragment

/**
 * Each clear-input event empties the typed text and leaves reply mode.
 */
private suspend fun MessengerChatFragment.collectClearReply() = viewModel.clearInputEvents.collect { _ ->
   binding!!.messageEnterView.apply {
      binding.messageText.text?.clear()
      setReplyToMessageMode(false)
      setReplyData(null)
   }
}
