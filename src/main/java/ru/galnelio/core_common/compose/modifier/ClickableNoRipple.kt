/*
 * Makes an element clickable without any visual press indication, and drops clicks that come too
 * soon after the last accepted one.
 */
package ru.galnelio.core_common.compose.modifier

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.noRippleClickable(
  enabled: Boolean = true,
  onClick: () -> Unit,
): Modifier = composed {
  val interactionSource = remember { MutableInteractionSource() }
  
  var lastClickTime by remember { mutableStateOf(0L) }
  Modifier.clickable(
    enabled = enabled,
    indication = null,
    interactionSource = interactionSource,
    onClick = {
      val currentClickTime = System.currentTimeMillis()
      if (currentClickTime - lastClickTime > 500) {
        // Only accepted clicks move the window. After a click accepted at 1000 ms, a click at 1300
        // ms is dropped, and one at 1600 ms passes because 600 is above 500.
        lastClickTime = currentClickTime
        onClick()
      }
    }
  )
}
