/*
 * Handles each start action by kind: 1 enters reply mode, 2 goes back and 3 confirms removal.
 * Other kinds are ignored.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.widget.messages.MessageEnterView

internal suspend fun MessengerChatFragment.collectStartActions(): Nothing = viewModel.startActions.collect { action ->
   when (action.kind) {
      // Reply to the selected message
      1 -> {
         val replyTo = viewModel.replyToMessage
         val director = viewModel.channel.value
         // A null channel still allows replying; only an ignored channel or a missing target skips
         // it.
         if (director?.isIgnored != true && replyTo != null) {
            binding!!.messageEnterView.apply {
               setReplyData(
                  MessageEnterView.MessageReplyData(
                     replyTo.messageId,
                     replyTo.author?.title,
                     replyTo.text,
                     !replyTo.media.isNullOrEmpty()
                  )
               )
               setReplyToMessageMode(true)
            }
         }
      }
      2 -> requireActivity().onBackPressedDispatcher.onBackPressed()
      // Confirm removal of the given messages
      3 -> {
         val messagesIds = action.names
         if (!messagesIds.isNullOrEmpty()) {
            // Passes true only for exactly one id: one id gives true, three give false. Nothing is
            // shown when dialogs is null.
            dialogs?.showRemoveConfirmation(messagesIds.size == 1) {
               viewModel.removeMessages(messagesIds)
            }
         }
      }
   }
}
