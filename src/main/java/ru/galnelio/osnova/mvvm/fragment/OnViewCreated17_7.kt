package ru.galnelio.osnova.mvvm.fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.artrobot.siliconrus.R
import messenger2.ClearHistoryClickListener

private suspend fun MessengerChatFragment.collectRetry() = viewModel.retryMessageEvents.collect { text ->
   val dialogs = dialogs
   // While dialogs is null, the retry event is dropped.
   if (dialogs != null) {
      val callback = MessengerChatFragment.Dialogs.SimpleCallback { viewModel.retryMessage(text) }
      val builder = MaterialAlertDialogBuilder(dialogs.context, R.style.osnova_theme_MaterialDialog)
      builder.b(R.string.messenger_dialog_retry_send_message_text)
      // Both buttons share one callback and differ only by the passed index: 0 for remove, 1 for
      // retry.
      builder.c(R.string.action_remove, ClearHistoryClickListener(callback, 0))
         .d(R.string.action_retry_2, ClearHistoryClickListener(callback, 1))
         .create()
         .show()
   }
}
