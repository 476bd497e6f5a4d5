/*
 * Shows another post embedded inside the current one. When the embed carries a post, PostContent
 * draws it in embedded mode inside a rounded, bordered and clickable frame. Otherwise a
 * placeholder string from resources is shown in the secondary text color. The selectable flag and
 * size are passed down to PostContent, so the embedded post follows the same selection and sizing
 * as its frame.
 */
package ru.galnelio.feature_post.ui.block

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.size.ContentSize
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle16
import ru.galnelio.feature_post.ui.PostContent
import ru.galnelio.feature_post.ui.model.EmbedBlockUi

@Composable
fun EmbedBlock(
    modifier: Modifier,
    state: EmbedBlockUi,
    selectable: Boolean = true,
    size: ContentSize = ContentSize.Compact,
    onClick: () -> Unit = {}
) {
    val post = state.post

    // clip runs before clickable, so the click ripple stays inside the rounded corners. Clicks are
    // enabled only when selectable is true and a post exists, so the placeholder never fires
    // onClick.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .border(
                width = 1.dp,
                color = AppTheme.colorScheme.border,
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                enabled = selectable && post != null,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // post is a local val, so this null check smart-casts it to non-null for PostContent.
        if (post != null)
            PostContent(
                model = post,
                embedded = true,
                selectable = selectable,
                size = size
            )
        else
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                text = stringResource(R.string.embed_not_available),
                style = subtitle16,
                color = AppTheme.colorScheme.textSecondary
            )
    }
}
