/*
 * Draws the views indicator with its count inside a Box, aligned within the box and padded 8 dp
 * horizontally and 4 dp vertically. It needs a BoxScope receiver because align exists only there.
 */
package postmenu.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.osnova.view.widget.postMenu.views.ViewsIndicatorWithCount

class PostViewsButton(
    private val viewsCount: Int
) {
    @Composable
    operator fun BoxScope.invoke() {
        ViewsIndicatorWithCount(
            viewsCount = viewsCount,
            modifier = Modifier
                .align(Alignment.Companion.g)
                .noRippleClickable { }
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}
