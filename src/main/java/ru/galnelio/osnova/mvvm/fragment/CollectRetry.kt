/*
 * For each failed message text, asks in a dialog whether to resend or remove it. The collector
 * never returns normally and ends only by cancellation or an exception.
 */
package ru.galnelio.osnova.mvvm.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.artrobot.siliconrus.R
import messenger2.ClearHistoryClickListener

internal suspend fun MessengerChatFragment.collectRetry(): Nothing = viewModel.retryMessageEvents.collect { text ->
   val dialogs = dialogs
   if (dialogs != null) {
      // Resends the same text that failed.
      val callback = MessengerChatFragment.Dialogs.SimpleCallback { viewModel.retryMessage(text) }
      val builder = MaterialAlertDialogBuilder(dialogs.activity, R.style.osnova_theme_MaterialDialog)
      builder.setMessage(R.string.messenger_dialog_retry_send_message_text)
      // Remove (the negative button) drops the failed message, retry (the positive one) sends it again.
      builder.setNegativeButton(R.string.action_remove, ClearHistoryClickListener(MessengerChatFragment.Dialogs.SimpleCallback { viewModel.removeMessages(listOf(text)) }, 0))
         .setPositiveButton(R.string.action_retry_2, ClearHistoryClickListener(callback, 0))
         .create()
         .show()
   }
}
