/*
 * Draws a check-mark icon when checked is true and emits nothing otherwise, so an unchecked item
 * takes up no space for the mark.
 */
package app.editor.topic

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme

class CheckIconContent(val checked: Boolean) {
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        if (checked) {
            // The icon is 24 dp with 16 dp padding on each side, 56 dp wide in total. Its null
            // contentDescription leaves it without an accessibility label.
            Icon(
                painter = painterResource(R.drawable.osnova_theme_ic_nav_check),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp).size(24.dp),
                tint = AppTheme.colorScheme.iconAccent,
            )
        }
    }
}
