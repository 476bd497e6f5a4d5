package ru.galnelio.core_common.compose.substrate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme

/**
 * Reserves the media's place before it loads: full width at the [substrate]'s aspect ratio, filled with its
 * average colour (or the skeleton colour), with corners rounded by [cornerRadius] dp; [content] draws on top.
 */
@Composable
fun MediaContentWithProtection(modifier: Modifier, substrate: Substrate, cornerRadius: Int, content: @Composable () -> Unit) {
    val (width, height, color) = when (substrate) {
        is Substrate.Sizable -> Triple(substrate.width, substrate.height, AppTheme.colorScheme.skeleton)
        is Substrate.SizableColorful -> Triple(substrate.width, substrate.height, Color(substrate.color))
    }
    Box(
        modifier
            .fillMaxWidth()
            .aspectRatio(if (width > 0 && height > 0) width.toFloat() / height else 1f)
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(color)
    ) { content() }
}
