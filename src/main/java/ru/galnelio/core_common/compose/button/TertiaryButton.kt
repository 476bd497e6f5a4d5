/*
 * Defines a Material3 Button styled by a ButtonVariant. The variant fixes the minimum height, the
 * horizontal content padding, the label style and the corner radius. The caller's colours go
 * positionally into ButtonDefaults.buttonColors as container, content, disabled container and
 * disabled content colour. The disabled content colour is contentColor at half alpha, so a
 * disabled label keeps its hue and only fades.
 */
package ru.galnelio.core_common.compose.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_theme.title17Medium

/** A button's height, horizontal padding and label style. */
enum class ButtonVariant(val height: Dp, val padding: Dp, val textStyle: TextStyle) {
    /**
     * Medium is 36dp tall with 12dp side padding and a subtitle15Medium label; TertiaryButton uses
     * it by default.
     */
    Medium(36.dp, 12.dp, subtitle15Medium),
    /**
     * XLarge is 52dp tall with 16dp side padding and a title17Medium label.
     */
    XLarge(52.dp, 16.dp, title17Medium);

    /**
     * The radius is the same 8dp for every variant.
     */
    val cornerRadius: Dp get() = 8.dp
}

/** A flat button with a label (a loader while [isLoading]) in contentColor over backgroundColor (backgroundColorDisabled while disabled). */
@Composable
fun TertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = AppTheme.colorScheme.textPrimary,
    backgroundColor: Color = AppTheme.colorScheme.buttonTertiaryBackground,
    backgroundColorDisabled: Color = AppTheme.colorScheme.buttonTertiaryBackgroundDisabled,
    variant: ButtonVariant = ButtonVariant.Medium,
    isLoading: Boolean = false,
) = Button(
    onClick = onClick,
    modifier = modifier.defaultMinSize(minHeight = variant.height),
    enabled = enabled,
    shape = RoundedCornerShape(variant.cornerRadius),
    colors = ButtonDefaults.buttonColors(backgroundColor, contentColor, backgroundColorDisabled, contentColor.copy(alpha = 0.5f)),
    contentPadding = PaddingValues(horizontal = variant.padding),
) {
    // While loading, the label gives way to a 20dp spinner with a 2dp stroke in contentColor.
    // isLoading is not passed to enabled, so the button still takes clicks unless enabled is
    // false.
    if (isLoading) CircularProgressIndicator(Modifier.size(20.dp), contentColor, 2.dp)
    else Text(text = text, style = variant.textStyle, maxLines = 1)
}
