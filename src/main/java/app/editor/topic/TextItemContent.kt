/*
 * Renders one string in one of two styles chosen by mode. In both styles the color comes from
 * AppTheme.themeColorComposer(), and the rest of the style is copied from the base typography.
 */
package app.editor.topic

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.updater.themeColorComposer
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17
import ru.galnelio.core_theme.title17Medium

/**
 * Text content: mode 0 draws a list item's text, any other mode a simple dialog's text.
 */
class TextItemContent(
    val text: String,
    val mode: Int,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        when (mode) {
            // Only this branch pads the text, by 16 dp on each side, and it uses the regular
            // title17 weight. The other branch uses title17Medium with no padding.
            0 -> Text(
                text = this.text,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = title17.copy(color = AppTheme.themeColorComposer()),
            )
            else -> Text(
                text = this.text,
                style = title17Medium.copy(color = AppTheme.themeColorComposer()),
            )
        }
    }
}
