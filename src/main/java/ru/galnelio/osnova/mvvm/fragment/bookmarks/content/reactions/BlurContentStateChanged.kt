/*
 * Calls updateBlurNsfw for the current subsite, then runs the callback on the main thread. If
 * either step throws, the callback is skipped and an error snackbar is posted.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData

internal suspend fun BookmarkReactionsViewModel.blurContentStateChanged(
  callback: () -> Unit
) = try {
  val subsite = auth.currentSubsite()
  // With no current subsite, id 0 is sent.
  userUseCase.updateBlurNsfw(subsite?.id ?: 0)

  withContext(Dispatchers.Main) {
    callback()
  }
} catch (ex: Throwable) {
  val data = ex.toSnackbarData(context, R.string.error_while_request)
  with(snackbarDelegate) {
    postSnackbar(data)
  }
}
