package ru.galnelio.core_common.compose.bottomSheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text

/**
 * A clickable item; its label is read from the string resource id and colored AppTheme.colorScheme.textPrimary unless overridden.
 */
@Composable
fun SimpleBottomSheetItem(
    modifier: Modifier = Modifier,
    resource: Text.Resource,
    color: Color = AppTheme.colorScheme.textPrimary,
    onClick: () -> Unit,
) {
    BottomSheetItem(
        modifier = modifier,
        onClick = onClick,
        enabled = true,
        content = {
            androidx.compose.material3.Text(
                text = stringResource(resource.resourceId),
                color = color
            )
        }
    )
}
