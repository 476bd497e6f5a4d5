/*
 * Declares a snackbar request channel: producers post SnackbarData, or build it from text or
 * elements, and UI code collects snackbarFlow to show each one.
 */
package ru.galnelio.core_common.delegate.snackbar

import kotlinx.coroutines.flow.Flow
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_utils.text.Text

interface SnackbarDelegate {

  val snackbarFlow: Flow<SnackbarData>

  /**
   * Member extension, so it can be called only with a SnackbarDelegate in scope as the dispatch
   * receiver, for example inside with(delegate).
   */
  suspend fun SnackbarDelegate.postSnackbar(data: SnackbarData)

  suspend fun SnackbarDelegate.showText(
    text: Text,
    duration: CustomSnackbarDuration
  )

  suspend fun SnackbarDelegate.showElements(
    elements: List<SnackbarElement<*>>,
    duration: CustomSnackbarDuration
  )

}
