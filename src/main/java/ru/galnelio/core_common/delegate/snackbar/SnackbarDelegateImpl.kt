/*
 * Turns snackbar requests into events on a hot shared flow. showText uses the Context to convert
 * text into elements, showElements pairs them with a duration, and postSnackbar emits the result
 * to the current collectors of snackbarFlow.
 */
package ru.galnelio.core_common.delegate.snackbar

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.text.Text

class SnackbarDelegateImpl(
  private val context: Context
) : SnackbarDelegate {
  /**
   * This flow has no replay and no buffer. emit suspends until the current collectors take the
   * value, and with no collector the value is dropped.
   */
  private val flow = MutableSharedFlow<SnackbarData>()

  override val snackbarFlow: Flow<SnackbarData> = flow

  override suspend fun SnackbarDelegate.postSnackbar(data: SnackbarData) {
    flow.emit(data)
  }

  override suspend fun SnackbarDelegate.showText(text: Text, duration: CustomSnackbarDuration) {
    showElements(
      elements = context.createSnackbarItems(text),
      duration = duration
    )
  }

  override suspend fun SnackbarDelegate.showElements(elements: List<SnackbarElement<*>>, duration: CustomSnackbarDuration) {
    postSnackbar(
      data = SnackbarData(
        elements = elements,
        duration = duration
      )
    )
  }
}
