@file:JvmName("ComposeJava")

package app.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.dp

/*
 * Compose calls for the app's Java lambdas. Library functions that take Kotlin value classes (Dp,
 * Color, HapticFeedbackType) have JVM names Java can't write, so the Java code calls these.
 */

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun performLongPress(haptic: HapticFeedback) = haptic.performHapticFeedback(HapticFeedbackType.LongPress)

@Composable
fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long) =
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
