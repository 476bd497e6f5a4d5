package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import theme.gap

/**
 * Each item draws a gradient separator below it; its label is read from the string resource id and
 * colored AppTheme.gap unless overridden.
 */
@Composable
fun SimpleBottomSheetItem(
    modifier: Modifier = Modifier,
    resource: Text.Resource,
    color: Color = AppTheme.gap,
    onClick: () -> Unit,
) {
    BottomSheetItem(
        modifier = modifier,
        onClick = onClick,
        gradientSeparatorBottom = true,
        content = {
            androidx.compose.material3.Text(
                text = stringResource(resource.id),
                color = color
            )
        }
    )
}
