/*
 * Renders the stored text as a full-width, horizontally centered title in body13 style tinted with
 * the stored color. It runs inside an animated visibility scope. The stored column scope supplies
 * the align modifier, which is only reachable from a column's scope.
 */
package app.text2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.galnelio.core_theme.body13

class AnimatedTitleContent(
    val scope: ColumnScope,
    val color: Color,
    val text: String
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        Text(
            text = text, modifier = with(scope) {
                Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)
            }, style = body13.copy(color = color)
        )
    }
}
