package ru.galnelio.core_common.compose.ktx

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The style's line height in dp at the current density, e.g. for one-line-tall boxes.
 */
@Composable
fun TextStyle.lineHeightInDp(): Dp = with(LocalDensity.current) { lineHeight.toDp() }
