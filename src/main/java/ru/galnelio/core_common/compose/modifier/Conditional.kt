/*
 * Appends a chain built on a blank Modifier, but only when the condition holds.
 */
package ru.galnelio.core_common.compose.modifier

import androidx.compose.ui.Modifier

inline fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier {
  return if (condition) {
    then(modifier(Modifier))
  } else {
    this
  }
}
