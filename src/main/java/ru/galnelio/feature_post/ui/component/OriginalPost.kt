/*
 * Renders a caption of at most two lines for a reposted post. It starts with a small corner-arrow
 * icon inlined into the text, then a prefix string that depends on the state. For a Ready
 * original, it adds a space and the resolved post text in the primary color. The icon is drawn
 * through an InlineTextContent placeholder under the "icon_start" key, so the key passed to
 * appendInlineContent and the key in the inlineContent map must match.
 */
package ru.galnelio.feature_post.ui.component

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_utils.text.ktx.resolve

/**
 * The placeholder is 20 by 16 sp, so it scales with the font size, and it is centered vertically
 * on the text line.
 */
internal val InlineIconContent = InlineTextContent(
    placeholder = Placeholder(
        width = 20.sp,
        height = 16.sp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
    ),
    children = { SquareIcon(R.drawable.ic_corner_down_right_tiny, AppTheme.colorScheme.textPrimary) }
)

@Composable
internal fun OriginalPostText(
    modifier: Modifier = Modifier,
    state: OriginalPostState,
) {
    val tintText = AppTheme.colorScheme.textPrimary

    val startText: String
    // endText is null only for Removed, and that branch never appends it.
    val endText: String?

    when (state) {
        is OriginalPostState.Ready -> {
            startText = stringResource(R.string.post_original_post_start_ready)
            endText = state.text.resolve()
        }
        is OriginalPostState.Removed -> {
            startText = stringResource(R.string.post_original_post_start_removed)
            endText = null
        }
    }

    // Rebuilt when state, tintText, startText or endText changes; all of them are keys.
    val annotatedString = remember(state, tintText, startText, endText) {
        buildAnnotatedString {
            appendInlineContent("icon_start")
            append(startText)
            when (state) {
                is OriginalPostState.Ready -> {
                    append(' ')
                    withStyle(SpanStyle(color = tintText)) { append(endText) }
                }
                is OriginalPostState.Removed -> Unit
            }
        }
    }

    Text(
        modifier = modifier,
        text = annotatedString,
        inlineContent = remember(state) { mapOf("icon_start" to InlineIconContent) },
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = subtitle15.copy(color = AppTheme.colorScheme.textSecondary),
    )
}
