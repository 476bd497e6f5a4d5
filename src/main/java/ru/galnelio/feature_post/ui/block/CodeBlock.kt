/*
 * Shows a code block's text in a bordered box with rounded corners, capped at 200 dp tall, where
 * the text scrolls both vertically and horizontally inside it.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.feature_post.ui.model.CodeBlockUi

@Composable
fun CodeBlock(
    modifier: Modifier,
    data: CodeBlockUi
) {
    // heightIn only sets a maximum, so short code keeps its natural height, while longer code
    // stops at 200 dp and scrolls.
    Box(
        modifier = modifier
            .heightIn(max = 200.dp)
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppTheme.colorScheme.border,
                shape = RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Both scroll modifiers come before padding, so the 12 dp inset scrolls along with the
        // text, and each scroll state is remembered so its offset survives recomposition.
        Text(
            text = data.code,
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .horizontalScroll(rememberScrollState())
                .padding(12.dp),
            overflow = TextOverflow.Ellipsis
        )
    }
}
