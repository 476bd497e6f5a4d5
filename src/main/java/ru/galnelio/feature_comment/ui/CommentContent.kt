/*
 * Draws one comment from a CommentUi as a vertical stack: header, text, link embeds, then media.
 * The only state it takes in is the isVisible flag, which it passes to each media item. Media
 * callbacks go up to the caller, and each click is tagged with the item's position in the media
 * list.
 */
package ru.galnelio.feature_comment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.galnelio.core_common.compose.embed.LinkEmbed
import ru.galnelio.core_common.compose.size.ContentSize
import ru.galnelio.core_common.compose.subsite.Header
import ru.galnelio.core_common.compose.substrate.MediaContentWithProtection
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.secondaryMobileRegular
import ru.galnelio.feature_comment.model.CommentUi

@Composable
internal fun CommentContent(
    modifier: Modifier,
    ui: CommentUi,
    isVisible: Boolean,
    onInteractionWithMedia: (Boolean) -> Unit = {},
    onMediaContentClick: (index: Int) -> Unit = {},
) {
    // The embed list is read once here because it is used twice below: for the loop and for the
    // spacer check.
    val linkEmbed = ui.linkEmbed.items

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header has no bottom padding, so the gap under it comes from the text's 8.dp
        // vertical padding.
        Header(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                ),
            ui.headerState,
            ContentSize.Compact,
        )
        // The text keeps the styling already in the AnnotatedString and takes its base color and
        // style from the app theme.
        Text(
            text = ui.text,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
            color = AppTheme.colorScheme.textSecondary,
            style = secondaryMobileRegular,
        )
        // The embeds sit in their own padded column so they line up with the text, while the media
        // column below has no side padding.
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            linkEmbed.forEach { embedState ->
                LinkEmbed(
                    link = embedState,
                )
            }
            // The spacer is added only when there is at least one embed. With spacedBy(4.dp) it
            // gives 4 + 12 = 16.dp after the last embed, and when there are no embeds this column
            // adds no space at all.
            if (linkEmbed.isNotEmpty()) {
                Spacer(modifier = Modifier.size(12.dp))
            }
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The index is captured per item, so a click on the third media item calls
            // onMediaContentClick(2).
            ui.media.items.forEachIndexed { index, mediaItem ->
                MediaContentWithProtection(
                    Modifier,
                    mediaItem.substrate,
                    0,
                ) {
                    // Every item gets the same isVisible and onInteractionWithMedia, so visibility
                    // is controlled for the whole comment, not for each item.
                    MediaContentWithMask(
                        state = mediaItem,
                        isVisible = isVisible,
                        onInteractionWithMedia = onInteractionWithMedia,
                        onMediaContentClick = { onMediaContentClick(index) },
                    )
                }
            }
        }
    }
}
