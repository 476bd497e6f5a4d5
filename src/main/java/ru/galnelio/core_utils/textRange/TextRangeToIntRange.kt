/*
 * Converts a Compose TextRange into a closed Int range from start through end.
 */
package ru.galnelio.core_utils.textRange

import androidx.compose.ui.text.TextRange

fun TextRange.toIntRange() = this.start.rangeTo(end)
