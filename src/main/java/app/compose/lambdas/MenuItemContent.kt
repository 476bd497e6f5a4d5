/*
 * Draws one part of a menu item inside a Compose box. The kind value fixed at construction picks
 * the part: a two-line ellipsized title, a single subtitle line, or a 24 dp tinted icon. All three
 * use the same stored color.
 */
package app.compose.lambdas

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.title17
import ru.galnelio.core_utils.text.Text as CoreText
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * Content of a menu item: 0 = bottom sheet item title, 1 = contextual menu item title,
 * anything else = contextual menu item icon tinted with [color].
 */
class MenuItemContent private constructor(private val kind: Int, private val source: Any, private val color: Long) {
    /**
     * The painter constructor fixes kind to 2, so it always reaches the icon branch.
     */
    constructor(color: Long, drawable: Painter) : this(2, drawable, color)

    /**
     * kind should be 0 or 1 here, because any other value routes to the icon branch, which casts
     * the source to Painter.
     */
    constructor(text: CoreText.Resource, color: Long, kind: Int) : this(kind, text, color)

    @Composable
    operator fun invoke(scope: BoxScope) {
        when (kind) {
            0 -> Text(
                text = (source as CoreText.Resource).resolve(),
                style = title17.copy(color = Color(color.toULong())),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            1 -> Text(
                text = (source as CoreText.Resource).resolve(),
                style = subtitle15.copy(color = Color(color.toULong()))
            )
            else -> Image(
                painter = source as Painter,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Color(color.toULong()))
            )
        }
    }
}
