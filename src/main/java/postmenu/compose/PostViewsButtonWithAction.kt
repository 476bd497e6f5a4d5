/*
 * Draws the eye icon with the views count inside a Box, aligned and padded like the plain views
 * button, and runs action on each tap without a ripple. It needs a BoxScope receiver for align.
 */
package postmenu.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.osnova.view.widget.postMenu.views.EyeIconWithCount

class PostViewsButtonWithAction(
    private val viewsCount: Int,
    private val action: () -> Unit
) {
    @Composable
    operator fun BoxScope.invoke() {
        EyeIconWithCount(
            viewsCount = viewsCount,
            modifier = Modifier
                .align(Alignment.Companion.g)
                .noRippleClickable { action() }
                .padding(horizontal = 8.dp, vertical = 4.dp)
        )
    }
}
