/*
 * Renders a LinkEmbedState as a horizontal card. A text column takes the free width, with the
 * title above the link's host. An optional 64dp image sits on the right. The host is derived from
 * the url on each composition, and the image loads from its FileSource through AsyncImage.
 */
package ru.galnelio.core_common.compose.embed

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.galnelio.core_common.compose.AsyncImage
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.core_theme.subtitle15Medium
import ru.galnelio.core_utils.file.FileSource

/**
 * A link preview: its page title, its host and an optional image.
 */
@Immutable
data class LinkEmbedState(val url: String, val title: String?, val image: FileSource?)

/**
 * A bordered card for a link; taps and long taps work only when selectable.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LinkEmbed(
    modifier: Modifier = Modifier,
    link: LinkEmbedState,
    selectable: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {}
) {
    // One shape serves both clip and border, so the outline and the clipped area share the same
    // 10dp corners.
    val shape = RoundedCornerShape(10.dp)
    // Modifier order matters here. Clip and border come before combinedClickable, so the press
    // ripple stays inside the rounded outline. Padding comes last, so the whole card, including
    // its 12dp inset, reacts to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .border(1.dp, AppTheme.colorScheme.border, shape)
            .combinedClickable(enabled = selectable, onClick = onClick, onLongClick = onLongClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text whatever width the image leaves, so long text ellipsizes
        // instead of pushing the image out.
        Column(modifier = Modifier.weight(1f)) {
            // Null, empty or blank titles are skipped, leaving only the host line.
            link.title?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, maxLines = 2, overflow = TextOverflow.Ellipsis, style = subtitle15Medium.copy(color = AppTheme.colorScheme.textPrimary))
            }
            // Uri.parse gives a host only for a url with a scheme and authority. For a url without
            // a scheme, host is null and the raw url is shown instead, still cut to one line.
            Text(text = Uri.parse(link.url).host ?: link.url, maxLines = 1, overflow = TextOverflow.Ellipsis, style = body13.copy(color = AppTheme.colorScheme.textSecondary))
        }
        link.image?.let {
            // Without an image the text column takes the whole row.
            AsyncImage(modifier = Modifier.size(64.dp).clip(RoundedCornerShape(8.dp)), fileSource = it, scale = ContentScale.Crop)
        }
    }
}
