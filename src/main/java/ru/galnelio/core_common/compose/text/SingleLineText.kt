package ru.galnelio.core_common.compose.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * Text kept to one line; what doesn't fit is cut as overflow says.
 */
@Composable
fun singleLineText(modifier: Modifier = Modifier, text: String, style: TextStyle, overflow: TextOverflow = TextOverflow.Clip) =
    Text(modifier = modifier, text = text, style = style, maxLines = 1, softWrap = false, overflow = overflow)
